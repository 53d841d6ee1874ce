/*
 * Tests ChangePinActivity. With a PIN stored it first checks the old PIN and then asks for the new
 * one twice; a mismatch on the second entry returns to the first new-PIN step, and with no PIN it
 * starts at the new PIN. A background index outside 1 to 7, together with an image uri under
 * "bgg", is drawn from that uri. After each fourth digit the screen resets on a posted task, so
 * the test calls idle() before typing the next phase.
 */
package com.miritor.lockscreen.activity;

import static com.miritor.lockscreen.Screens.follow;
import static com.miritor.lockscreen.Screens.idle;
import static com.miritor.lockscreen.Screens.open;
import static com.miritor.lockscreen.Screens.resId;
import static com.miritor.lockscreen.Screens.text;
import static com.miritor.lockscreen.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.miritor.lockscreen.R;
import com.miritor.lockscreen.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChangePinActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void changesASetPinAfterCheckingItAndConfirmingTheNewOne() {
        // the reset task's half-second wait runs in line; the reset itself waits for the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Stored before the screen opens, since the screen decides at start whether to check an
        // old PIN.
        AppSettings.savePin(app, "1234");
        Activity change = follow(open(MainActivity.class), R.id.pinchangell, ChangePinActivity.class);
        View screen = change.getWindow().getDecorView();
        // Keeps the opening title so that it can be compared after the wrong-PIN reset.
        String asked = text(screen, R.id.title);

        type(screen, "1111");
        // The fourth digit triggers the check; the message appears at once and the reset waits for
        // idle().
        assertEquals("Wrong PIN", text(screen, R.id.statusMessage));
        idle();
        assertEquals(asked, text(screen, R.id.title));

        // both delete keys remove the last digit
        type(screen, "129");
        screen.findViewById(R.id.buttonDelBack).performClick();
        // After "129" a delete empties pinBox2, the third box, so only the last digit was removed.
        assertEquals("", text(screen, R.id.pinBox2));
        type(screen, "9");
        screen.findViewById(R.id.buttonDeleteBack).performClick();
        assertEquals("", text(screen, R.id.pinBox2));
        type(screen, "34");
        // "1234" matches the stored PIN, so the screen moves on to the new PIN.
        assertEquals("Enter New Password", text(screen, R.id.title));
        idle();

        type(screen, "5678");
        assertEquals("ReEnter New Password", text(screen, R.id.title));
        idle();
        type(screen, "5679");
        // A second entry that doesn't match goes back to the same lower-case title that a screen
        // without a PIN starts with.
        assertEquals("enter new password", text(screen, R.id.title));
        assertEquals("Wrong PIN", text(screen, R.id.statusMessage));
        idle();

        type(screen, "5678");
        idle();
        // The first "5678" only asks for the confirmation, so the screen stays open.
        assertFalse(change.isFinishing());
        type(screen, "5678");
        assertEquals("Password set sucessfuly", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
        assertEquals("5678", AppSettings.getPin(app));
        // Saving a PIN sets PIN status 0, so the lock screen asks for it instead of unlocking on a
        // swipe.
        assertEquals(0, AppSettings.getPinStatus(app));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aBackgroundStoredAsAnImageUriIsShown() throws Exception {
        File image = new File(app.getFilesDir(), "background.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(3, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // 11 is neither 0 nor one of back1 to back7, the case that reads the image uri.
        AppSettings.setBackgroundIndex(app, 11);
        // "bgg" is written directly because AppSettings has no accessor for it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("bgg", Uri.fromFile(image).toString()).apply();
        ImageView background = (ImageView) open(ChangePinActivity.class).findViewById(R.id.backg);
        // The background resource is transparent so that the image drawable shows through.
        assertEquals(R.drawable.transparent, resId(background.getBackground()));
        assertNotNull(background.getDrawable());
    }

    @Test
    public void withoutPinItStartsAtTheNewPin() {
        Activity change = follow(open(MainActivity.class), R.id.pinchangell, ChangePinActivity.class);
        // getPin's default "5" counts as no PIN, so the old-PIN step is skipped.
        assertEquals("enter new password", text(change.getWindow().getDecorView(), R.id.title));
    }
}
