/*
 * Lets the user pick one of sixteen button styles while ten preview buttons show the current
 * choice, over the same background the rest of the app uses. The chosen index lives in AppSettings
 * and is read back each time a background is drawn, so the previews, their press feedback and
 * later screens all follow the stored value rather than a local copy. onCreate builds the window,
 * loads a banner ad, sets the background, then calls initViews before setImageClickListeners,
 * since the listeners are attached to views found by initViews. Every third style selection also
 * loads a full-screen interstitial ad, which is shown once it finishes loading.
 */
package com.miritor.lockscreen.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.miritor.lockscreen.R;
import com.miritor.lockscreen.util.AppSettings;

public class selectButtonStyleActivity extends Activity {
    /**
     * Banner ad found in onCreate; the lifecycle overrides forward pause, resume and destroy to
     * it.
     */
    private AdView adView;
    /**
     * The ten preview buttons. Their backgrounds are always looked up from the stored style index,
     * so they change as soon as a thumbnail is tapped.
     */
    Button button0, button1, button2, button3, button4, button5, button6, button7, button8, button9;
    /**
     * Sixteen style thumbnails. The click listener on imageViewN stores style N, so thumbnail
     * position and array index must stay in step.
     */
    ImageView imageView0, imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8, imageView9, imageView10, imageView11, imageView12, imageView13, imageView14, imageView15;
    /**
     * Replaced by a new instance on each third selection in onStyleSelected; null until then.
     */
    InterstitialAd interstitialAd;

    /**
     * Normal button backgrounds indexed by the stored style, valid range 0 to 15. Must stay the
     * same length and order as pressedButtonBackgrounds, because both arrays are indexed with the
     * same value.
     */
    int[] buttonBackgrounds = {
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
            R.drawable.a15
    };
    /**
     * Pressed-state backgrounds, parallel to buttonBackgrounds: entry i is the pressed look of
     * style i.
     */
    int[] pressedButtonBackgrounds = {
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
            R.drawable.a15t

    };
    /**
     * Bundled screen backgrounds for background index 1 to 7, stored at position index minus one
     * because index 0 means the custom image.
     */
    int[] layoutBackgrounds = {
            R.drawable.back1,
            R.drawable.back2,
            R.drawable.back3,
            R.drawable.back4,
            R.drawable.back5,
            R.drawable.back6,
            R.drawable.back7
    };

    /**
     * Initialized with the activity itself, so AppSettings calls read and write this app's
     * settings through the activity context.
     */
    Context context = this;
    LinearLayout backgroundLayout;


