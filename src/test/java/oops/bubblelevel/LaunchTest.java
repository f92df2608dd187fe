/*
 * Launches MainActivity the way a launcher would, through the package's launch intent, after
 * registering an accelerometer and a magnetic sensor with the shadow sensor manager. launch()
 * gives every test a freshly set-up activity, and stopDrawing() then stops the level view's
 * drawing so its thread does not outlive the test. One test swaps in a Resources shadow that
 * reports the navigation bar setting as missing, to check that startup still reaches a running
 * draw thread.
 */
package oops.bubblelevel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** Starts the app as a phone would: LevelApp from the manifest, then its launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private SensorManager sensors;
    /**
     * These sensor objects are kept in fields because hasListener must be asked about the same
     * instances that were added to the manager.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private final Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Fails early unless the manifest's application class was the one created.
        assertTrue(context instanceof LevelApp);
        sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The sensors are added before the activity is built, so they already exist when it
        // registers its listeners during setup.
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetic);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() takes the activity through create, start, resume and visible, so the tests start
        // from a resumed activity.
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
    }

    @After
    public void stopDrawing() {
        activity.levelView.stop();
    }

    @Test
    public void startsWithButtonsSensorsAndDrawThread() {
        for (int id : new int[] {R.id.calibrate, R.id.setinit, R.id.hold, R.id.threedotbutton}) {
            assertNotNull(activity.findViewById(id));
        }
        assertTrue(shadowOf(sensors).hasListener(activity, accelerometer));
        assertTrue(shadowOf(sensors).hasListener(activity, magnetic));
        assertTrue(activity.levelView.thread.isAlive());

        // isAlive is checked straight after pause, so pausing has to wait for the draw thread to
        // end, not merely signal it.
        controller.pause();
        assertFalse(activity.levelView.thread.isAlive());
        assertFalse(shadowOf(sensors).hasListener(activity, accelerometer));
    }

    /** A platform whose resources lack the navigation bar setting. */
    @Implements(Resources.class)
    public static class ResourcesWithoutNavigationBarSetting extends ShadowResources {
        @RealObject private Resources realResources;

        @Implementation
        protected int getIdentifier(String name, String defType, String defPackage) {
            // getIdentifier reports a missing resource with 0, so the app sees the setting as
            // absent.
            if (name.equals("config_showNavigationBar")) {
                return 0;
            }
            // Any other name goes to the real method through a @Direct reflector, which bypasses
            // this shadow and so does not call it again.
            return reflector(ResourcesReflector.class, realResources).getIdentifier(name, defType, defPackage);
        }
    }

    /**
     * Gives the shadow access to Resources' own getIdentifier.
     */
    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        int getIdentifier(String name, String defType, String defPackage);
    }

    @Test
    @Config(shadows = ResourcesWithoutNavigationBarSetting.class)
    public void startsWithoutTheNavigationBarSetting() {
        // launch() has already run under this shadow, so a living draw thread shows that startup
        // copes with the missing setting.
        assertTrue(activity.levelView.thread.isAlive());
    }

    @Test
    public void backKeyFinishes() {
        // The key event goes straight to onKeyDown, not through the window.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
