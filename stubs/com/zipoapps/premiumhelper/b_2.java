package com.zipoapps.premiumhelper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.zipoapps.premiumhelper.ui.settings.a_2;

/**
 * Stand-in for the library's support part: it opens the mail app at the support address. It has
 * no purchases, so it writes to the plain address, not the VIP one.
 */
public final class b_2 {
    private static final b_2 INSTANCE = new b_2();

    private b_2() {
    }

    public static b_2 d() {
        return INSTANCE;
    }

    public void g(Activity activity, a_2.a_3 support) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + support.email));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("Support", "no mail app", e);
        }
    }
}
