// Stand-in for Adjust SDK v5 (com.adjust.sdk.AdjustConfig): holds what the app configures.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    private final String appToken;
    private final String environment;
    private LogLevel logLevel;
    private boolean sendingInBackground;

    /**
     * The context and allowSuppressLogLevel are ignored here, while the Adjust SDK uses that flag
     * to permit its SUPPRESS log level.
     */
    public AdjustConfig(Context context, String appToken, String environment, boolean allowSuppressLogLevel) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void enableSendingInBackground() {
        sendingInBackground = true;
    }

    public String getAppToken() {
        return appToken;
    }

    public String getEnvironment() {
        return environment;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public boolean isSendingInBackgroundEnabled() {
        return sendingInBackground;
    }
}
