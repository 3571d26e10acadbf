// Stand-in for Zendesk Chat (zendesk.chat.PreChatFormFieldStatus).
package zendesk.chat;

public enum PreChatFormFieldStatus {
    REQUIRED,
    OPTIONAL
}
