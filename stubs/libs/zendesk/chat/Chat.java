// Stand-in for Zendesk Chat (zendesk.chat.Chat): records the account key and the providers configuration it gets.
package zendesk.chat;

import android.content.Context;

public final class Chat {
    public static final Chat INSTANCE = new Chat();

    private String accountKey;
    private ChatProvidersConfiguration chatProvidersConfiguration;

    private Chat() {
    }

    public void init(Context context, String accountKey) {
        this.accountKey = accountKey;
    }

    public void setChatProvidersConfiguration(ChatProvidersConfiguration configuration) {
        this.chatProvidersConfiguration = configuration;
    }

    public String getAccountKey() {
        return accountKey;
    }

    public ChatProvidersConfiguration getChatProvidersConfiguration() {
        return chatProvidersConfiguration;
    }
}
