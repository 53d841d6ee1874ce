/*
 * Tests the settings screen MainActivity. Its toggles draw from and write to AppSettings, where 0
 * means on for the lock, vibrate and sound, and the lock toggle starts or stops ScreenService.
 * Each row opens its screen or sends a store or share intent, with a toast when nothing can handle
 * it, and screens that show ads get through a full lifecycle. Images are checked by the resource
 * id their drawable was loaded from.
 */
package com.miritor.lockscreen.activity;

import static com.miritor.lockscreen.Screens.follow;
import static com.miritor.lockscreen.Screens.open;
import static com.miritor.lockscreen.Screens.resId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ImageView;

import com.miritor.lockscreen.R;
import com.miritor.lockscreen.app.LockScreenApp;
import com.miritor.lockscreen.service.ScreenService;
import com.miritor.lockscreen.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Gives the resource id of the drawable shown by the image view with this id.
     */
    private int image(Activity activity, int id) {
        return resId(((ImageView) activity.findViewById(id)).getDrawable());
    }

    @Test
    public void launcherStartsTheSettingsScreen() {
        // Resolves the launcher intent through the manifest; get(0) throws if the package declares
        // no launcher activity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // Builds MainActivity with the resolved launcher intent, as a start from the home screen
        // would deliver it.
        Activity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        assertTrue(app instanceof LockScreenApp);

        for (int row : new int[] { R.id.lockscreendesignll, R.id.pinchangell, R.id.backgroundll, R.id.previewll,
                R.id.timeformatell, R.id.rateusll, R.id.sharell, R.id.moreappll }) {
            // isShown is true only when the row and every ancestor are visible.
            assertTrue(main.findViewById(row).isShown());
        }
        // lock, vibrate and sound start on; the PIN is off while none is set
        assertEquals(R.drawable.toggalcheck, image(main, R.id.togglelock));
        assertEquals(R.drawable.toggle, image(main, R.id.togglepin));
        assertEquals(R.drawable.toggalcheck, image(main, R.id.togglevibrate));
        assertEquals(R.drawable.toggalcheck, image(main, R.id.togglesound));
        assertEquals(R.drawable.time12, resId(main.findViewById(R.id.timeformate).getBackground()));
        // With the lock on, as it is by default, opening the screen starts ScreenService.
        assertEquals(ScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The keypad size is stored as the display width divided by 15, e.g. 480 pixels wide gives
        // 32.
        assertEquals(main.getResources().getDisplayMetrics().widthPixels / 15, AppSettings.getButtonSize(app));
    }

    @Test
    public void storedSettingsDrawTheTogglesAndAnOffLockStartsNoService() {
        // Every value is the opposite of its default: lock, vibrate and sound 1 = off, the 24-hour
        // format, and PIN status 0 with a saved PIN = the PIN is asked.
        AppSettings.setLockStatus(app, 1);
        AppSettings.savePin(app, "1234");
        AppSettings.setPinStatus(app, 0);
        AppSettings.setVibrateStatus(app, 1);
        AppSettings.setSoundStatus(app, 1);
        AppSettings.setTimeFormat(app, 1);
        Activity main = open(MainActivity.class);

        assertEquals(R.drawable.toggle, image(main, R.id.togglelock));
        assertEquals(R.drawable.toggalcheck, image(main, R.id.togglepin));
        assertEquals(R.drawable.toggle, image(main, R.id.togglevibrate));
        assertEquals(R.drawable.toggle, image(main, R.id.togglesound));
        assertEquals(R.drawable.time24, resId(main.findViewById(R.id.timeformate).getBackground()));
        // The lock is off, so no service is started.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void togglesFlipTheirSettingAndImage() {
        Activity main = open(MainActivity.class);
        // Drops the start recorded on opening, so the next started service can only come from the
        // toggle.
        shadowOf(app).clearStartedServices();

        main.findViewById(R.id.togglelock).performClick();
        assertEquals(R.drawable.toggle, image(main, R.id.togglelock));
        assertEquals(1, AppSettings.getLockStatus(app));
        // Turning the lock off stops ScreenService, and turning it back on starts it again.
        assertEquals(ScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        main.findViewById(R.id.togglelock).performClick();
        assertEquals(R.drawable.toggalcheck, image(main, R.id.togglelock));
        assertEquals(0, AppSettings.getLockStatus(app));
        assertEquals(ScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        main.findViewById(R.id.togglevibrate).performClick();
        main.findViewById(R.id.togglesound).performClick();
        assertEquals(R.drawable.toggle, image(main, R.id.togglevibrate));
        assertEquals(R.drawable.toggle, image(main, R.id.togglesound));
        assertEquals(1, AppSettings.getVibrateStatus(app));
        assertEquals(1, AppSettings.getSoundStatus(app));
        main.findViewById(R.id.togglevibrate).performClick();
        assertEquals(R.drawable.toggalcheck, image(main, R.id.togglevibrate));
        assertEquals(0, AppSettings.getVibrateStatus(app));

        // with no PIN yet the PIN toggle asks for one and leaves the PIN off
        follow(main, R.id.togglepin, ChangePinActivity.class);
        // PIN status stays 1, so a swipe still unlocks until a PIN exists.
        assertEquals(1, AppSettings.getPinStatus(app));
        // Once a PIN is saved the toggle flips the status directly without opening a screen.
        AppSettings.savePin(app, "1234");
        main.findViewById(R.id.togglepin).performClick();
        assertEquals(R.drawable.toggalcheck, image(main, R.id.togglepin));
        assertEquals(0, AppSettings.getPinStatus(app));
        main.findViewById(R.id.togglepin).performClick();
        assertEquals(R.drawable.toggle, image(main, R.id.togglepin));
        assertEquals(1, AppSettings.getPinStatus(app));
    }

    @Test
    public void timeFormatRowFlips12And24Hours() {
        Activity main = open(MainActivity.class);
        // Clicking anywhere on the row flips the format, and a second click flips it back.
        main.findViewById(R.id.timeformatell).performClick();
        assertEquals(R.drawable.time24, resId(main.findViewById(R.id.timeformate).getBackground()));
        assertEquals(1, AppSettings.getTimeFormat(app));
        main.findViewById(R.id.timeformatell).performClick();
        assertEquals(R.drawable.time12, resId(main.findViewById(R.id.timeformate).getBackground()));
        assertEquals(0, AppSettings.getTimeFormat(app));
    }

    @Test
    public void rowsOpenTheirScreens() {
        Activity main = open(MainActivity.class);
        // Each follow fails unless the click started exactly the named screen.
        follow(main, R.id.lockscreendesignll, selectButtonStyleActivity.class);
        follow(main, R.id.backgroundll, BackgroundSelect.class);
        follow(main, R.id.pinchangell, ChangePinActivity.class);
        follow(main, R.id.previewll, ScreeenLockView.class);
    }

    @Test
    public void rateShareAndMoreAppsSendTheirIntents() {
        Activity main = open(MainActivity.class);
        main.findViewById(R.id.rateusll).performClick();
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate row opens the app's own store page through a market uri.
        assertEquals("market://details?id=com.miritor.lockscreen", rate.getDataString());

        main.findViewById(R.id.sharell).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.miritor.lockscreen"));

        main.findViewById(R.id.moreappll).performClick();
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));

        // no store on the device: a toast instead
        shadowOf(app).checkActivities(true);
        // With checkActivities on, starting an intent that nothing resolves throws, and the screen
        // answers with the toast.
        for (int row : new int[] { R.id.rateusll, R.id.moreappll }) {
            // Cleared each round so that the toast read belongs to this click.
            ShadowToast.reset();
            main.findViewById(row).performClick();
            assertEquals("You don't have Google Play installed or Internet connection", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void screensWithAdsPauseResumeAndClose() {
        for (Class<? extends Activity> screen : new Class[] { MainActivity.class, BackgroundSelect.class, selectButtonStyleActivity.class }) {
            // Runs setup, then pause, resume, pause, stop and destroy; the second pause is needed
            // because an activity is only stopped once it is paused.
            Activity activity = Robolectric.buildActivity(screen).setup().pause().resume().pause().stop().destroy().get();
            assertTrue(activity.isDestroyed());
        }
    }
}
