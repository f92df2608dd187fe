/*
 * Shows a full-screen spirit level with a vertical pitch tube and a horizontal roll tube.
 * Accelerometer and magnetometer callbacks turn the latest readings into pitch and roll in
 * degrees, stored in fields. LevelView's own thread reads those fields about ten times a second
 * and draws bubbles and whole-degree labels. Button handlers change the calibration offsets and
 * the hold flag, which the drawing thread reads on its next frame. onResume registers the sensors
 * and starts the thread; onPause joins the thread and then unregisters.
 */
package oops.bubblelevel;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zipoapps.premiumhelper.PremiumHelper;
import com.zipoapps.premiumhelper.b_2;

import java.io.IOException;
import java.io.InputStream;

import tc.e_2;

public class MainActivity extends AppCompatActivity implements SensorEventListener {

    /**
     * True between a first calibrate tap and the next calibrate or reset tap, while the offsets
     * taken at that moment apply.
     */
    private boolean calibrating;
    /**
     * While true, the drawing thread keeps showing the angles it last drew instead of the live
     * ones.
     */
    private boolean held = false;
    /**
     * Offsets in degrees, added to the angles for both the bubble position and the label; 0 means
     * no correction.
     */
    private float pitchCalibration = 0;
    private float rollCalibration = 0;
    LevelView levelView;
    private SensorManager mSensorManager;
    /**
     * 16-element buffers, so getRotationMatrix writes 4x4 matrices; getOrientation accepts that
     * size as well.
     */
    float[] mR = new float[16];
    float[] mI = new float[16];
    /**
     * Latest raw readings; they start as zeros, so no orientation is computed until both sensors
     * have reported usable values.
     */
    float[] mGravity = new float[3];
    float[] mGeomagnetic = new float[3];
    /**
     * Filled by getOrientation with azimuth, pitch and roll in radians, at indexes 0, 1 and 2.
     */
    float[] mOrientation = new float[3];
    float mAzimuth = 0;
    float mPitch = 0;
    float mRoll = 0;

