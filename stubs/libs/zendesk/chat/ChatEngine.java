// Stand-in for Zendesk Chat (zendesk.chat.ChatEngine): only a value handed to MessagingActivity's builder.
package zendesk.chat;

public final class ChatEngine {
    private static final ChatEngine ENGINE = new ChatEngine();

    private ChatEngine() {
    }

    public static ChatEngine engine() {
        return ENGINE;
    }
}
