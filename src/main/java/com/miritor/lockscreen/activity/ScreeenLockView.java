/*
 * Shows a full-screen PIN lock as an overlay view that is added through WindowManager on top of
 * other windows, rather than as the activity's own content. onCreate builds rootLayout from the
 * main layout, picks a background from AppSettings and sets up a two-page pager: page 1 shows a
 * clock that a background thread updates every second, and page 0 shows the keypad. When the pin
 * status is 1, swiping to page 0 unlocks instead. Digit clicks go to onDigitEntered, which builds
 * up enteredPin and compares it with correctPin at four digits. A match removes the overlay and
 * finishes; a mismatch locks input and runs WrongPinTask, which clears the entry about a second
 * later. A phone-state listener takes the overlay down during calls and puts it back when the line
 * goes idle, and onDestroy removes the overlay, the listener and the clock thread.
 */
package com.miritor.lockscreen.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miritor.lockscreen.R;
import com.miritor.lockscreen.util.AppSettings;
import com.miritor.lockscreen.shimmer.ShimmerAnimator;
import com.miritor.lockscreen.shimmer.ShimmerTextView;
import com.miritor.lockscreen.view.ViewPagerCistom;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The activity's own window is only made fullscreen; what the user sees is rootLayout in a
 * separate overlay window, so every unlock path must remove that view as well as call finish.
 */
public class ScreeenLockView extends Activity {

	/**
	 * The number of pages
	 */
	private int pageCount = 2;
	/**
	 * Whether input is blocked after a wrong PIN
	 */
	private boolean inputLocked = false;

	/**
	 * These are assigned only when the pager builds page 0; each digit's click handler passes its
	 * own field to onDigitEntered.
	 */
	private Button deleteButton, digitButton1, digitButton2,
			digitButton3, digitButton4, digitButton5, digitButton6, digitButton7,
			digitButton8, digitButton9, digitButton0;

	/**
	 * The PIN digit text boxes
	 */
	private TextView pinBox0, pinBox1, pinBox2, pinBox3, statusMessage;

	/**
	 * The correct PIN
	 */
	private String correctPin = "0";
	/**
	 * The currently entered PIN
	 */
	private String enteredPin;

