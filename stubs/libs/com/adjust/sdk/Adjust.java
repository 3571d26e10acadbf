// Stand-in for Adjust SDK v5 (com.adjust.sdk.Adjust): records the config, the tracked events and the
// resume/pause state; nothing is sent. There is no deep link, so getLastDeeplink answers null.
package com.adjust.sdk;

import android.content.Context;
import android.net.Uri;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Adjust {
    private static AdjustConfig config;
    private static boolean resumed;
    private static final List<AdjustEvent> trackedEvents = new CopyOnWriteArrayList<>();

    private Adjust() {
    }

    public static void initSdk(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void trackEvent(AdjustEvent event) {
        trackedEvents.add(event);
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    public static void getLastDeeplink(Context context, OnLastDeeplinkReadListener listener) {
        listener.onLastDeeplinkRead(null);
    }

    /**
     * This answers only whether initSdk has stored a non-null config, while the Adjust SDK reports
     * its enabled switch, which Adjust.disable and Adjust.enable change; this stub has neither.
     */
    public static void isEnabled(Context context, OnIsEnabledListener listener) {
        listener.onIsEnabledRead(config != null);
    }

    public static AdjustConfig getConfig() {
        return config;
    }

    public static boolean isResumed() {
        return resumed;
    }

    public static List<AdjustEvent> getTrackedEvents() {
        return Collections.unmodifiableList(trackedEvents);
    }

    public interface OnLastDeeplinkReadListener {
        void onLastDeeplinkRead(Uri deeplink);
    }

    public interface OnIsEnabledListener {
        void onIsEnabledRead(boolean isEnabled);
    }
}
