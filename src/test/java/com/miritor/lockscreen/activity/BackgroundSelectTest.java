/*
 * Tests choosing a background. BackgroundSelect hides its apply and cancel buttons on page 0 and
 * shows them on the other pages; apply stores the page shown, while cancel and back store nothing.
 * Each result is checked through the background that a freshly opened ChangePinActivity draws. The
 * second test picks an own image, runs it through CropImage and checks that the cropped picture is
 * what the lock screen overlay shows, and that an unreadable path cancels the crop.
 */
package com.miritor.lockscreen.activity;

import static com.miritor.lockscreen.Screens.follow;
import static com.miritor.lockscreen.Screens.open;
import static com.miritor.lockscreen.Screens.overlay;
import static com.miritor.lockscreen.Screens.resId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.miritor.lockscreen.R;
import com.miritor.lockscreen.croplib.CropImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BackgroundSelectTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Both buttons are checked against one value because they are shown and hidden together.
     */
    private static void assertButtons(Activity select, int visibility) {
        assertEquals(visibility, select.findViewById(R.id.apply).getVisibility());
        assertEquals(visibility, select.findViewById(R.id.cancle).getVisibility());
    }

    private static ViewPager pager(Activity select) {
        return (ViewPager) select.findViewById(R.id.pager);
    }

    private int shownOnChangePin(Activity main) {
        // Opens a new ChangePinActivity each time, since that screen draws the stored background,
        // so the resource id of its background tells which background was stored.
        return resId(follow(main, R.id.pinchangell, ChangePinActivity.class).findViewById(R.id.backg).getBackground());
    }

    @Test
    public void applyStoresThePageShownCancelStoresNothingAndBackReturnsIt() {
        Activity main = open(MainActivity.class);
        Activity select = follow(main, R.id.backgroundll, BackgroundSelect.class);
        // Page 0 is the own-image page, the one whose flag starts the picker in the next test, and
        // it shows no buttons.
        assertButtons(select, View.GONE);
        pager(select).setCurrentItem(2);
        assertButtons(select, View.VISIBLE);
        pager(select).setCurrentItem(0);
        assertButtons(select, View.GONE);
        pager(select).setCurrentItem(5);
        select.findViewById(R.id.apply).performClick();
        assertTrue(select.isFinishing());
        // Apply on page 5 stores back5, as pages 1 to 7 stand for back1 to back7.
        assertEquals(R.drawable.back5, shownOnChangePin(main));

        select = follow(main, R.id.backgroundll, BackgroundSelect.class);
        pager(select).setCurrentItem(6);
        select.findViewById(R.id.cancle).performClick();
        assertTrue(select.isFinishing());
        // Cancel on page 6 leaves the stored background at back5.
        assertEquals(R.drawable.back5, shownOnChangePin(main));

        select = follow(main, R.id.backgroundll, BackgroundSelect.class);
        pager(select).setCurrentItem(4);
        select.onBackPressed();
        // Back hands the page's drawable in "imageID" with result code 2 but stores nothing, as
        // the next check still finds back5.
        assertEquals(2, shadowOf(select).getResultCode());
        assertEquals(R.drawable.back4, shadowOf(select).getResultIntent().getIntExtra("imageID", 0));
        assertEquals(R.drawable.back5, shownOnChangePin(main));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anOwnImageIsPickedCroppedToThreeByFiveAndShownOnTheLockScreen() throws Exception {
        // 300 x 300: red in the middle 180 columns, blue at the sides
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Columns 60 to 239 become red, 180 columns in all. A 3:5 crop of a 300 x 300 image gives
        // width = min(300, 300 * 3 / 5) = 180 and height = 180 * 5 / 3 = 300, centred at x = (300
        // - 180) / 2 = 60, so it keeps exactly the red band.
        picture.eraseColor(Color.BLUE);
        for (int x = 60; x < 240; x++) {
            for (int y = 0; y < 300; y++) {
                picture.setPixel(x, y, Color.RED);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the pixel colours survive the round trip exactly.
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://com.miritor.lockscreen.test/picture.png");
        // The content resolver now returns these bytes when the picked uri is opened.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));

        Activity main = open(MainActivity.class);
        Activity select = follow(main, R.id.backgroundll, BackgroundSelect.class);
        pager(select).getChildAt(0).findViewById(R.id.flag).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Delivers the picked uri to BackgroundSelect as if the gallery had answered.
        shadowOf(select).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

        ShadowActivity.IntentForResult crop = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(3, crop.requestCode);
        // CropImage does all its work in onCreate and finishes, so setup alone runs the whole crop
        // and overwrites the file at "image-path".
        Activity cropper = Robolectric.buildActivity(CropImage.class, crop.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The same path now holds the crop, since CropImage writes its result back over the input.
        Bitmap cropped = BitmapFactory.decodeFile(crop.intent.getStringExtra("image-path"));
        assertEquals(180, cropped.getWidth());
        assertEquals(300, cropped.getHeight());
        // Red at both corners shows that no blue column from either side was kept.
        assertEquals(Color.RED, cropped.getPixel(0, 0));
        assertEquals(Color.RED, cropped.getPixel(179, 299));

        // Passes the cropper's result intent back, which carries "image-path".
        shadowOf(select).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        assertTrue(select.isFinishing());
        follow(main, R.id.previewll, ScreeenLockView.class);
        Bitmap shown = ((BitmapDrawable) ((ImageView) overlay().findViewById(R.id.im)).getDrawable()).getBitmap();
        assertEquals(180, shown.getWidth());
        // (90, 150) is the centre of the 180 x 300 image.
        assertEquals(Color.RED, shown.getPixel(90, 150));

        // an image it can't read: cancelled
        Intent unreadable = new Intent(app, CropImage.class).putExtra("image-path", new File(app.getFilesDir(), "none.jpg").getPath());
        // decodeFile gives null for a missing file, so CropImage finishes without setting a result
        // and the code stays RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(Robolectric.buildActivity(CropImage.class, unreadable).setup().get()).getResultCode());
    }
}