	/**
	 * Holds the same object as this; AppSettings calls and the inner listeners use it as their
	 * context.
	 */
	Context context = this;
	/**
	 * Indexed by AppSettings.getButtonStyle, so a style must lie in 0..15; any other value throws
	 * ArrayIndexOutOfBoundsException when page 0 is built.
	 */
	int[] digitBackgrounds = {
			R.drawable.a0,
			R.drawable.a1,
			R.drawable.a2,
			R.drawable.a3,
			R.drawable.a4,
			R.drawable.a5,
			R.drawable.a6,
			R.drawable.a7,
			R.drawable.a8,
			R.drawable.a9,
			R.drawable.a10,
			R.drawable.a11,
			R.drawable.a12,
			R.drawable.a13,
			R.drawable.a14,
			R.drawable.a15};
	/**
	 * The pressed drawables for the same style index; this array must keep the same length and
	 * order as digitBackgrounds so each style gets a matching pair.
	 */
	int[] pressedDigitBackgrounds = {
			R.drawable.a0t,
			R.drawable.a1t,
			R.drawable.a2t,
			R.drawable.a3t,
			R.drawable.a4t,
			R.drawable.a5t,
			R.drawable.a6t,
			R.drawable.a7t,
			R.drawable.a8t,
			R.drawable.a9t,
			R.drawable.a10t,
			R.drawable.a11t,
			R.drawable.a12t,
			R.drawable.a13t,
			R.drawable.a14t,
			R.drawable.a15t};
	/**
	 * Arrays of the PIN digit text boxes for iteration
	 */
	private TextView[] pinBoxes;
	/**
	 * Taken from the application context in onCreate and used for every add and remove of
	 * rootLayout: at startup, on unlock, during calls and in onDestroy.
	 */
	private WindowManager windowManager;
	/**
	 * Root of the overlay; onDestroy checks getParent to tell whether it is still attached to the
	 * window manager.
	 */
	private RelativeLayout rootLayout;
	/**
	 * Reloaded on every wrong PIN and applied to all four PIN boxes together.
	 */
	Animation shakeAnimation;
	/**
	 * Loaded once in onCreate before the adapter is set, because instantiateItem reads it for page
	 * labels.
	 */
	private Typeface typeface;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private ShimmerTextView shimmerTextView;
	/**
	 * Created only on Honeycomb and newer, so it stays null on older versions; page 1 checks the
	 * same version before using it.
	 */
	private ShimmerAnimator shimmerAnimator;
	/**
	 * Set when page 1 is built; it stays null if that page was never created, which onDestroy
	 * allows for.
	 */
	private Thread clockThread;
	/**
	 * Kept so onDestroy can unregister this same listener with LISTEN_NONE.
	 */
	private PhoneStateListener callListener;
	/**
	 * Whether a call has taken the overlay away; it comes back when the call ends
	 */
	private boolean hiddenForCall = false;
	/**
	 * The unlock sound's MediaPlayer is not kept in any field and the activity finishes right
	 * after start, so each player releases itself when playback completes.
	 */
	private MediaPlayer.OnCompletionListener releaseWhenPlayed = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			mp.release();
		}
	};

	/**
	 * Decodes the Base64 text to bytes and then to a bitmap. It returns null if BitmapFactory
	 * cannot decode the bytes or if any exception is thrown on the way, so callers get null
	 * instead of an exception.
	 */
	public static Bitmap decodeBase64Bitmap(String base64Bitmap) {
        Bitmap bitmap = null;

        try {
            byte[] decodedBytes = Base64.decode(base64Bitmap, Base64.DEFAULT);

            bitmap =  BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        } catch(Exception e) {
            // The message is read and discarded, so a failure shows up only as the null return.
            e.getMessage();
            
        }
        return bitmap;
    }
	/**
	 * Figures out what to do when a digit is pressed
	 *
	 * @param view
	 */
	private void onDigitEntered(View view, Button digitButton) {
		// If we're not in the lock down period allow input
		if (inputLocked == false) {
			// Each id check runs on its own; digit stays null if the button matches none of the
			// ten ids.
			String digit = null;
			if(digitButton.getId() == R.id.button0) {
				digit="0";
			}
			if(digitButton.getId() == R.id.button1) {
				digit="1";
			}
			if(digitButton.getId() == R.id.button2) {
				digit="2";
			}
			if(digitButton.getId() == R.id.button3) {
				digit="3";
			}
			if(digitButton.getId() == R.id.button4) {
				digit="4";
			}
			if(digitButton.getId() == R.id.button5) {
				digit="5";
			}
			if(digitButton.getId() == R.id.button6) {
				digit="6";
			}
			if(digitButton.getId() == R.id.button7) {
				digit="7";
			}
			if(digitButton.getId() == R.id.button8) {
				digit="8";
			}
			if(digitButton.getId() == R.id.button9) {
				digit="9";
			}

			// If less than 4 numbers have been entered
			if (enteredPin.length() < 4) {
				// Add the latest digit
				enteredPin += digit;
				// Example: with enteredPin "12" and button 7 pressed, enteredPin becomes "127" and
				// box index 2 gets the fill marker.
				Log.v("PinView", "User entered digit " + enteredPin.length());

				// Mark the box of the latest digit as filled
				pinBoxes[enteredPin.length() - 1].setText("8");

				// If we've entered four numbers then check the PIN
				if (enteredPin.length() == 4) {
					// If we enter the correct PIN
					if (enteredPin.equals(correctPin)) {
						// Unlock feedback: vibration and sound are each played only when their own
						// setting reads 0, independently of each other.
						if(AppSettings.getVibrateStatus(context) == 0) {
							Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);  
							v.vibrate(200);
						}
						if(AppSettings.getSoundStatus(context) == 0) {
							// The player is freed by releaseWhenPlayed once the clip ends.
							MediaPlayer mp = MediaPlayer.create(getBaseContext(), R.raw.a);
							mp.setOnCompletionListener(releaseWhenPlayed);
							mp.start();					
						}
						// The overlay must be removed before finish, because it was added to the
						// window manager and not set as content; finish alone would leave it on
						// screen. Afterwards getParent is null, so onDestroy does not remove it a
						// second time.
						windowManager.removeView(rootLayout);
						Log.e("lock", "unlock");

						finish();
					} else {
						// On a mismatch enteredPin keeps its four digits and inputLocked stays
						// true until WrongPinTask resets both, so digits and delete are ignored
						// during the delay.
						statusMessage.setTextColor(Color.RED);
						statusMessage.setText("Wrong PIN");
						shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shaking);
						pinBox0.startAnimation(shakeAnimation);
						pinBox1.startAnimation(shakeAnimation);
						pinBox2.startAnimation(shakeAnimation);
						pinBox3.startAnimation(shakeAnimation);

						// Wrong PIN entered
						inputLocked = true;
						Log.v("PinView", "Wrong PIN");
						// The empty string argument is passed through to doInBackground and is not
						// used there.
						new WrongPinTask().execute("");
					}
				}
			}
			// Four digits are already entered: start a new PIN with this digit
			else {

				// Reached when four digits are already present and input is not locked. The boxes
				// and message are cleared and this digit starts a new PIN; for example "5831"
				// followed by 2 becomes "2" with only box 0 marked.
				pinBoxes[0].setText("");
				pinBoxes[1].setText("");
				pinBoxes[2].setText("");
				pinBoxes[3].setText("");

				// Reset the PIN
				enteredPin = "";

				// Clear the message box
				statusMessage.setText("");

				// Add the latest digit
				enteredPin += digit;
				Log.v("PinView", "User entered digit " + enteredPin.length());

				// Mark the box of the latest digit as filled
				pinBoxes[enteredPin.length() - 1].setText("8");
			}
		}
		return;
	}

	/**
	 * Registers callListener for call-state changes. Ringing and off-hook both take the overlay
	 * down, and idle brings it back only if a call removed it.
	 */
	void listenForPhoneCalls() {
		TelephonyManager telephony = (TelephonyManager) 
				getSystemService(Context.TELEPHONY_SERVICE); 
		telephony.listen(callListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) 
			{
				// Ringing
				if (state == TelephonyManager.CALL_STATE_RINGING) 
				{
					try 
					{
						// If the view is already detached, as when ringing is followed by
						// off-hook, removeView throws and the catch absorbs it; hiddenForCall
						// stays true from the first removal.
						windowManager.removeView(rootLayout);
						// Set only after a successful removal, so idle re-adds the overlay only
						// when a call really took it away.
						hiddenForCall = true;
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
				// Off hook
				if (state == TelephonyManager.CALL_STATE_OFFHOOK) 
				{
					try 
					{
						windowManager.removeView(rootLayout);
						hiddenForCall = true;
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
				// Idle: the call has ended, so the lock comes back
				if (state == TelephonyManager.CALL_STATE_IDLE && hiddenForCall)
				{
					// The flag is cleared before re-adding, so a second idle event does not try to
					// add the view twice. The view is re-added with the layout params it kept from
					// its first addView in onCreate.
					hiddenForCall = false;
					windowManager.addView(rootLayout, rootLayout.getLayoutParams());
				}
			}
		}
				, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These flags apply to the activity's own window; the lock itself uses the separate params
		// built next.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// TYPE_SYSTEM_ALERT places rootLayout above other apps. SHOW_WHEN_LOCKED and
		// DISMISS_KEYGUARD let it appear over the system keyguard, and TRANSLUCENT allows the
		// transparent backgrounds used below.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD),
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);
		rootLayout = new RelativeLayout(getBaseContext());
		getWindow().setAttributes(lp);
		// The call listener is registered before the overlay exists; its handlers reach rootLayout
		// only through the fields assigned here.
		listenForPhoneCalls();
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		prefsEditor = prefs.edit();
		// The main layout is inflated into rootLayout, so the pager and the background ImageView
		// are looked up through rootLayout.
		View.inflate(this, R.layout.main, rootLayout);	

		// enteredPin and the pinBoxes array must exist before the adapter builds page 0, which
		// fills the array.
		enteredPin = "";
		pinBoxes = new TextView[4];

		correctPin = AppSettings.getPin(context);
		
		
		// A stored PIN of any length other than four could never equal a four-digit entry. The pin
		// status is then forced to 1, so swiping to page 0 unlocks; for example a stored "123"
		// gives status 1.
		if(correctPin.length() != 4) {
			// Without a valid PIN the screen unlocks on swipe
			AppSettings.setPinStatus(context, 1);
		}
		// The animator is created only where the page-1 code later starts it.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			shimmerAnimator = new ShimmerAnimator();
		}
		ViewPagerCistom pager = (ViewPagerCistom) rootLayout.findViewById(R.id.pager);
		pager.set_max_pages(pageCount);

		
		// The background index decides what is shown. 0 uses the custom Base64 image and 11 uses
		// the image from the URI saved under "bgg", both with a transparent pager over the
		// ImageView; 1 to 7 use back1 to back7. Any other index leaves the pager's background
		// unchanged. The setting is read again for each comparison.
		if(AppSettings.getBackgroundIndex(context) == 0) {
			pager.setBackgroundAsset(R.drawable.transparent);
			try {
				ImageView imgv = (ImageView) rootLayout.findViewById(R.id.im);
				// A failed decode gives a null bitmap, which does not throw; only an exception in
				// this block switches the pager to back2.
				imgv.setImageBitmap(decodeBase64Bitmap(AppSettings.getCustomBackground(context)));
			} catch(Exception e) {
				pager.setBackgroundAsset(R.drawable.back2);
				e.printStackTrace();
			}

		} else if(AppSettings.getBackgroundIndex(context) == 1) {
			pager.setBackgroundAsset(R.drawable.back1);
		}
		else if(AppSettings.getBackgroundIndex(context) == 2) {
			pager.setBackgroundAsset(R.drawable.back2);
		}
		else if(AppSettings.getBackgroundIndex(context) == 3) {
			pager.setBackgroundAsset(R.drawable.back3);
		}
		else if(AppSettings.getBackgroundIndex(context) == 4) {
			pager.setBackgroundAsset(R.drawable.back4);
		}
		else if(AppSettings.getBackgroundIndex(context) == 5) {
			pager.setBackgroundAsset(R.drawable.back5);
		}
		else if(AppSettings.getBackgroundIndex(context) == 6) {
			pager.setBackgroundAsset(R.drawable.back6);
		}
		else if(AppSettings.getBackgroundIndex(context) == 7) {
			pager.setBackgroundAsset(R.drawable.back7);
		}
		else if(AppSettings.getBackgroundIndex(context) == 11) {
			pager.setBackgroundAsset(R.drawable.transparent);		
			try {
				ImageView imgv = (ImageView) rootLayout.findViewById(R.id.im);
				// The fallback to back1 happens only if an exception is thrown here, not when the
				// URI simply yields no image.
				imgv.setImageURI(Uri.parse(prefs.getString("bgg", "")));

			} catch(Exception e) {
				pager.setBackgroundAsset(R.drawable.back1);

				e.printStackTrace();
			}
		} 


		// Loaded before setAdapter, because the adapter reads typeface while it builds the pages.
		typeface = Typeface.createFromAsset(getAssets(), "font.ttf");
		pager.setAdapter(new PinPagerAdapter());

		// The pager opens on the clock page, so reaching the keypad, or unlocking by swipe, means
		// swiping to page 0.
		pager.setCurrentItem(1);

		pager.setOnPageChangeListener( new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				// The pin status is read on every page change, so only status 1 makes page 0
				// unlock; other statuses make page 0 show the keypad.
				if(AppSettings.getPinStatus(context) == 1) {
					if(position==0){

						if(AppSettings.getVibrateStatus(context) == 0) {
							Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);  
							v.vibrate(200);
						}
						if(AppSettings.getSoundStatus(context) == 0) {
							MediaPlayer mp = MediaPlayer.create(getBaseContext(), R.raw.a);
							mp.setOnCompletionListener(releaseWhenPlayed);
							mp.start();					
						}
						// The overlay is removed before finish for the same reason as in the PIN
						// unlock path.
						windowManager.removeView(rootLayout);
						finish();
					}
				}
			}
		});


		// The overlay is added last, after the pager, adapter and background are all configured.
		windowManager.addView(rootLayout,lp);


	}

	/**
	 * The overlay, the call listener and the clock go with the screen, also when a new lock
	 * screen replaces it before it is unlocked
	 */
	@Override
	protected void onDestroy() {
		// getParent is null once an unlock or a call has already removed the view, and removing it
		// again would throw.
		if (rootLayout.getParent() != null) {
			windowManager.removeView(rootLayout);
		}
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callListener,
				PhoneStateListener.LISTEN_NONE);
		// Interrupting wakes the clock thread from its sleep, and the thread then leaves its loop.
		if (clockThread != null) {
			clockThread.interrupt();
		}
		super.onDestroy();
	}




	/**
	 * Builds two pages: position 0 holds the keypad and PIN boxes, and position 1 holds the clock.
	 * Each built page is added to the container and returned as its own key object.
	 */
	private class PinPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Uses the same pageCount that onCreate passes to set_max_pages.
			return pageCount;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			View layout = null;

			if (position == 0) {


				// Inflated without a parent and added to the container at the end of this branch.
				layout = getLayoutInflater().inflate(R.layout.viewpagerpage1, null);
				// With pin status 0 the rv layout is made visible with a transparent background.
				if(AppSettings.getPinStatus(context) == 0) {
					RelativeLayout rLayout = (RelativeLayout) layout.findViewById(R.id.rv);		
					rLayout.setBackgroundResource(R.drawable.transparent);
					rLayout.setVisibility(View.VISIBLE);
				}
				////here button definetion
				deleteButton = (Button) layout.findViewById(R.id.buttonDeleteBack);
				deleteButton.setTypeface(typeface);
				TextView textView = (TextView) layout.findViewById(R.id.titleBox);
				textView.setTypeface(typeface);

				// Ignored during the wrong-PIN lockout. It removes the last digit and clears the
				// box at the new length; for example "473" becomes "47" and box 2 is cleared. An
				// empty entry is left as it is.
				deleteButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (inputLocked == false) {

							if (enteredPin.length() > 0) {

								enteredPin = enteredPin.substring(0, enteredPin.length() - 1);

								pinBoxes[enteredPin.length()].setText("");
							}
						}
					}
				});

				// These fields and the pinBoxes array are filled here, and both onDigitEntered and
				// WrongPinTask rely on them being set.
				pinBox0 = (TextView) layout.findViewById(R.id.pinBox0);
				pinBox1 = (TextView) layout.findViewById(R.id.pinBox1);
				pinBox2 = (TextView) layout.findViewById(R.id.pinBox2);
				pinBox3 = (TextView) layout.findViewById(R.id.pinBox3);
				pinBoxes[0] = pinBox0;
				pinBoxes[1] = pinBox1;
				pinBoxes[2] = pinBox2;
				pinBoxes[3] = pinBox3;
				statusMessage = (TextView) layout.findViewById(R.id.statusMessage);
				statusMessage.setTypeface(typeface);
				///here button definetion for digit 0
				digitButton0 = (Button) layout.findViewById(R.id.button0);
				// Buttons 0 to 9 each repeat the same setup: the typeface is loaded again from the
				// asset, the style background is set, the touch listener swaps drawables and the
				// click is routed to onDigitEntered.
				digitButton0.setTypeface(Typeface.createFromAsset(getAssets(),
						"font.ttf"));
				digitButton0.setBackgroundResource(digitBackgrounds[AppSettings.getButtonStyle(context)]);
				// Swaps to the pressed drawable on down and back on up, re-reading the style each
				// time. Returning false lets the event go on to the click listener.
				digitButton0.setOnTouchListener(new OnTouchListener() {
					@SuppressLint("ClickableViewAccessibility")
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() == MotionEvent.ACTION_DOWN)
							digitButton0.setBackgroundResource(pressedDigitBackgrounds[AppSettings.getButtonStyle(context)]);
						if(event.getAction() == MotionEvent.ACTION_UP)
							digitButton0.setBackgroundResource(digitBackgrounds[AppSettings.getButtonStyle(context)]);
						return false;
					}
				});
				digitButton0.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						onDigitEntered(view, digitButton0);
					}
				});


				/////here button definetion for digit1
				digitButton1 = (Button) layout.findViewById(R.id.button1);
				digitButton1.setTypeface(Typeface.createFromAsset(getAssets(),
						"font.ttf"));
				digitButton1.setBackgroundResource(digitBackgrounds[AppSettings.getButtonStyle(context)]);
				digitButton1.setOnTouchListener(new OnTouchListener() {
					@SuppressLint("ClickableViewAccessibility")
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() == MotionEvent.ACTION_DOWN)
							digitButton1.setBackgroundResource(pressedDigitBackgrounds[AppSettings.getButtonStyle(context)]);
						if(event.getAction() == MotionEvent.ACTION_UP)
							digitButton1.setBackgroundResource(digitBackgrounds[AppSettings.getButtonStyle(context)]);
						return false;
					}
				});
				digitButton1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						onDigitEntered(view, digitButton1);
					}
				});

				///here button definetion for digit 2
				digitButton2 = (Button) layout.findViewById(R.id.button2);
				digitButton2.setTypeface(Typeface.createFromAsset(getAssets(),
						"font.ttf"));
				digitButton2.setBackgroundResource(digitBackgrounds[AppSettings.getButtonStyle(context)]);
				digitButton2.setOnTouchListener(new OnTouchListener() {
					@SuppressLint("ClickableViewAccessibility")
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() == MotionEvent.ACTION_DOWN)
							digitButton2.setBackgroundResource(pressedDigitBackgrounds[AppSettings.getButtonStyle(context)]);
						if(event.getAction() == MotionEvent.ACTION_UP)
							digitButton2.setBackgroundResource(digitBackgrounds[AppSettings.getButtonStyle(context)]);
						return false;
					}
				});
				digitButton2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						onDigitEntered(view, digitButton2);
					}
				});

				///here button definetion for digit 3
				digitButton3 = (Button) layout.findViewById(R.id.button3);
				digitButton3.setTypeface(Typeface.createFromAsset(getAssets(),
						"font.ttf"));
				digitButton3.setBackgroundResource(digitBackgrounds[AppSettings.getButtonStyle(context)]);
				digitButton3.setOnTouchListener(new OnTouchListener() {
					@SuppressLint("ClickableViewAccessibility")
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() == MotionEvent.ACTION_DOWN)
							digitButton3.setBackgroundResource(pressedDigitBackgrounds[AppSettings.getButtonStyle(context)]);
						if(event.getAction() == MotionEvent.ACTION_UP)
							digitButton3.setBackgroundResource(digitBackgrounds[AppSettings.getButtonStyle(context)]);
						return false;
					}
				});
				digitButton3.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						onDigitEntered(view, digitButton3);
					}
				});
				////here button definetion for digit 4
				digitButton4 = (Button) layout.findViewById(R.id.button4);
				digitButton4.setTypeface(Typeface.createFromAsset(getAssets(),
						"font.ttf"));
				digitButton4.setBackgroundResource(digitBackgrounds[AppSettings.getButtonStyle(context)]);
				digitButton4.setOnTouchListener(new OnTouchListener() {
					@SuppressLint("ClickableViewAccessibility")
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() == MotionEvent.ACTION_DOWN)
							digitButton4.setBackgroundResource(pressedDigitBackgrounds[AppSettings.getButtonStyle(context)]);
						if(event.getAction() == MotionEvent.ACTION_UP)
							digitButton4.setBackgroundResource(digitBackgrounds[AppSettings.getButtonStyle(context)]);
						return false;
					}
				});
				digitButton4.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						onDigitEntered(view, digitButton4);
					}
				});

				////here button definetion for digit 5
				digitButton5 = (Button) layout.findViewById(R.id.button5);
				digitButton5.setTypeface(Typeface.createFromAsset(getAssets(),
						"font.ttf"));
				digitButton5.setBackgroundResource(digitBackgrounds[AppSettings.getButtonStyle(context)]);
				digitButton5.setOnTouchListener(new OnTouchListener() {
					@SuppressLint("ClickableViewAccessibility")
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() == MotionEvent.ACTION_DOWN)
							digitButton5.setBackgroundResource(pressedDigitBackgrounds[AppSettings.getButtonStyle(context)]);
						if(event.getAction() == MotionEvent.ACTION_UP)
							digitButton5.setBackgroundResource(digitBackgrounds[AppSettings.getButtonStyle(context)]);
						return false;
					}
				});
				digitButton5.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						onDigitEntered(view, digitButton5);
					}
				});

				////here button definetion for digit 6
				digitButton6 = (Button) layout.findViewById(R.id.button6);
				digitButton6.setTypeface(Typeface.createFromAsset(getAssets(),
						"font.ttf"));
				digitButton6.setBackgroundResource(digitBackgrounds[AppSettings.getButtonStyle(context)]);
				digitButton6.setOnTouchListener(new OnTouchListener() {
					@SuppressLint("ClickableViewAccessibility")
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() == MotionEvent.ACTION_DOWN)
							digitButton6.setBackgroundResource(pressedDigitBackgrounds[AppSettings.getButtonStyle(context)]);
						if(event.getAction() == MotionEvent.ACTION_UP)
							digitButton6.setBackgroundResource(digitBackgrounds[AppSettings.getButtonStyle(context)]);
						return false;
					}
				});
				digitButton6.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						onDigitEntered(view, digitButton6);
					}
				});

				////here button definetion for digit 7
				digitButton7 = (Button) layout.findViewById(R.id.button7);
				digitButton7.setTypeface(Typeface.createFromAsset(getAssets(),
						"font.ttf"));
				digitButton7.setBackgroundResource(digitBackgrounds[AppSettings.getButtonStyle(context)]);
				digitButton7.setOnTouchListener(new OnTouchListener() {
					@SuppressLint("ClickableViewAccessibility")
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() == MotionEvent.ACTION_DOWN)
							digitButton7.setBackgroundResource(pressedDigitBackgrounds[AppSettings.getButtonStyle(context)]);
						if(event.getAction() == MotionEvent.ACTION_UP)
							digitButton7.setBackgroundResource(digitBackgrounds[AppSettings.getButtonStyle(context)]);
						return false;
					}
				});
				digitButton7.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						onDigitEntered(view, digitButton7);
					}
				});

				////here button definetion for digit 8
				digitButton8 = (Button) layout.findViewById(R.id.button8);
				digitButton8.setTypeface(Typeface.createFromAsset(getAssets(),
						"font.ttf"));
				digitButton8.setBackgroundResource(digitBackgrounds[AppSettings.getButtonStyle(context)]);
				digitButton8.setOnTouchListener(new OnTouchListener() {
					@SuppressLint("ClickableViewAccessibility")
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() == MotionEvent.ACTION_DOWN)
							digitButton8.setBackgroundResource(pressedDigitBackgrounds[AppSettings.getButtonStyle(context)]);
						if(event.getAction() == MotionEvent.ACTION_UP)
							digitButton8.setBackgroundResource(digitBackgrounds[AppSettings.getButtonStyle(context)]);
						return false;
					}
				});
				digitButton8.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						onDigitEntered(view, digitButton8);
					}
				});

				////here button definetion for digit 9
				digitButton9 = (Button) layout.findViewById(R.id.button9);
				digitButton9.setTypeface(Typeface.createFromAsset(getAssets(),
						"font.ttf"));
				digitButton9.setBackgroundResource(digitBackgrounds[AppSettings.getButtonStyle(context)]);
				digitButton9.setOnTouchListener(new OnTouchListener() {
					@SuppressLint("ClickableViewAccessibility")
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() == MotionEvent.ACTION_DOWN)
							digitButton9.setBackgroundResource(pressedDigitBackgrounds[AppSettings.getButtonStyle(context)]);
						if(event.getAction() == MotionEvent.ACTION_UP)
							digitButton9.setBackgroundResource(digitBackgrounds[AppSettings.getButtonStyle(context)]);
						return false;
					}
				});
				digitButton9.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						onDigitEntered(view, digitButton9);
					}
				});
				// The page is added here; destroyItem later removes the same view.
				container.addView(layout);
			} else if (position == 1) {
				// Clock page: its labels are filled once right away so they are not empty during
				// the first second.
				layout = getLayoutInflater().inflate(R.layout.viewpagerpage2, null);

				final TextView timeView = (TextView) layout.findViewById(R.id.textView1);
				final TextView dateView = (TextView) layout.findViewById(R.id.textView2);
				final TextView amPmView = (TextView) layout.findViewById(R.id.textView5);
				shimmerTextView = (ShimmerTextView) layout.findViewById(R.id.shimmer_tv);
				shimmerTextView.setTypeface(typeface);
				// The shimmer is started only where shimmerAnimator was created; otherwise the
				// text is simply set to white.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
					shimmerAnimator.start(shimmerTextView);
				}else{
					shimmerTextView.setTextColor(Color.WHITE);

				}

				Date today = Calendar.getInstance().getTime();
				SimpleDateFormat formatter;
				// Time format 0 gives 12-hour "hh:mm" with an AM/PM label; any other value gives
				// 24-hour "HH:mm" and a blank label. For example, 14:05 shows as "02:05" with the
				// PM marker, or as "14:05".
				if(AppSettings.getTimeFormat(context) == 0)
					formatter = new SimpleDateFormat("hh:mm");
				else
					formatter = new SimpleDateFormat("HH:mm");
				String time = formatter.format(today);	

				// The date pattern gives the full weekday name, then the day, month abbreviation
				// and year separated by colons.
				SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE dd:MMM:yyyy");
				String date = dateFormat.format(today);

				SimpleDateFormat amPmFormat = new SimpleDateFormat("a");		
				String amPm = amPmFormat.format(today);	

				if(AppSettings.getTimeFormat(context) == 0)
					amPmView.setText(amPm);
				else
					amPmView.setText("");
				timeView.setText(time);				
				dateView.setText(date);

				timeView.setTypeface(typeface);
				amPmView.setTypeface(typeface);
				dateView.setTypeface(typeface);

				// Refreshes the time, date and AM/PM labels every second
				clockThread = new Thread() {

					@Override					
					public void run() {					
						// The loop stops when the thread is interrupted: either this check sees
						// the flag, or sleep throws InterruptedException, which leads to the
						// break.
						while (!isInterrupted()) {
							try {					
								Thread.sleep(1000);

								// The TextViews are updated on the UI thread, because views may
								// only be changed there.
								runOnUiThread(new Runnable() { 	

									@Override
									public void run() {					

										Date today = Calendar.getInstance()
												.getTime();
										SimpleDateFormat formatter;


										// The time format is read again on every tick, so a
										// changed setting shows within about a second.
										if(AppSettings.getTimeFormat(context) == 0)
											formatter = new SimpleDateFormat("hh:mm");
										else
											formatter = new SimpleDateFormat("HH:mm");

										String time = formatter.format(today);	

										SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE dd:MMM:yyyy");
										String date = dateFormat.format(today);

										SimpleDateFormat amPmFormat = new SimpleDateFormat("a");		
										String amPm = amPmFormat.format(today);		
										if(AppSettings.getTimeFormat(context) == 0)
											amPmView.setText(amPm);
										else
											amPmView.setText("");
										timeView.setText(time);
										dateView.setText(date);

									}

								});

							} catch (InterruptedException e) {
								break;
							}
						}
					}
				};
				clockThread.start();



				container.addView(layout);
			}
			// Only positions 0 and 1 occur because getCount returns pageCount; for any other
			// position nothing is added and null is returned.
			return layout;
		}

		/**
		 * Protocol for destroying items for removal
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object view) {
			// The key object is the layout that instantiateItem returned, so it can be removed
			// directly.
			container.removeView((View)view);
		}
		/**
		 * Is the item a valid page?
		 */
		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// A view matches its page only when it is the very object instantiateItem returned.
			return view == obj;
		}
	}

	/**
	 * Waits about a second off the UI thread in doInBackground, then resets the PIN entry on the
	 * UI thread in onPostExecute, which clears inputLocked.
	 */
	private class WrongPinTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
		}
		/**
		 * Waits briefly while the wrong PIN message is displayed
		 */
		protected String simulateDelay(String... params) {
			// If the PIN was wrong then we need to wait for a second
			// before clearing the PIN and re-enabling the four digit buttons
			for (int i = 0; i < 2; i++) {
				// Two 500 ms sleeps make up the delay. An interrupted sleep is only logged and the
				// loop goes on, so the wait can be shorter.
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// The result string is passed to resetPinEntry, which does not use it.
			return "Executed";
		}
		protected void handleProgress(Void... values) {
		}
		/**
		 * Callback to reset the PIN text boxes
		 *
		 * @param result
		 */
		protected void resetPinEntry(String result) {
			// Runs from onPostExecute on the UI thread, so it can change the views safely.
			// Clearing enteredPin and then inputLocked lets the next digit start a new PIN.
			statusMessage.setText("");
			pinBoxes[0].setText("");
			pinBoxes[1].setText("");
			pinBoxes[2].setText("");
			pinBoxes[3].setText("");

			// Reset the PIN
			enteredPin = "";

			// Enable the input buttons
			inputLocked = false;
		}
		@Override
		protected String doInBackground(String... params) {
			// Runs on a background thread, so the sleeps do not block the UI.
			return simulateDelay(params);
		}
		@Override
		protected void onPostExecute(String result) {
			resetPinEntry(result);
		}
		@Override
		protected void onProgressUpdate(Void... values) {
			handleProgress(values);
		}
	}

}
