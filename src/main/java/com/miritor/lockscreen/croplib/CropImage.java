package com.miritor.lockscreen.croplib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the image at "image-path" to the largest centred aspectX:aspectY rectangle, writes it
 * back to that path and returns the path; an image it can't read or write cancels.
 */
public class CropImage extends Activity {

	/**
	 * Without an "image-path" extra, or with one that decodes to nothing, no result is set and the
	 * caller gets RESULT_CANCELED.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getStringExtra("image-path");
		int aspectX = getIntent().getIntExtra("aspectX", 1);
		int aspectY = getIntent().getIntExtra("aspectY", 1);
		Bitmap image = BitmapFactory.decodeFile(path);
		if (image != null) {
			// Widest crop that fits both ways: 300 x 300 at 3:5 gives min(300, 300 * 3 / 5) = 180
			// wide.
			int width = Math.min(image.getWidth(), image.getHeight() * aspectX / aspectY);
			// 180 * 5 / 3 = 300 high, so the full height is kept.
			int height = width * aspectY / aspectX;
			// The offsets centre the crop: (300 - 180) / 2 = 60 columns are dropped on each side.
			Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2,
					(image.getHeight() - height) / 2, width, height);
			try {
				FileOutputStream out = new FileOutputStream(path);
				cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				setResult(RESULT_OK, new Intent().putExtra("image-path", path));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Runs on every path; the caller sees RESULT_OK only when the file was rewritten.
		finish();
	}
}
