/*
 * Application subclass that passes itself to tc.e_2.d at startup.
 */
package oops.bubblelevel;

import android.app.Application;

import tc.e_2;

public class LevelApp extends Application
{
    @Override
    public void onCreate() {
        super.onCreate();
        e_2.d(this);
    }

}
