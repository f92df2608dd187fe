package com.zipoapps.premiumhelper;

import android.util.Log;

/**
 * Stand-in for the ads, billing and analytics library, which is not rebuilt here. It has no
 * purchases, and its analytics only log.
 */
public final class PremiumHelper {
    private static final PremiumHelper INSTANCE = new PremiumHelper();
    private final Analytics analytics = new Analytics();

    private PremiumHelper() {
    }

    /** The one instance. */
    public static PremiumHelper M() {
        return INSTANCE;
    }

    /** The analytics part. */
    public Analytics G() {
        return analytics;
    }

    public static final class Analytics {
        /** Logs the screen that is shown. */
        public void W(String screenName) {
            Log.i("Analytics", "screen " + screenName);
        }
    }
}
