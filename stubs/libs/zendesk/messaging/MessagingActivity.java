// Stand-in for Zendesk Messaging (zendesk.messaging.MessagingActivity): builder().show(ctx, config) starts this
// plain Activity, titled with the toolbar title and carrying the ChatConfiguration; no chat happens.
// It must be declared in the app's manifest.
package zendesk.messaging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import zendesk.chat.ChatConfiguration;
import zendesk.chat.ChatEngine;

public class MessagingActivity extends Activity {
    public static final String EXTRA_TOOLBAR_TITLE = "zendesk.messaging.TOOLBAR_TITLE";
    public static final String EXTRA_CHAT_CONFIGURATION = "zendesk.messaging.CHAT_CONFIGURATION";

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TOOLBAR_TITLE));
    }

    public static final class Builder {
        private String toolbarTitle;

        public Builder withToolbarTitle(String title) {
            toolbarTitle = title;
            return this;
        }

        public Builder withEngines(ChatEngine... engines) {
            return this;
        }

        public void show(Context context, ChatConfiguration configuration) {
            context.startActivity(new Intent(context, MessagingActivity.class)
                    .putExtra(EXTRA_TOOLBAR_TITLE, toolbarTitle)
                    .putExtra(EXTRA_CHAT_CONFIGURATION, configuration));
        }
    }
}
