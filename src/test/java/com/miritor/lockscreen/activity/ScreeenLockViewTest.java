/*
 * Tests ScreeenLockView, which shows the lock screen as a window overlay holding a pager. Page 1
 * is the clock with a shimmering hint; page 0 unlocks, on a swipe when PIN status is 1 or through
 * a keypad otherwise, and vibrates and plays a sound when those settings are on. The tests cover
 * the time format, the shimmer's motion, the clock refresh, PIN entry, hiding during a call, the
 * stopping of the clock and the call listener, and the background the pager draws. setUp makes
 * async tasks run in line and records every media player created, so the sound check can look at
 * them.
 */
package com.miritor.lockscreen.activity;

import static com.miritor.lockscreen.Screens.follow;
import static com.miritor.lockscreen.Screens.idle;
import static com.miritor.lockscreen.Screens.open;
import static com.miritor.lockscreen.Screens.overlay;
import static com.miritor.lockscreen.Screens.text;
import static com.miritor.lockscreen.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.miritor.lockscreen.R;
import com.miritor.lockscreen.shimmer.ShimmerTextView;
import com.miritor.lockscreen.view.ViewPagerCistom;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreeenLockViewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the create listener set in setUp; an empty list means no unlock sound was created.
     */
    private final List<MediaPlayer> sounds = new ArrayList<>();

    @Before
    public void setUp() {
        // the wrong-PIN task's one-second wait runs in line; its reset then waits for the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Every source reports a 100 ms duration and prepares with no delay, so any sound the
        // screen loads can play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
    }

    private ViewPagerCistom pager() {
        return (ViewPagerCistom) overlay().findViewById(R.id.pager);
    }

    private boolean vibrated() {
        // True while the shadow vibrator reports that a vibration is running.
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    private static void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Moves the looper clock 20 ms and runs what falls due, about one frame; with the
            // choreographer paused, animation frames only advance this way.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Where the shimmer's light band is drawn. */
    private static float bandX(ShimmerTextView shimmer) {
        // Drawing runs onDraw, which translates the shader by gradientX, so the x translation of
        // the matrix is the band's position; while the view is not shimmering getShader() is null
        // and the next line throws.
        shimmer.draw(new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)));
        Matrix matrix = new Matrix();
        shimmer.getPaint().getShader().getLocalMatrix(matrix);
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MTRANS_X];
    }

    @Test
    public void clockPageShowsTheTimeInTheStoredFormatAndShimmers() throws Exception {
        // frames only when the test moves the clock, so the shimmer is seen running
        ShadowChoreographer.setPaused(true);
        // The choreographer is paused first so that the shimmer only moves when frames() advances
        // the clock.
        Activity lock = open(ScreeenLockView.class);
        frames(5);
        View overlay = overlay();
        // The lock screen opens on the clock page, page 1.
        assertEquals(1, pager().getCurrentItem());
        // The 12-hour default shows hours 01 to 12 with an AM or PM label beside them.
        assertTrue(text(overlay, R.id.textView1).matches("(0[1-9]|1[0-2]):[0-5]\\d"));
        assertTrue(text(overlay, R.id.textView5).matches("AM|PM"));
        assertEquals(new SimpleDateFormat("EEEE dd:MMM:yyyy").format(new Date()), text(overlay, R.id.textView2));
        ShimmerTextView shimmer = (ShimmerTextView) overlay.findViewById(R.id.shimmer_tv);
        float band = bandX(shimmer);
        frames(10);
        // After ten more frames, 200 ms, the band has moved to a larger x.
        assertTrue(bandX(shimmer) > band);

        // the one-second refresh rewrites the time
        ((TextView) overlay.findViewById(R.id.textView1)).setText("");
        // The real sleep lets the one-second refresh fall due; the frames before and after run
        // anything it posted to the main looper.
        frames(1);
        Thread.sleep(1500);
        frames(1);
        assertTrue(text(overlay, R.id.textView1).matches("(0[1-9]|1[0-2]):[0-5]\\d"));

        // 24 hours, set on the settings screen
        lock.finish();
        open(MainActivity.class).findViewById(R.id.timeformatell).performClick();
        // The minute can turn between this capture and the display, so either the time before or
        // the time after is accepted.
        String before = new SimpleDateFormat("HH:mm").format(new Date());
        open(ScreeenLockView.class);
        frames(5);
        String shown = text(overlay(), R.id.textView1);
        assertTrue(shown.equals(before) || shown.equals(new SimpleDateFormat("HH:mm").format(new Date())));
        // In 24-hour format the AM/PM label stays empty.
        assertEquals("", text(overlay(), R.id.textView5));
    }

    @Test
    public void pinSavedOnTheChangePinScreenUnlocksTheKeypad() {
        Activity main = open(MainActivity.class);
        ChangePinActivity change = follow(main, R.id.pinchangell, ChangePinActivity.class);
        // No PIN exists yet, so "1234" is typed as the new PIN and then confirmed; idle() in
        // between lets the screen reset.
        type(change.getWindow().getDecorView(), "1234");
        idle();
        type(change.getWindow().getDecorView(), "1234");
        assertTrue(change.isFinishing());

        Activity lock = follow(main, R.id.previewll, ScreeenLockView.class);
        View overlay = overlay();
        // With a PIN set, the unlock page shows the keypad instead of unlocking.
        pager().setCurrentItem(0);
        idle();
        assertFalse(lock.isFinishing());
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.rv).getVisibility());

        type(overlay, "1111");
        assertEquals("Wrong PIN", text(overlay, R.id.statusMessage));
        // Entered digits show as "8"; a key pressed before the reset has run still leaves the
        // fourth box filled.
        type(overlay, "2");
        assertEquals("8", text(overlay, R.id.pinBox3));
        idle();
        // Running the reset clears the message and all four boxes.
        assertEquals("", text(overlay, R.id.statusMessage));
        assertEquals("", text(overlay, R.id.pinBox0));

        type(overlay, "12");
        overlay.findViewById(R.id.buttonDeleteBack).performClick();
        // After "12" and a delete only the first box stays filled.
        assertEquals("8", text(overlay, R.id.pinBox0));
        assertEquals("", text(overlay, R.id.pinBox1));
        type(overlay, "23");
        // Neither vibration nor sound happens before the fourth, correct digit.
        assertFalse(vibrated());
        assertTrue(sounds.isEmpty());
        type(overlay, "4");
        // The right PIN finishes the screen and removes its overlay.
        assertTrue(lock.isFinishing());
        assertNull(overlay());
        // vibrate and sound are on by default
        assertTrue(vibrated());
        assertTrue(sounds.get(0).isPlaying());
    }

    @Test
    public void withoutPinASwipeUnlocksAndVibrateAndSoundFollowTheSettings() {
        Activity main = open(MainActivity.class);
        main.findViewById(R.id.togglevibrate).performClick();
        main.findViewById(R.id.togglesound).performClick();
        Activity lock = follow(main, R.id.previewll, ScreeenLockView.class);
        // PIN status is 1 by default, so the keypad is hidden and a swipe unlocks.
        assertEquals(View.INVISIBLE, overlay().findViewById(R.id.rv).getVisibility());
        pager().setCurrentItem(0);
        idle();
        assertTrue(lock.isFinishing());
        assertNull(overlay());
        // Both were turned off through their toggles, so this unlock neither vibrates nor creates
        // a sound.
        assertFalse(vibrated());
        assertTrue(sounds.isEmpty());
    }

    private ShadowTelephonyManager phone() {
        return shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
    }

    @Test
    public void aCallHidesTheLockScreenUntilItEnds() {
        Activity lock = open(ScreeenLockView.class);
        // A ringing call removes the overlay.
        phone().setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle();
        assertNull(overlay());
        phone().setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        phone().setCallState(TelephonyManager.CALL_STATE_IDLE);
        // After the call goes off-hook and then idle, idle() brings the overlay back on the same,
        // still running, screen.
        idle();
        assertFalse(lock.isFinishing());
        assertNotNull(overlay());
    }

    @Test
    public void anUnlockedLockScreenStopsItsClockAndCallListener() throws Exception {
        ActivityController<ScreeenLockView> lock = Robolectric.buildActivity(ScreeenLockView.class).setup();
        idle();
        View overlay = overlay();
        pager().setCurrentItem(0);
        idle();
        // Destroying after the unlock drops the call listener and stops the clock, so the cleared
        // time stays empty past one second.
        lock.destroy();
        assertEquals(PhoneStateListener.LISTEN_NONE, phone().getEventFlags());
        ((TextView) overlay.findViewById(R.id.textView1)).setText("");
        Thread.sleep(1500);
        idle();
        assertEquals("", text(overlay, R.id.textView1));
    }

    @Test
    public void aLockScreenReplacedBeforeItsUnlockTakesItsOverlayAlong() {
        ActivityController<ScreeenLockView> lock = Robolectric.buildActivity(ScreeenLockView.class).setup();
        idle();
        // Destroying a screen that was never unlocked removes its overlay too.
        lock.destroy();
        assertNull(overlay());
    }

    private int shownColor() {
        ViewPagerCistom pager = pager();
        Bitmap shown = Bitmap.createBitmap(pager.getWidth(), pager.getHeight(), Bitmap.Config.ARGB_8888);
        pager.draw(new Canvas(shown));
        // Pixel (1, 1) lies at the top-left corner of the background, which ViewPagerCistom draws
        // from x = 0, so it is expected to match the image's own corner pixel.
        return shown.getPixel(1, 1);
    }

    private int color(int drawable) {
        // Native graphics mode gives real decoded pixels to compare against.
        return BitmapFactory.decodeResource(app.getResources(), drawable).getPixel(0, 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backgroundAppliedInBackgroundSelectShowsOnTheLockScreen() {
        Activity main = open(MainActivity.class);
        follow(main, R.id.previewll, ScreeenLockView.class);
        // With no choice stored, the background index defaults to 1, back1.
        assertEquals(color(R.drawable.back1), shownColor());

        Activity select = follow(main, R.id.backgroundll, BackgroundSelect.class);
        ((ViewPager) select.findViewById(R.id.pager)).setCurrentItem(3);
        // Apply on page 3 stores back3, which the next lock screen then draws.
        select.findViewById(R.id.apply).performClick();
        follow(main, R.id.previewll, ScreeenLockView.class);
        assertEquals(color(R.drawable.back3), shownColor());
    }
}
