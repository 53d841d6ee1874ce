/*
 * Shows the lock-screen app's settings screen and keeps each switch in step with the values stored
 * through AppSettings. On every onResume it loads a banner and a new interstitial ad, applies the
 * asset font to seventeen labels, binds the views and paints each switch from its stored value,
 * attaches the click handlers, and starts ScreenService if the lock is on. The lock, PIN, vibrate
 * and sound switches share one convention: a stored 0 shows the checked image and a 1 the plain
 * one, and each tap writes the opposite value and swaps the image. The other rows open further
 * activities, or outside store and share pages.
 */
package com.miritor.lockscreen.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.miritor.lockscreen.R;
import com.miritor.lockscreen.util.AppSettings;
import com.miritor.lockscreen.service.ScreenService;

public class MainActivity extends Activity {
    ImageView pinToggle;
    ImageView soundToggle;
    ImageView timeFormatImage;
    ImageView lockToggle;
    /**
     * Set when the instance is constructed, so it is the activity itself; most AppSettings calls
     * here pass it.
     */
    Context context = MainActivity.this;
    ScrollView scrollView;
    ImageView vibrateToggle;
    LinearLayout lockScreenDesignLayout;
    LinearLayout pinChangeLayout;
    LinearLayout backgroundLayout;
    LinearLayout previewLayout;
    LinearLayout rateUsLayout;

    LinearLayout shareLayout, moreAppsLayout, timeFormatLayout;
    TextView textView1;
    TextView textView2;
    TextView textView3;
    TextView textView4;
    TextView textView5;
    TextView textView6;
    TextView textView7;
    TextView textView8;
    TextView textView9;
    TextView textView10;
    TextView textView11;
    TextView textView12;
    TextView textView13;
    TextView textView14;
    TextView textView15;
    TextView textView16;
    TextView textView17;

