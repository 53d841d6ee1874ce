/*
 * Checks the screen service end to end under Robolectric: opening the main screen starts the
 * service, and screen-off, screen-on and boot broadcasts then start the lock activity. Turning the
 * lock toggle off stops those launches and stops the service. Each started activity or service is
 * taken once from the app shadow's queues, so the checks read them in the order they were queued.
 */
package com.miritor.lockscreen.service;

import static com.miritor.lockscreen.Screens.idle;
import static com.miritor.lockscreen.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.miritor.lockscreen.R;
import com.miritor.lockscreen.activity.MainActivity;
import com.miritor.lockscreen.activity.ScreeenLockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    /**
     * The Robolectric application whose shadow records the broadcasts, the activity starts and the
     * service starts and stops that are checked below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void assertLockScreenOpens(String action) {
        app.sendBroadcast(new Intent(action));
        // Runs the looper's pending work so the receiver handles the broadcast before the queue is
        // read.
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreeenLockView.class.getName(), started.getComponent().getClassName());
        // The flags must equal exactly NEW_TASK and CLEAR_TOP, so any extra flag fails; Android
        // needs NEW_TASK to start an activity from outside an activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
    }

    @Test
    public void whileTheLockIsOnScreenOffAndOnOpenTheLockScreen() {
        Activity main = open(MainActivity.class);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ScreenService.class.getName(), start.getComponent().getClassName());
        // Builds the service from the very intent the main screen sent, creates it, and delivers
        // one start with flags 0 and start id 1.
        ServiceController<ScreenService> service = Robolectric.buildService(ScreenService.class, start).create().startCommand(0, 1);

        assertLockScreenOpens(Intent.ACTION_SCREEN_OFF);
        assertLockScreenOpens(Intent.ACTION_SCREEN_ON);

        // the lock toggled off: the events open nothing, and the service stops and lets go of them
        main.findViewById(R.id.togglelock).performClick();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(ScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Stopping is only requested here, so the receiver stays registered until destroy() runs
        // the service's teardown.
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_ON)));
        service.destroy();
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_ON)));
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
    }

    @Test
    public void bootStartsTheServiceAndTheLockScreen() {
        assertLockScreenOpens(Intent.ACTION_BOOT_COMPLETED);
        // The lock screen start was already taken from the queue, so the next started service is
        // the one the boot broadcast started.
        assertEquals(ScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