    private ImageView calibrateButton;
    private ImageView resetButton;
    private ImageView holdButton;
    /**
     * Set by the drawing thread from the layout sizes using integer division; for example a width
     * of 1080 gives 6.
     */
    private int pixelsPerDegreeX;
    private int pixelsPerDegreeY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // LevelView fills the window; the inflated button layout is then laid over it with
        // addContentView.
        levelView = new LevelView(this);
        Window window = getWindow();
        // requestWindowFeature has to come before content is set on the window, so it stays ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(levelView);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout buttons = (LinearLayout) inflater.inflate(R.layout.activity_main, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        window.addContentView(buttons, params);
        // API 30 and later hide the status bar through the insets controller; older versions use
        // the fullscreen window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars());
            }
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        // The button ids are found only because the inflated layout was added to the window above.
        calibrateButton = findViewById(R.id.calibrate);
        calibrateButton.setOnClickListener(this::onCalibrateClick);

        resetButton = findViewById(R.id.setinit);
        resetButton.setOnClickListener(this::onResetClick);

        holdButton = findViewById(R.id.hold);
        holdButton.setOnClickListener(this::onHoldClick);

        //support button
        findViewById(R.id.threedotbutton).setOnClickListener(this::onSupportClick);
        PremiumHelper.M().G().W("main_screen");
    }

    /**
     * The first tap stores the negated pitch and roll, so the current tilt reads 0. For example,
     * pitch 3.5 gives pitchCalibration -3.5. A second tap clears the offsets and releases hold.
     */
    private void onCalibrateClick(View v){
        e_2.f(this);
        if (calibrating) {
            calibrating = false;
            calibrateButton.setImageResource(R.drawable.calibrate);
            pitchCalibration = 0;
            rollCalibration = 0;
            // Ending calibration also releases hold, so the display returns to live angles.
            if(held) {
                held = false;
                holdButton.setImageResource(R.drawable.hold);
            }
        } else {
            calibrating = true;
            pitchCalibration = -mPitch;
            rollCalibration = -mRoll;
            calibrateButton.setImageResource(R.drawable.calibrateon);
        }
    }

    /**
     * Puts every state back to live, uncorrected readings, whatever state was active.
     */
    private void onResetClick(View v){
        e_2.f(this);
        pitchCalibration = 0;
        rollCalibration = 0;
        if(held) {
            held = false;
            holdButton.setImageResource(R.drawable.hold);
        }

        if (calibrating) {
            calibrating = false;
            calibrateButton.setImageResource(R.drawable.calibrate);
        }
    }

    /**
     * The drawing thread sees the new flag on its next frame, up to about 100 ms later.
     */
    private void onHoldClick(View v){
        e_2.e(this, 400);
        if(held) {
            held = false;
            holdButton.setImageResource(R.drawable.hold);
        } else {
            held = true;
            holdButton.setImageResource(R.drawable.release);
        }
    }

    private void onSupportClick(View v) {
        com.zipoapps.premiumhelper.ui.settings.a_2.a_3.a_4 supportInfo = new com.zipoapps.premiumhelper.ui.settings.a_2.a_3.a_4(
                getString(R.string.ph_support_email),
                getString(R.string.ph_support_email_vip)
        );
        b_2.d().g(this, supportInfo.a());
    }

    /**
     * getIdentifier returns 0 for an unknown name, so the height stays 0 when the dimension is
     * missing, and becomes 0 when the system reports no navigation bar.
     */
    int getNavigationBarHeight() {
        int navigationBarHeight = 0;
        int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {navigationBarHeight = getResources().getDimensionPixelSize(resourceId);}
        int id = getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0 && !getResources().getBoolean(id)) {
            navigationBarHeight = 0;
        }
        return navigationBarHeight;
    }

    /**
     * Returns 0 when the system has no status_bar_height dimension.
     */
    int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        return statusBarHeight;
    }
    /**
     * Surface drawn from its own thread. onResume calls start and onPause calls stop.
     */
    class LevelView extends SurfaceView implements Runnable {

        Thread thread;
        /**
         * Volatile, so the drawing loop sees stop's write and ends.
         */
        volatile boolean running = false;
        boolean enabled = true;
        SurfaceHolder holder;
        /**
         * Drawing size in pixels; on API 30 and later the navigation and status bar heights are
         * taken off the height.
         */
        int width;
        int height;
        /**
         * The tubes are laid out in 87.5% of the height; for example height 1600 gives levelHeight
         * 1400.
         */
        int levelWidth;
        int levelHeight;
        int centerX;
        int centerY;
        Context context;

        /**
         * Call after start. It returns only once run has ended, bitmap recycling included, and
         * join is retried if it throws.
         */
        public void stop() {
            running = false;
            while(true) {
                try {
                    thread.join();
                    return;
                } catch (Exception e) {}
            }
        }

        /**
         * A Thread cannot be started twice, so each start makes a new one.
         */
        public void start() {
            running = true;
            thread = new Thread(this);
            thread.start();
        }

        public LevelView(Context context) {
            super(context);
            this.context = context;
            holder = getHolder();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                final WindowMetrics metrics = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getMaximumWindowMetrics();
                Rect bounds = metrics.getBounds();
                // getNavigationBarHeight and getStatusBarHeight belong to the enclosing activity.
                height = bounds.height() - getNavigationBarHeight() - getStatusBarHeight();
                width = bounds.width();
            } else {
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);

                height = metrics.heightPixels;
                width = metrics.widthPixels;
            }
            levelWidth = width;
            levelHeight = (int)(height * 0.875);
            centerX = levelWidth/2;
            centerY = height/2;
        }

        private Bitmap pitchBitmap, rollBitmap;

        /**
         * Worked layout for levelWidth 1080 and levelHeight 1000: the tube thickness is 270, the
         * tube length 571 and the radius 108. The pitch tube is at (405, 39) with centre (540,
         * 324). The roll tube is at (255, 651) with centre (540, 786). The text size is 81; the
         * pitch label is at x 702 and the roll label at y 1002.
         */
        @Override
        public void run() {

            int GROUP_LEVEL_HEIGHT = (int) (levelWidth * 0.25);
            int GROUP_LEVEL_WIDTH = (int) (levelHeight * 0.5714285714285714);
            int RADIUS = (int) ((GROUP_LEVEL_HEIGHT / 2) * 0.8);

            int PITCH_LEFT_X = (levelWidth / 2) - (GROUP_LEVEL_HEIGHT / 2);
            int PITCH_TOP_Y = ((int) (levelHeight * 0.42857142857142855) - GROUP_LEVEL_HEIGHT) / 4;
            int PITCH_LEFT_CX = PITCH_LEFT_X + (GROUP_LEVEL_HEIGHT / 2);
            int PITCH_TOP_CY = PITCH_TOP_Y + (GROUP_LEVEL_WIDTH / 2);

            int ROLL_LEFT_X = (levelWidth / 2) - (GROUP_LEVEL_WIDTH / 2);
            int ROLL_TOP_Y = levelHeight - (int) (levelHeight * 0.42857142857142855) / 2 - (GROUP_LEVEL_HEIGHT / 2);
            int ROLL_LEFT_CX = ROLL_LEFT_X + (GROUP_LEVEL_WIDTH / 2);
            int ROLL_TOP_CY = ROLL_TOP_Y + (GROUP_LEVEL_HEIGHT / 2);

            int PITCH_TEXT_SIZE = (int) (GROUP_LEVEL_HEIGHT * 0.30);
            int PITCH_TEXT_X = PITCH_LEFT_X + (int) (GROUP_LEVEL_HEIGHT * 1.1);
            int PITCH_TEXT_Y = PITCH_TOP_CY;

            int ROLL_TEXT_X = ROLL_LEFT_CX;
            int ROLL_TEXT_Y = ROLL_TOP_Y + GROUP_LEVEL_HEIGHT + (PITCH_TEXT_SIZE);

            // Roll uses the full width and pitch uses the tube length; with the example these are
            // 1080/180 = 6 and 571/180 = 3 pixels per degree.
            pixelsPerDegreeX = width / 180;
            pixelsPerDegreeY = GROUP_LEVEL_WIDTH / 180;

            BitmapFactory.Options o = new BitmapFactory.Options();
            // RGB_565 at sample size 1 decodes the images at full size with no alpha channel.
            o.inPreferredConfig = Bitmap.Config.RGB_565;
            o.inSampleSize = 1;

            AssetManager am = MainActivity.this.getApplicationContext().getAssets();
            InputStream stream = null;
            try {
                stream = am.open("pitchback.png");
            }
            catch (IOException e) {}

            Bitmap pittemp = BitmapFactory.decodeStream(stream, null, o);
            try {
                stream.close();
            } catch (IOException e) {}

            // createScaledBitmap returns the source itself when the size already matches, so the
            // source is only recycled when a new bitmap was made.
            pitchBitmap = Bitmap.createScaledBitmap(pittemp, GROUP_LEVEL_HEIGHT,GROUP_LEVEL_WIDTH, false);
            if (pittemp != pitchBitmap)
                pittemp.recycle();

            stream = null;
            try {
                stream = am.open("rollback.png");
            }
            catch (IOException e) {}

            Bitmap rolltemp = BitmapFactory.decodeStream(stream, null, o);
            try {
                stream.close();
            } catch (IOException e) {}

            rollBitmap = Bitmap.createScaledBitmap(rolltemp, GROUP_LEVEL_WIDTH,GROUP_LEVEL_HEIGHT, false);
            if (rolltemp != rollBitmap)
                rolltemp.recycle();

            // One Paint is shared by the background, bubbles and labels, with its color set before
            // each draw.
            Paint paint = new Paint();
            paint.setTextSize(PITCH_TEXT_SIZE);
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setFilterBitmap(true);
            paint.setTypeface(Typeface.create((String)null, Typeface.BOLD));
            // The held angles start from the current readings and are refreshed on every frame
            // drawn while not held.
            float pitchHeld = mPitch;
            float rollHeld = mRoll;
            while(running) {
                // lockCanvas returns null while the surface is not ready; that frame is skipped
                // but the loop still sleeps.
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    try {
                        synchronized(holder) {

                            paint.setColor(Color.parseColor("#696969"));
                            // The background covers the full view, not only the tube area.
                            canvas.drawRect(0, 0, width, height, paint);

                            float pitch = mPitch;
                            float roll = mRoll;
                            // while held, keep showing the last angles read before holding
                            if(held) {
                                pitch = pitchHeld;
                                roll = rollHeld;
                            } else {
                                pitchHeld = pitch;
                                rollHeld = roll;
                            }

                            paint.setColor(Color.parseColor("#000000"));
                            // The bubble moves along the tube by angle plus offset; with the
                            // example, pitch 10 and offset 0 give y 324 + 30 = 354.
                            canvas.drawCircle(PITCH_LEFT_CX, PITCH_TOP_CY + (pitch * pixelsPerDegreeY) + (pitchCalibration * pixelsPerDegreeY), RADIUS, paint);
                            canvas.drawBitmap(pitchBitmap,PITCH_LEFT_X, PITCH_TOP_Y,null);
                            // The int cast truncates toward zero to whole degrees; for example
                            // pitch -3.7 shows as "-3.0°".
                            float pitchDegree=(int)((pitch*10)/10 + pitchCalibration);
                            paint.setColor(Color.parseColor("#00008B"));
                            canvas.drawText(pitchDegree + "\u00B0", PITCH_TEXT_X, PITCH_TEXT_Y, paint);

                            paint.setColor(Color.parseColor("#000000"));
                            canvas.drawCircle(ROLL_LEFT_CX + (roll * pixelsPerDegreeX) + (rollCalibration * pixelsPerDegreeX), ROLL_TOP_CY, RADIUS, paint);
                            canvas.drawBitmap(rollBitmap,ROLL_LEFT_X , ROLL_TOP_Y,null);
                            float rollDegree=(int)((roll*10)/10 + rollCalibration);
                            paint.setColor(Color.parseColor("#00008B"));
                            canvas.drawText(rollDegree + "\u00B0", ROLL_TEXT_X, ROLL_TEXT_Y, paint);
                        }
                    } finally {
                        // In finally, so the canvas is posted and unlocked even if drawing throws.
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
                try {
                    // A 100 ms pause caps drawing at about ten frames per second.
                    Thread.sleep(100);
                } catch (Exception e) {}
            }
            // Bitmaps are freed when the loop ends. The next start decodes them again.
            if (pitchBitmap != null && !pitchBitmap.isRecycled()) {
                pitchBitmap.recycle();
                pitchBitmap = null;
            }
            if (rollBitmap != null && !rollBitmap.isRecycled()) {
                rollBitmap.recycle();
                rollBitmap = null;
            }
        }
    }

    /**
     * The values are cloned because the framework may reuse a SensorEvent and its values array.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        switch(event.sensor.getType()) {
            case Sensor.TYPE_MAGNETIC_FIELD:
                mGeomagnetic =  event.values.clone();
                break;
            case Sensor.TYPE_ACCELEROMETER:
                mGravity =  event.values.clone();
                break;
        }

        if (mGravity != null && mGeomagnetic != null) {
            // getRotationMatrix reports failure, for example in free fall; the angles then keep
            // their last values.
            if (SensorManager.getRotationMatrix(mR, mI, mGravity, mGeomagnetic)) {
                SensorManager.getOrientation(mR, mOrientation);
                mPitch= (float)Math.toDegrees(mOrientation[1]);
                // Roll is negated; for example an orientation roll of 0.1 rad gives mRoll of about
                // -5.73 degrees.
                mRoll= -(float)Math.toDegrees(mOrientation[2]);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are registered from here until onPause.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST);
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_FASTEST);
        // Drawing starts after both listeners are registered, and stops in onPause before they are
        // removed.
        levelView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // stop joins the thread, so nothing is drawn after this point.
        levelView.stop();
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSensorManager.unregisterListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and still passes the event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
