/*
 * Drives the style picker through the real app screens under Robolectric and checks that a picked
 * key style reaches every keypad: the picker's own preview, the PIN change screen and the lock
 * overlay. It also checks that a key swaps to its pressed drawable while touched, and how many
 * picks it takes before a new interstitial is built. The single test runs its steps in order,
 * because each later check relies on the style that the earlier clicks left stored.
 */
package com.miritor.lockscreen.activity;

import static com.miritor.lockscreen.Screens.KEYS;
import static com.miritor.lockscreen.Screens.follow;
import static com.miritor.lockscreen.Screens.open;
import static com.miritor.lockscreen.Screens.overlay;
import static com.miritor.lockscreen.Screens.resId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.InterstitialAd;
import com.miritor.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectButtonStyleActivityTest {
    /**
     * Fails on the first key in KEYS whose background, mapped back to a resource id by resId, is
     * not the given drawable.
     */
    private static void assertKeys(View root, int drawable) {
        for (int key : KEYS) {
            assertEquals(drawable, resId(root.findViewById(key).getBackground()));
        }
    }

    /**
     * Sends one touch event at (1, 1), inside the view, with its down time and event time both set
     * to now and no meta state.
     */
    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    @Test
    public void aTappedStyleDrawsThePreviewAndEveryKeypad() {
        Activity main = open(MainActivity.class);
        selectButtonStyleActivity style = follow(main, R.id.lockscreendesignll, selectButtonStyleActivity.class);
        View screen = style.getWindow().getDecorView();
        assertKeys(screen, R.drawable.a0);
        // The size check below divides the width by 15 as ints before scaling: a 480-pixel width
        // gives 32, and a scaledDensity of 1.5 turns that into 48.
        Button key = (Button) style.findViewById(R.id.button5);
        // the preview keys' text size is the keypad size that the settings screen stored
        assertEquals(main.getResources().getDisplayMetrics().widthPixels / 15 * main.getResources().getDisplayMetrics().scaledDensity, key.getTextSize(), 0.01);

        // First pick: imageView7 switches every key to a7.
        style.findViewById(R.id.imageView7).performClick();
        assertKeys(screen, R.drawable.a7);
        // Pressing shows the a7t variant, and lifting restores a7.
        touch(key, MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.a7t, resId(key.getBackground()));
        touch(key, MotionEvent.ACTION_UP);
        assertEquals(R.drawable.a7, resId(key.getBackground()));

        // every third pick, and only that one, requests a new interstitial
        style.findViewById(R.id.imageView15).performClick();
        // Only two picks so far (imageView7, then imageView15), so no ad exists yet.
        assertNull(style.interstitialAd);
        style.findViewById(R.id.imageView12).performClick();
        InterstitialAd third = style.interstitialAd;
        assertNotNull(third);
        // Picks four and five keep the same instance, and pick six replaces it.
        style.findViewById(R.id.imageView12).performClick();
        style.findViewById(R.id.imageView12).performClick();
        assertSame(third, style.interstitialAd);
        style.findViewById(R.id.imageView12).performClick();
        assertNotSame(third, style.interstitialAd);
        assertKeys(screen, R.drawable.a12);

        // The PIN change screen and the lock overlay, opened afterwards, draw the stored a12 style
        // too.
        assertKeys(follow(main, R.id.pinchangell, ChangePinActivity.class).getWindow().getDecorView(), R.drawable.a12);
        follow(main, R.id.previewll, ScreeenLockView.class);
        assertKeys(overlay(), R.drawable.a12);
    }
}