    /**
     * Gives each thumbnail a listener that saves its own style index and then refreshes the
     * previews. It must run after initViews, because before that the imageView fields are still
     * null.
     */
    private void setImageClickListeners() {
        imageView0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Persist first, then refresh: onStyleSelected reads the style back from
                // AppSettings instead of taking a parameter, so the order of these two calls
                // matters.
                AppSettings.setButtonStyle(context, 0);
                onStyleSelected();
            }
        });

        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same pattern as thumbnail 0; only the stored index differs.
                AppSettings.setButtonStyle(context, 1);
                onStyleSelected();
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppSettings.setButtonStyle(context, 2);
                onStyleSelected();
            }
        });
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppSettings.setButtonStyle(context, 3);
                onStyleSelected();
            }
        });
        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppSettings.setButtonStyle(context, 4);
                onStyleSelected();
            }
        });
        imageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppSettings.setButtonStyle(context, 5);
                onStyleSelected();
            }
        });
        imageView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppSettings.setButtonStyle(context, 6);
                onStyleSelected();
            }
        });
        imageView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppSettings.setButtonStyle(context, 7);
                onStyleSelected();
            }
        });
        imageView8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppSettings.setButtonStyle(context, 8);
                onStyleSelected();
            }
        });
        imageView9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Indices continue one per thumbnail; tapping imageView9 stores 9, which selects
                // a9 and a9t.
                AppSettings.setButtonStyle(context, 9);
                onStyleSelected();
            }
        });
        imageView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppSettings.setButtonStyle(context, 10);
                onStyleSelected();
            }
        });
        imageView11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppSettings.setButtonStyle(context, 11);
                onStyleSelected();
            }
        });
        imageView12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppSettings.setButtonStyle(context, 12);
                onStyleSelected();
            }
        });
        imageView13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppSettings.setButtonStyle(context, 13);
                onStyleSelected();
            }
        });
        imageView14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppSettings.setButtonStyle(context, 14);
                onStyleSelected();
            }
        });
        imageView15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Highest index stored here, 15, matches the last entry of both background arrays.
                AppSettings.setButtonStyle(context, 15);
                onStyleSelected();
            }
        });
    }

    /**
     * Finds the preview buttons, applies the shared font, text size and current style, attaches
     * press feedback, and finally finds the sixteen thumbnails.
     */
    private void initViews() {
        button0 = (Button) findViewById(R.id.button0);
        button1 = (Button) findViewById(R.id.button1);
        button2 = (Button) findViewById(R.id.button2);
        button3 = (Button) findViewById(R.id.button3);
        button4 = (Button) findViewById(R.id.button4);
        button5 = (Button) findViewById(R.id.button5);
        button6 = (Button) findViewById(R.id.button6);
        button7 = (Button) findViewById(R.id.button7);
        button8 = (Button) findViewById(R.id.button8);
        button9 = (Button) findViewById(R.id.button9);

        // Loaded once from the app assets and reused by all ten buttons.
        Typeface font = Typeface.createFromAsset(getAssets(), "font.ttf");

        // BUTTON 0
        button0.setTypeface(font);
        // Text size comes from the stored setting, so the preview matches the size chosen
        // elsewhere.
        button0.setTextSize(AppSettings.getButtonSize(context));
        // Initial look from the stored style; for example, style 3 gives buttonBackgrounds[3],
        // which is R.drawable.a3.
        button0.setBackgroundResource(buttonBackgrounds[AppSettings.getButtonStyle(context)]);
        // Swaps in the pressed drawable on touch-down and restores the normal one on touch-up; any
        // other action leaves the background as it is.
        button0.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The style is read at touch time, not captured at setup, so presses show a
                    // style picked after initViews ran.
                    button0.setBackgroundResource(pressedButtonBackgrounds[AppSettings.getButtonStyle(context)]);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    button0.setBackgroundResource(buttonBackgrounds[AppSettings.getButtonStyle(context)]);
                }
                // Returning false leaves the event unconsumed, so the button's own touch and click
                // handling still runs after the background swap.
                return false;
            }
        });


        // BUTTON 1
        button1.setTypeface(font);
        button1.setTextSize(AppSettings.getButtonSize(context));
        button1.setBackgroundResource(buttonBackgrounds[AppSettings.getButtonStyle(context)]);
        // Same press handling as button0, bound to button1.
        button1.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    button1.setBackgroundResource(pressedButtonBackgrounds[AppSettings.getButtonStyle(context)]);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    button1.setBackgroundResource(buttonBackgrounds[AppSettings.getButtonStyle(context)]);
                }
                return false;
            }
        });


        // BUTTON 2
        button2.setTypeface(font);
        button2.setTextSize(AppSettings.getButtonSize(context));
        button2.setBackgroundResource(buttonBackgrounds[AppSettings.getButtonStyle(context)]);
        button2.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    button2.setBackgroundResource(pressedButtonBackgrounds[AppSettings.getButtonStyle(context)]);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    button2.setBackgroundResource(buttonBackgrounds[AppSettings.getButtonStyle(context)]);
                }
                return false;
            }
        });


        // BUTTON 3
        button3.setTypeface(font);
        button3.setTextSize(AppSettings.getButtonSize(context));
        button3.setBackgroundResource(buttonBackgrounds[AppSettings.getButtonStyle(context)]);
        // Same handling for button3; each listener refers to its own field, so copying a block
        // without renaming would swap the wrong button.
        button3.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    button3.setBackgroundResource(pressedButtonBackgrounds[AppSettings.getButtonStyle(context)]);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    button3.setBackgroundResource(buttonBackgrounds[AppSettings.getButtonStyle(context)]);
                }
                return false;
            }
        });


        // BUTTON 4
        button4.setTypeface(font);
        button4.setTextSize(AppSettings.getButtonSize(context));
        button4.setBackgroundResource(buttonBackgrounds[AppSettings.getButtonStyle(context)]);
        button4.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    button4.setBackgroundResource(pressedButtonBackgrounds[AppSettings.getButtonStyle(context)]);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    button4.setBackgroundResource(buttonBackgrounds[AppSettings.getButtonStyle(context)]);
                }
                return false;
            }
        });


        // BUTTON 5
        button5.setTypeface(font);
        button5.setTextSize(AppSettings.getButtonSize(context));
        button5.setBackgroundResource(buttonBackgrounds[AppSettings.getButtonStyle(context)]);
        button5.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    button5.setBackgroundResource(pressedButtonBackgrounds[AppSettings.getButtonStyle(context)]);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    button5.setBackgroundResource(buttonBackgrounds[AppSettings.getButtonStyle(context)]);
                }
                return false;
            }
        });


        // BUTTON 6
        button6.setTypeface(font);
        button6.setTextSize(AppSettings.getButtonSize(context));
        button6.setBackgroundResource(buttonBackgrounds[AppSettings.getButtonStyle(context)]);
        button6.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    button6.setBackgroundResource(pressedButtonBackgrounds[AppSettings.getButtonStyle(context)]);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    button6.setBackgroundResource(buttonBackgrounds[AppSettings.getButtonStyle(context)]);
                }
                return false;
            }
        });


        // BUTTON 7
        button7.setTypeface(font);
        button7.setTextSize(AppSettings.getButtonSize(context));
        button7.setBackgroundResource(buttonBackgrounds[AppSettings.getButtonStyle(context)]);
        button7.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    button7.setBackgroundResource(pressedButtonBackgrounds[AppSettings.getButtonStyle(context)]);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    button7.setBackgroundResource(buttonBackgrounds[AppSettings.getButtonStyle(context)]);
                }
                return false;
            }
        });


        // BUTTON 8
        button8.setTypeface(font);
        button8.setTextSize(AppSettings.getButtonSize(context));
        button8.setBackgroundResource(buttonBackgrounds[AppSettings.getButtonStyle(context)]);
        button8.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    button8.setBackgroundResource(pressedButtonBackgrounds[AppSettings.getButtonStyle(context)]);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    button8.setBackgroundResource(buttonBackgrounds[AppSettings.getButtonStyle(context)]);
                }
                return false;
            }
        });


        // BUTTON 9
        button9.setTypeface(font);
        button9.setTextSize(AppSettings.getButtonSize(context));
        button9.setBackgroundResource(buttonBackgrounds[AppSettings.getButtonStyle(context)]);
        // Last of the ten identical button setups.
        button9.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    button9.setBackgroundResource(pressedButtonBackgrounds[AppSettings.getButtonStyle(context)]);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    button9.setBackgroundResource(buttonBackgrounds[AppSettings.getButtonStyle(context)]);
                }
                return false;
            }
        });


        // Thumbnails are looked up last; setImageClickListeners relies on these assignments, so
        // they must stay before that call in onCreate.
        imageView0 = (ImageView) findViewById(R.id.imageView0);
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        imageView3 = (ImageView) findViewById(R.id.imageView3);
        imageView4 = (ImageView) findViewById(R.id.imageView4);
        imageView5 = (ImageView) findViewById(R.id.imageView5);
        imageView6 = (ImageView) findViewById(R.id.imageView6);
        imageView7 = (ImageView) findViewById(R.id.imageView7);
        imageView8 = (ImageView) findViewById(R.id.imageView8);
        imageView9 = (ImageView) findViewById(R.id.imageView9);
        imageView10 = (ImageView) findViewById(R.id.imageView10);
        imageView11 = (ImageView) findViewById(R.id.imageView11);
        imageView12 = (ImageView) findViewById(R.id.imageView12);
        imageView13 = (ImageView) findViewById(R.id.imageView13);
        imageView14 = (ImageView) findViewById(R.id.imageView14);
        imageView15 = (ImageView) findViewById(R.id.imageView15);

    }

    /**
     * Redraws all ten previews in their normal state from the newly stored style, then counts the
     * selection toward the interstitial ad.
     */
    private void onStyleSelected() {
        // Each line reads the setting again; all ten get the same value because nothing changes it
        // between calls.
        button0.setBackgroundResource(buttonBackgrounds[AppSettings.getButtonStyle(context)]);
        button1.setBackgroundResource(buttonBackgrounds[AppSettings.getButtonStyle(context)]);
        button2.setBackgroundResource(buttonBackgrounds[AppSettings.getButtonStyle(context)]);
        button3.setBackgroundResource(buttonBackgrounds[AppSettings.getButtonStyle(context)]);
        button4.setBackgroundResource(buttonBackgrounds[AppSettings.getButtonStyle(context)]);
        button5.setBackgroundResource(buttonBackgrounds[AppSettings.getButtonStyle(context)]);
        button6.setBackgroundResource(buttonBackgrounds[AppSettings.getButtonStyle(context)]);
        button7.setBackgroundResource(buttonBackgrounds[AppSettings.getButtonStyle(context)]);
        button8.setBackgroundResource(buttonBackgrounds[AppSettings.getButtonStyle(context)]);
        button9.setBackgroundResource(buttonBackgrounds[AppSettings.getButtonStyle(context)]);

        // every third selection loads an interstitial ad
        clickCount++;
        // Counts selections since the last ad. Selections one and two do nothing; the third resets
        // the count to 0 and loads an ad, so ads load on selections 3, 6, 9 and so on.
        if (clickCount == 3) {
            clickCount = 0;
            // A fresh interstitial is built for each load, replacing whatever the field held
            // before.
            interstitialAd = new InterstitialAd(this);
            // The ad unit id is read from a string resource.
            interstitialAd.setAdUnitId(getString(R.string.video_full_screen));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            // The ad is shown from the load callback, so it appears only once loading completes,
            // not at the moment of the tap.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitialAd();
                }
            });
        }

    }

    /**
     * Shows the current interstitial only if it reports itself loaded; otherwise nothing happens.
     */
    private void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Per-instance counter that starts at 0 each time the activity is created; it is not saved, so
     * the count restarts on a new launch.
     */
    int clickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before setContentView, which is why this comes before
        // the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
        setContentView(R.layout.photoselect);

        // Banner ad from the inflated layout, loaded with a default request.
        adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        // Container whose background mirrors the user's chosen screen background.
        backgroundLayout = (LinearLayout) findViewById(R.id.IMG);
        // Background type 0 means a user image stored as a Base64 string as the custom
        // background, decoded into a bitmap rather than taken from the bundled drawables.
        if (AppSettings.getBackgroundIndex(context) == 0)
            backgroundLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), ScreeenLockView.decodeBase64Bitmap(AppSettings.getCustomBackground(context))));
        else {
            // Shifts the index down by one; for example, index 1 gives back1 and index 7 gives
            // back7. Only indices 1 to 7 map into the array.
            backgroundLayout.setBackgroundResource(layoutBackgrounds[AppSettings.getBackgroundIndex(context) - 1]);
        }

        // initViews must come first: it assigns the thumbnail fields that setImageClickListeners
        // attaches to.
        initViews();
        setImageClickListeners();

    }

    /**
     * Releases the banner before the activity is torn down; the null check covers the case where
     * onCreate did not get as far as finding it.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Pauses the banner before the superclass pause.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Resumes the banner after the superclass resume, the reverse of the order used in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
