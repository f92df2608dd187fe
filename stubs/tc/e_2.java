package tc;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the app's ad and rating calls, which are not rebuilt here: it shows no ad and
 * asks for no rating, and only logs each call.
 */
public final class e_2 {
    private static final String TAG = "Ads";

    private e_2() {
    }

    /** At app start. */
    public static void d(Application application) {
        Log.i(TAG, "start");
    }

    /** On hold, with a delay in milliseconds. */
    public static void e(Activity activity, int delay) {
        Log.i(TAG, "interstitial after " + delay + " ms");
    }

    /** On calibrate and reset. */
    public static void f(Activity activity) {
        Log.i(TAG, "interstitial");
    }
}
