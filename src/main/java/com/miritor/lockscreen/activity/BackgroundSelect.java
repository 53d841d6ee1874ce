/*
 * Shows a swipeable pager of eight background drawables and records the user's choice through
 * AppSettings. Page 0 is special: tapping it opens the system image picker, copies the picked
 * image into tempPhotoFile, opens CropImage on that file at a 3:5 aspect, then stores the cropped
 * result as a base64 PNG with background index 0. On the other pages, Apply stores the current
 * page position as the background index, and Back returns the current page's drawable id with
 * result code 2. tempPhotoFile is chosen in onCreate and shared by every later step, so onCreate
 * must run before any result arrives.
 */
package com.miritor.lockscreen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.miritor.lockscreen.R;
import com.miritor.lockscreen.SelectedBackground;
import com.miritor.lockscreen.util.AppSettings;
import com.miritor.lockscreen.croplib.CropImage;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BackgroundSelect extends Activity {
	ViewPager pager;
	PagerAdapter pagerAdapter;
	int lastClickedViewId;
	Button applyButton,cancelButton;
	CirclePageIndicator indicator;
	/**
	 * Position 0 holds the picker tile, and positions 1 to 7 hold the stock backgrounds; Apply
	 * saves these positions directly as the background index.
	 */
	int[] imageIds;
	private AdView adView;
	/**
	 * The same path is written by the picker copy, passed to the cropper and decoded after
	 * cropping.
	 */
	private File tempPhotoFile;

	
	 
	   @Override
	   public void onBackPressed() {
	      // THIS WILL CLOSE THIS ACTIVITY AND RETURN BACK TO THE PARENT ACTIVITY
		   Intent mIntent = new Intent();
		   // The result carries the drawable id of the page shown now, which may not be the page
		   // last tapped; 2 is a custom code, neither RESULT_OK (-1) nor RESULT_CANCELED (0).
		   mIntent.putExtra("imageID",imageIds[pager.getCurrentItem()]);
		   setResult(2,mIntent);
		   finish();
	        super.onBackPressed();
	   }
	   
	public class ImagePagerAdapter extends PagerAdapter {
		Context context;
		int[] imageIds;
		LayoutInflater inflater;

		public ImagePagerAdapter(Context context, int[] imageIds) {
			this.context = context;
			this.imageIds = imageIds;
		}

		@Override
		public int getCount() {
			return imageIds.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The inflater is fetched again for every page and cached in the field.
			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(R.layout.viewpager_itembg,
					container, false);
			ImageView imageView = (ImageView) itemView.findViewById(R.id.flag);
			imageView.setImageResource(imageIds[position]);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// These static fields are shared app-wide, so the tap takes effect there even
					// if the user then cancels.
					SelectedBackground.selectedImageId = imageIds[position];
					SelectedBackground.selectedPosition = position;
					Intent mIntent = new Intent();
					mIntent.putExtra("imageId", imageIds[position]);
					lastClickedViewId = v.getId();
					// setResult only records the result; it is delivered when the activity
					// finishes.
					setResult(2, mIntent);
					// the first page lets the user pick an own image
					if (position == 0) 
						launchImagePicker();
				}
			});

			container.addView(itemView);
			return itemView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so identity comparison is
			// enough.
			return view == object;
		}
	}
	/**
	 * Initialized at construction to this activity; onActivityResult passes it to AppSettings.
	 */
	Context activityContext=this;
	/**
	 * Handles starting an intent to pick an image.
	 */
	private void launchImagePicker() {
		Log.e("selcetImahee", "yes");
		Intent i = new Intent(Intent.ACTION_PICK);
		i.setType("image/*");
		// Request code 1 is handled by case 1 of onActivityResult.
		startActivityForResult(i, 1);
	}

	/**
	 * Utility method to copy the {@link InputStream} content to an
	 * {@link OutputStream}.
	 * 
	 * @param input
	 *            input stream
	 * @param output
	 *            output stream
	 * @throws IOException
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		// Reads until read returns -1; for example, 2500 bytes go out as 1024, 1024 and 452.
		// Neither stream is closed here, so the caller owns both.
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * Handles launching the crop activity.
	 */
	private void launchCropper() {

		Intent i = new Intent(this, CropImage.class);
		// The cropper gets a file path rather than a content URI, which is why the picked image is
		// copied to tempPhotoFile first.
		i.putExtra("image-path", tempPhotoFile.getPath());
		i.putExtra("scale", true);
		i.putExtra("aspectX", 3);
		i.putExtra("aspectY", 5);
		startActivityForResult(i, 3);
	}

	/**
	 * Convenience method to convert a bitmap to a base64 string.
	 */
	public String bitmapToBase64(Bitmap bmp) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect; Base64.DEFAULT inserts
		// line breaks into the output.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
		byte[] byteArray = stream.toByteArray();
		return Base64.encodeToString(byteArray, Base64.DEFAULT);
	}
	
	/**
	 * Receiving image picker result and starting the cropping activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		// Non-OK results, including a cancelled pick or crop, are only logged and go no further.
		if (resultCode != RESULT_OK) {
			Log.e("Result_Ok", "-1");
			Log.e("resultCode", "" + resultCode);
		} else {

			switch (requestCode) {
			
			case 1:
				// let's pick the image and start cropping
				try {
					Log.e("requestCode", "" + requestCode);
					Log.e("resultCode", "" + resultCode);
					Log.e("data", "" + data.getData());
					// The picked content URI is copied into tempPhotoFile so the cropper can open
					// it by path.
					InputStream in = getContentResolver().openInputStream(data.getData());
					OutputStream out = new FileOutputStream(tempPhotoFile);

					try {
						copyStream(in, out);
					} finally {
						// The finally block closes both streams whether or not the copy succeeds.
						out.close();
						in.close();
					}

					launchCropper();

				} catch (Exception e) {
					Log.e("MainActivity", "Error while creating temp file", e);
				}
				break;
			case 3:

				// we have a result from the crop activity
				String filePath = data.getStringExtra("image-path");
				// Returning here skips super.onActivityResult.
				if (filePath == null) {
					return;
				}

				// decode the cropped image from the temp file
				Bitmap bmp = BitmapFactory.decodeFile(tempPhotoFile.getPath());

				String base64 = this.bitmapToBase64(bmp);

				AppSettings.setCustomBackground(activityContext,base64);
				// Index 0 matches the picker page, marking the custom image as the chosen
				// background.
				AppSettings.setBackgroundIndex(activityContext,0);
				finish();

				break;
			
			case 2:	
				// Request code 2 goes straight to cropping whatever tempPhotoFile already holds.
				launchCropper();
				break;

			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.background_selections);

		imageIds = new int[] { 
				R.drawable.selectbackimage, 
				R.drawable.back1,
				R.drawable.back2, 
				R.drawable.back3, 
				R.drawable.back4,
				R.drawable.back5, 
				R.drawable.back6,
				R.drawable.back7 };
		
		// The temp file goes to external storage when it is mounted, and to app-private storage
		// otherwise.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
		} else {
			tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
		}
		pager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new ImagePagerAdapter(BackgroundSelect.this, imageIds);
		pager.setAdapter(pagerAdapter);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);

		// This listener replaces the one the indicator registers in setViewPager, so
		// onPageSelected moves the indicator by hand.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				indicator.setCurrentItem(position);
				// The button fields are assigned further down, but page changes only arrive after
				// onCreate returns, so they are set by then.
				if(position==0)
				{
					applyButton.setVisibility(View.GONE);
					cancelButton.setVisibility(View.GONE);
				}
				else
				{
					applyButton.setVisibility(View.VISIBLE);
					cancelButton.setVisibility(View.VISIBLE);	
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageScrollStateChanged(int state) {}
		});
		applyButton = (Button) findViewById(R.id.apply);
		applyButton.setTypeface(Typeface.createFromAsset(getAssets(),"font.ttf"));
		
		cancelButton = (Button) findViewById(R.id.cancle);
		cancelButton.setTypeface(Typeface.createFromAsset(getAssets(),"font.ttf"));
		// The pager opens on page 0, the picker page, so both buttons start hidden.
		applyButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		applyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stores the page position as the index; for example, page 3 (back3) saves 3, and
				// the custom image is left as it was.
				AppSettings.setBackgroundIndex(BackgroundSelect.this,pager.getCurrentItem());
				finish();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes without setting a result or touching AppSettings.
				finish();
			}
		});
	
		
		adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
	
		
	}
	
	@Override
	public void onDestroy() {
		// The ad view is paused before super.onPause and resumed after super.onResume.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}
	
}
