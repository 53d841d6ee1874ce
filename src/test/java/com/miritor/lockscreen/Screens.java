/*
 * Helpers that drive the app's screens under Robolectric for the tests below. open builds an
 * activity through its full setup and then drains the main looper, so work posted during start-up,
 * such as the lock screen's overlay window, has already run. follow clicks a view, checks which
 * screen the click started and opens that screen with the very intent that was started, so its
 * extras and request data travel along. type presses keypad keys by digit, and overlay finds the
 * lock screen's window among those the window manager holds.
 */
package com.miritor.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Test helper: opens the app's screens as Android would and works their views.
 */
public class Screens {
    /**
     * Indexed by digit value: KEYS[d] is the id of the key for digit d, an order that type relies
     * on.
     */
    public static final int[] KEYS = { R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9 };

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start, post-create and resume, and makes the window visible.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Clicks the view, then opens the screen that the click started. */
    public static <T extends Activity> T follow(Activity from, int viewId, Class<T> screen) {
        from.findViewById(viewId).performClick();
        // Takes the oldest activity start that is still recorded; if the click started none this
        // is null and the next line throws.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return open(screen, started);
    }

    public static void type(View keypad, String digits) {
        for (char digit : digits.toCharArray()) {
            // digit - '0' turns a character into its value, e.g. '7' - '0' = 7 picks R.id.button7;
            // a non-digit character falls outside 0 to 9 and throws.
            keypad.findViewById(KEYS[digit - '0']).performClick();
        }
    }

    public static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    public static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** The lock screen's newest overlay, or null when none is shown. */
    public static View overlay() {
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        View overlay = null;
        // Views come back in the order they were added, so the loop keeps the last window that
        // holds a pager, and null stays when none does.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view.findViewById(R.id.pager) != null) {
                overlay = view;
            }
        }
        return overlay;
    }

    public static void idle() {
        // Runs every task already due on the main looper without moving its clock, so delayed
        // tasks still wait.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
