/*
 * Robolectric tests drive MainActivity through its sensor callback and buttons, then check what
 * its draw thread paints. Setup swaps the level view's SurfaceHolder for a proxy. Its lockCanvas
 * returns a Canvas over an off-screen bitmap that records each circle centre and text into a
 * Frame, and its unlockCanvasAndPost queues that Frame. Tests feed magnetic and accelerometer
 * readings, wait for a fresh frame, and compare bubble positions and angle texts against a flat
 * reference frame. The proxy is installed after create() builds the view and before the activity
 * is started and resumed.
 */
package oops.bubblelevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.view.SurfaceHolder;
import android.widget.ImageView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The level's tilt and buttons through MainActivity: its draw thread draws on a screen bitmap in
 * place of the surface, and each frame's bubbles and texts are recorded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LevelTest {
    /** On this screen: 720 px wide over 180 degrees, and a pitch tube of 616 px. */
    private static final int PIXELS_PER_DEGREE_ROLL = 4;
    /**
     * assertShows uses these exact multipliers within 0.01 px, so other screen qualifiers need new
     * values here.
     */
    private static final int PIXELS_PER_DEGREE_PITCH = 3;

    /** What one frame drew: the circles' centres, pitch first, and the texts. */
    static class Frame {
        /**
         * One {x, y} pair per drawCircle, in draw order, so index 0 is the first circle drawn.
         */
        final List<float[]> circles = new ArrayList<>();
        /**
         * In draw order; assertShows expects exactly two texts, pitch then roll.
         */
        final List<String> texts = new ArrayList<>();
    }

    /**
     * Filled by the draw thread in unlockCanvasAndPost and read by the test thread, so a blocking
     * queue gives thread-safe handoff and timed polls.
     */
    private final BlockingQueue<Frame> frames = new LinkedBlockingQueue<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).create();
        activity = controller.get();
        Bitmap screen = Bitmap.createBitmap(activity.levelView.width, activity.levelView.height, Bitmap.Config.ARGB_8888);
        // A one-element array lets the lambda replace the frame in progress, since a lambda can
        // only capture effectively final locals.
        Frame[] drawing = new Frame[1];
        activity.levelView.holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "lockCanvas":
                            // Each lock starts a new Frame, and the Canvas below keeps its own
                            // reference, so its records go to that frame even after drawing[0]
                            // changes.
                            Frame frame = drawing[0] = new Frame();
                            // Every frame paints the same view-sized bitmap; the super calls keep
                            // real drawing under native graphics mode.
                            return new Canvas(screen) {
                                @Override
                                public void drawCircle(float cx, float cy, float radius, Paint paint) {
                                    frame.circles.add(new float[] {cx, cy});
                                    super.drawCircle(cx, cy, radius, paint);
                                }

                                @Override
                                public void drawText(String text, float x, float y, Paint paint) {
                                    frame.texts.add(text);
                                    super.drawText(text, x, y, paint);
                                }
                            };
                        case "unlockCanvasAndPost":
                            // Queues the frame begun by the latest lockCanvas.
                            frames.add(drawing[0]);
                            return null;
                        // Other SurfaceHolder methods do nothing and return null.
                        default:
                            return null;
                    }
                });
        controller.start().resume().visible();
    }

    /** A frame drawn wholly after this call. */
    private Frame frame() throws InterruptedException {
        // Clearing drops stale frames, and the first poll discards one that may have begun before
        // this call, so the second is drawn wholly after. Each poll waits up to 5 s and yields
        // null on timeout, which fails the assert.
        frames.clear();
        frames.poll(5, TimeUnit.SECONDS);
        Frame frame = frames.poll(5, TimeUnit.SECONDS);
        assertNotNull(frame);
        return frame;
    }

    private void sense(int type, float... values) {
        // ShadowSensor gives the event a Sensor of the wanted type, so the activity can tell the
        // readings apart.
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(type)).setValues(values).build();
        activity.onSensorChanged(event);
    }

    private void tilt(float x, float y, float z) {
        // A fixed magnetic reading comes first, then the accelerometer's, so every tilt shares one
        // heading.
        sense(Sensor.TYPE_MAGNETIC_FIELD, 0, 20, -40);
        sense(Sensor.TYPE_ACCELEROMETER, x, y, z);
    }

    /** A frame of the phone lying flat, where the bubbles rest; then the phone is tilted. */
    private Frame flatThenTilted() throws InterruptedException {
        // Gravity straight along z means no tilt, so this frame's bubbles sit at 0° pitch and
        // roll.
        tilt(0, 0, 9.81f);
        Frame flat = frame();
        // Returned before any tilted frame is awaited, so callers get the flat frame as their
        // baseline.
        tilt(2, 3, 4);
        return flat;
    }

    @After
    public void stopDrawing() {
        // Stops the draw thread so it does not keep posting after the test.
        activity.levelView.stop();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private int icon(int id) {
        ImageView button = activity.findViewById(id);
        // Robolectric's shadow reports the resource id the drawable came from, so icons are
        // compared by id.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    /** The pitch bubble's centre is circles[0][1], the roll bubble's circles[1][0]. */
    private void assertShows(Frame frame, float pitch, float roll, Frame flat) {
        // For example, a 10° pitch puts the pitch bubble 30 px further along y than in the flat
        // frame, and a 10° roll moves the roll bubble 40 px along x.
        assertEquals(flat.circles.get(0)[1] + pitch * PIXELS_PER_DEGREE_PITCH, frame.circles.get(0)[1], 0.01);
        assertEquals(flat.circles.get(1)[0] + roll * PIXELS_PER_DEGREE_ROLL, frame.circles.get(1)[0], 0.01);
        // Angles are cut toward zero before printing as float: -36.87 becomes -36, then "-36.0°".
        assertEquals(List.of((float) (int) pitch + "\u00B0", (float) (int) roll + "\u00B0"), frame.texts);
    }

    @Test
    public void sensorsGivePitchAndRollInDegrees() {
        tilt(0, 3, 4);
        // A 3-4-5 triangle: atan(3/4) is 36.87°, negative for pitch here.
        assertEquals(-36.87, activity.mPitch, 0.01);
        assertEquals(0, activity.mRoll, 0.01);
        // The rotation is about the other axis: roll's sign is flipped from the platform's.
        tilt(3, 0, 4);
        assertEquals(0, activity.mPitch, 0.01);
        assertEquals(36.87, activity.mRoll, 0.01);
        // No rotation matrix without gravity: the angles stay.
        tilt(0, 0, 0);
        assertEquals(36.87, activity.mRoll, 0.01);
    }

    @Test
    public void framesShowTheTiltWhileResumed() throws InterruptedException {
        Frame flat = flatThenTilted();
        assertShows(flat, 0, 0, flat);
        // A frame after the tilt shows the activity's live angles.
        assertShows(frame(), activity.mPitch, activity.mRoll, flat);

        controller.pause();
        frames.clear();
        // Once paused, no frame arrives within 300 ms.
        assertNull(frames.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void calibrateZeroesTheTiltThenClearsOffsetsAndHold() throws InterruptedException {
        Frame flat = flatThenTilted();
        float pitch = activity.mPitch;
        float roll = activity.mRoll;
        click(R.id.calibrate);
        // The same tilt now reads 0° in both bubbles and both texts.
        assertShows(frame(), 0, 0, flat);
        assertEquals(R.drawable.calibrateon, icon(R.id.calibrate));

        click(R.id.hold);
        // A second calibrate, with hold on, clears offsets and hold, so the raw angles show again.
        click(R.id.calibrate);
        assertShows(frame(), pitch, roll, flat);
        assertEquals(R.drawable.calibrate, icon(R.id.calibrate));
        assertEquals(R.drawable.hold, icon(R.id.hold));
    }

    @Test
    public void resetClearsOffsetsCalibrateAndHold() throws InterruptedException {
        Frame flat = flatThenTilted();
        click(R.id.calibrate);
        click(R.id.hold);
        // Reset undoes both the calibrate and the hold just set.
        click(R.id.setinit);
        assertShows(frame(), activity.mPitch, activity.mRoll, flat);
        assertEquals(R.drawable.calibrate, icon(R.id.calibrate));
        assertEquals(R.drawable.hold, icon(R.id.hold));
    }

    @Test
    public void holdKeepsTheAnglesUntilReleased() throws InterruptedException {
        Frame flat = flatThenTilted();
        float pitch = activity.mPitch;
        float roll = activity.mRoll;
        // Waits for a frame drawn after the tilt before hold is pressed.
        frame();
        click(R.id.hold);
        assertEquals(R.drawable.release, icon(R.id.hold));
        // A new tilt while held must not change what is drawn.
        tilt(0, 3, 4);
        assertShows(frame(), pitch, roll, flat);

        click(R.id.hold);
        assertEquals(R.drawable.hold, icon(R.id.hold));
        // After release, the frame follows the activity's current angles again.
        assertShows(frame(), activity.mPitch, activity.mRoll, flat);
    }

    @Test
    public void supportOpensMailAtTheSupportAddress() {
        click(R.id.threedotbutton);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail target is "mailto:" plus the support-email string resource.
        assertEquals("mailto:" + activity.getString(R.string.ph_support_email), mail.getDataString());
    }
}