    /**
     * Replaced with a new instance on each onResume, and the lock switch handler reads the field
     * at tap time, so it always works with the ad from the latest resume.
     */
    InterstitialAd interstitialAd;
    private AdView adView;
    /**
     * Must run after initViews, which assigns every view field used here; otherwise the first
     * setOnClickListener call throws a NullPointerException.
     */
    private void setClickListeners() {
        lockToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // a stored value of 0 means the lock screen is enabled
                if(AppSettings.getLockStatus(context) == 1){
                    // Turning the lock on starts the service before the stored status becomes 0.
                    startService(new Intent(MainActivity.this, ScreenService.class));
                    AppSettings.setLockStatus(context,0);
                    lockToggle.setImageResource(R.drawable.toggalcheck);
                }
                else{

                    // Turning the lock off writes 1 before stopping ScreenService, so a later
                    // onResume sees the lock as off and does not start the service again.
                    AppSettings.setLockStatus(context,1);
                    stopService(new Intent(MainActivity.this, ScreenService.class));
                    lockToggle.setImageResource(R.drawable.toggle);
                }
                // Each tap sets a new listener, which replaces any earlier one, so an ad that is
                // still loading is shown as soon as it arrives.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        showInterstitial();
                    }
                });
                // An ad that loaded before this tap has already made its one load call
                showInterstitial();

            }
        });
        pinToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the stored PIN equals the string "5", the tap opens ChangePinActivity and
                // leaves the PIN status unchanged. Otherwise it flips the status the same way the
                // other switches do.
                if(AppSettings.getPin(context).equals("5")){
                    Intent changePinIntent = new Intent(MainActivity.this, ChangePinActivity.class);
                    startActivity(changePinIntent);
                }
                else if(AppSettings.getPinStatus(context) == 1){
                    AppSettings.setPinStatus(context,0);
                    pinToggle.setImageResource(R.drawable.toggalcheck);
                }
                else{
                    AppSettings.setPinStatus(context,1);
                    pinToggle.setImageResource(R.drawable.toggle);
                }

            }
        });
        vibrateToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same 0/1 flip as the lock switch, but with no service or ad work.
                if(AppSettings.getVibrateStatus(context) == 1){
                    AppSettings.setVibrateStatus(context,0);
                    vibrateToggle.setImageResource(R.drawable.toggalcheck);
                }
                else{
                    AppSettings.setVibrateStatus(context,1);
                    vibrateToggle.setImageResource(R.drawable.toggle);
                }

            }
        });
        soundToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(AppSettings.getSoundStatus(context) == 1){
                    AppSettings.setSoundStatus(context,0);
                    soundToggle.setImageResource(R.drawable.toggalcheck);
                }
                else{
                    AppSettings.setSoundStatus(context,1);
                    soundToggle.setImageResource(R.drawable.toggle);
                }

            }
        });
        lockScreenDesignLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getApplicationContext only supplies the package for this explicit intent;
                // startActivity is still called on the activity itself.
                startActivity(new Intent(getApplicationContext(), selectButtonStyleActivity.class));
            }
        });
        previewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ScreeenLockView.class));
            }
        });
        pinChangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent changePinIntent = new Intent(MainActivity.this, ChangePinActivity.class);
                startActivity(changePinIntent);

            }
        });
        backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),BackgroundSelect.class));

            }
        });

        timeFormatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A stored 0 means 12-hour. A tap from 0 stores 1 and shows the 24-hour image, and
                // a tap from 1 goes back. Unlike the switches, this image is set as the
                // background.
                if(AppSettings.getTimeFormat(MainActivity.this) == 0){
                    timeFormatImage.setBackgroundResource(R.drawable.time24);
                    AppSettings.setTimeFormat(MainActivity.this,1);
                }
                else{
                    timeFormatImage.setBackgroundResource(R.drawable.time12);
                    AppSettings.setTimeFormat(MainActivity.this,0);
                }

            }
        });

        rateUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a store app handles the market scheme. If none is installed, startActivity
                // throws ActivityNotFoundException, and the catch turns that into a toast.
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(MainActivity.this, "You don't have Google Play installed or Internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception while building the intent or launching the chooser is caught and
                // ignored, so a failed share leaves the screen unchanged.
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "Analog Clock");
                    // The link is built from getPackageName, so it follows the installed package
                    // id.
                    i.putExtra(Intent.EXTRA_TEXT, "\nKeypad Lock Screen Apps\n" + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception e) {

                }
            }
        });
        moreAppsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is an https link, so a browser can also open it; the catch covers devices
                // with no handler at all.
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Developer&hl=en"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(MainActivity.this, "You don't have Google Play installed or Internet connection", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Shows the interstitial only after it has loaded; a call made earlier does nothing, which is
     * why the lock switch also installs an onAdLoaded listener.
     */
    private void showInterstitial() {
        
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Runs on every resume, so the switch images are re-read from AppSettings after another screen
     * may have changed them.
     */
    private void initViews() {
           lockToggle = (ImageView) findViewById(R.id.togglelock);
        // The same convention as the handlers: 0 shows the checked image, and any other value the
        // plain one.
        if (AppSettings.getLockStatus(context) == 0) {
                lockToggle.setImageResource(R.drawable.toggalcheck);
            } else {
                lockToggle.setImageResource(R.drawable.toggle);
            }
        pinToggle = (ImageView) findViewById(R.id.togglepin);
        if(AppSettings.getPinStatus(context)==0) {
            pinToggle.setImageResource(R.drawable.toggalcheck);
        }
        else{
            pinToggle.setImageResource(R.drawable.toggle);
        }
        vibrateToggle = (ImageView) findViewById(R.id.togglevibrate);
        if(AppSettings.getVibrateStatus(context)==0) {
            vibrateToggle.setImageResource(R.drawable.toggalcheck);
        }
        else{
            vibrateToggle.setImageResource(R.drawable.toggle);
        }
        soundToggle = (ImageView) findViewById(R.id.togglesound);
        if(AppSettings.getSoundStatus(context)==0) {
            soundToggle.setImageResource(R.drawable.toggalcheck);
        }
        else{
            soundToggle.setImageResource(R.drawable.toggle);
        }

        lockScreenDesignLayout = (LinearLayout) findViewById(R.id.lockscreendesignll);
        pinChangeLayout = (LinearLayout) findViewById(R.id.pinchangell);
        backgroundLayout = (LinearLayout) findViewById(R.id.backgroundll);
        previewLayout = (LinearLayout) findViewById(R.id.previewll);

        rateUsLayout = (LinearLayout) findViewById(R.id.rateusll);
        shareLayout = (LinearLayout) findViewById(R.id.sharell);
        moreAppsLayout = (LinearLayout) findViewById(R.id.moreappll);
        timeFormatLayout = (LinearLayout) findViewById(R.id.timeformatell);
        timeFormatImage = (ImageView) findViewById(R.id.timeformate);
        // Mirrors the time-format handler: 0 shows the 12-hour image, and any other value the
        // 24-hour one.
        if(AppSettings.getTimeFormat(this) == 0){
            timeFormatImage.setBackgroundResource(R.drawable.time12);
        }
        else{
            timeFormatImage.setBackgroundResource(R.drawable.time24);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen hides the status bar. requestWindowFeature has to come before setContentView,
        // or Android throws an AndroidRuntimeException.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the layout is inflated here. Views, ads and handlers are set up in onResume, so
        // they are rebuilt on every return to this screen.
        setContentView(R.layout.activity_main);
    }
    @Override
    public void onPause() {
        // adView is assigned only in onResume, and the check keeps onPause from dereferencing it
        // while it is still null.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new banner request is made on each resume.
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The interstitial loads asynchronously, so isLoaded stays false until this request
        // finishes.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        AdRequest ad = new AdRequest.Builder().build();
        interstitialAd.loadAd(ad);


        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The button size is a fifteenth of the screen width in pixels, rounded down by integer
        // division. For example, 1080 px gives 72, 720 px gives 48, and 1079 px gives 71.
        AppSettings.setButtonSize(context,metrics.widthPixels/15);

        // Loaded from assets on each resume and applied to all seventeen labels below.
        Typeface tf = Typeface.createFromAsset(getAssets(), "font.ttf");

        scrollView = (ScrollView) findViewById(R.id.scrollView);

        textView1 = (TextView) findViewById(R.id.txt1);
        textView2 = (TextView) findViewById(R.id.txt2);
        textView3 = (TextView) findViewById(R.id.txt3);
        textView4 = (TextView) findViewById(R.id.txt4);
        textView5 = (TextView) findViewById(R.id.txt5);
        textView6 = (TextView) findViewById(R.id.txt6);
        textView7 = (TextView) findViewById(R.id.txt7);
        textView8 = (TextView) findViewById(R.id.txt8);
        textView9 = (TextView) findViewById(R.id.txt9);
        textView10 = (TextView) findViewById(R.id.txt10);
        textView11 = (TextView) findViewById(R.id.txt11);
        textView12 = (TextView) findViewById(R.id.txt12);
        textView13 = (TextView) findViewById(R.id.txt13);
        textView14 = (TextView) findViewById(R.id.txt14);
        textView15 = (TextView) findViewById(R.id.txt15);
        textView16 = (TextView) findViewById(R.id.txt16);
        textView17 = (TextView) findViewById(R.id.txt17);

        textView1.setTypeface(tf);
        textView2.setTypeface(tf);
        textView3.setTypeface(tf);
        textView4.setTypeface(tf);
        textView5.setTypeface(tf);
        textView6.setTypeface(tf);
        textView7.setTypeface(tf);
        textView8.setTypeface(tf);
        textView9.setTypeface(tf);
        textView10.setTypeface(tf);
        textView11.setTypeface(tf);
        textView12.setTypeface(tf);
        textView13.setTypeface(tf);
        textView14.setTypeface(tf);
        textView15.setTypeface(tf);
        textView16.setTypeface(tf);
        textView17.setTypeface(tf);

        // initViews must come before setClickListeners, which uses the fields that initViews
        // assigns.
        initViews();
        setClickListeners();
        // Starts ScreenService whenever the screen resumes with the lock on. Calling startService
        // on a running service delivers another start command rather than creating a second
        // instance.
        if(AppSettings.getLockStatus(context) == 0){
            startService(new Intent(this, ScreenService.class));
        }
    }


}
