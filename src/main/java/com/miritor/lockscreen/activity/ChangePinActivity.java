/*
 * Runs a three-step PIN change on a four-box display with a custom numeric keypad. The `stage`
 * field moves from checking the stored PIN (0), to taking a new PIN (1), to confirming it (2).
 * Every completed four-digit entry is handled in `onDigitEntered`. After each entry, a `ResetTask`
 * waits half a second on a background thread and then clears the boxes on the main thread. Until
 * then, `inputLocked` makes the keypad and delete handlers ignore presses. On a confirmed match
 * the new PIN is saved through `AppSettings` and the activity finishes. The screen background and
 * key drawables are chosen from stored settings when the activity is created.
 */
package com.miritor.lockscreen.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.miritor.lockscreen.R;
import com.miritor.lockscreen.util.AppSettings;

/**
 * ChangePinActivity - Lets the user change the pin with a numeric keypad.
 * It is composed of pin boxes and a numeric keypad.
 */
public class ChangePinActivity extends Activity {

    // The numeric keypad buttons
    private Button digitButton0, digitButton1, digitButton2, digitButton3, digitButton4,
            digitButton5, digitButton6, digitButton7, digitButton8, digitButton9;
    // The pin boxes
    private TextView firstPinBox, secondPinBox, thirdPinBox, fourthPinBox;
    /**
     * Box i shows the i-th entered digit, so the length of `enteredPin` always equals the number
     * of filled boxes. The delete handlers and the digit handler both index this array with that
     * length.
     */
    private TextView[] pinBoxes;
    // The animation that will be perform when user write the wrong pin
    Animation shakeAnimation;
    // Entered pin and user saved pin
    private String enteredPin, storedPin = "0";
    // A message to display pin status
    private TextView statusView;
    // Delete button
    Button deleteButton;
    /**
     * Set to true whenever a `ResetTask` is pending after a full entry. Only `resetInput` sets it
     * back to false. While it is true, digit presses and deletes are dropped, so the boxes cannot
     * be edited during the pause before they are cleared.
     */
    private boolean inputLocked = false;
    private SharedPreferences prefs;
    /**
     * Its text is changed at each stage transition to prompt for the current PIN, a new PIN, or
     * the confirmation.
     */
    TextView titleView;

    // The new pin entered the first time, to be confirmed
    String firstPin;

    // 0: verify current pin, 1: enter new pin, 2: confirm new pin
    int stage = 0;
    /**
     * Sixteen idle key drawables indexed by `AppSettings.getButtonStyle`. That value must be
     * between 0 and 15, or the lookup throws `ArrayIndexOutOfBoundsException`.
     */
    int[] buttonBackgrounds = {R.drawable.a0, R.drawable.a1,
            R.drawable.a2, R.drawable.a3, R.drawable.a4, R.drawable.a5,
            R.drawable.a6, R.drawable.a7, R.drawable.a8, R.drawable.a9, R.drawable.a10,
            R.drawable.a11, R.drawable.a12, R.drawable.a13, R.drawable.a14, R.drawable.a15};

    /**
     * Pressed-state drawables, paired with `buttonBackgrounds` by index. A key swaps between entry
     * n here and entry n there while it is touched.
     */
    int[] pressedBackgrounds = {R.drawable.a0t,
            R.drawable.a1t, R.drawable.a2t, R.drawable.a3t, R.drawable.a4t, R.drawable.a5t,
            R.drawable.a6t, R.drawable.a7t, R.drawable.a8t, R.drawable.a9t, R.drawable.a10t,
            R.drawable.a11t, R.drawable.a12t, R.drawable.a13t, R.drawable.a14t, R.drawable.a15t};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Android only accepts `requestWindowFeature` before content is added, so this call has to
        // stay ahead of `setContentView`.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.pinchange_activity);

        ImageView backgroundView = (ImageView) findViewById(R.id.backg);
        titleView = (TextView) findViewById(R.id.title);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // When the stored PIN value equals "5", the verify stage is skipped and the screen opens
        // directly at the new-PIN prompt.
        if (AppSettings.getPin(ChangePinActivity.this).equals("5")) {
            stage = 1;
            titleView.setText("enter new password");

        }
        // Chooses the backdrop from the stored background index. Index 0 is a Base64-encoded
        // custom image, 1 to 7 are bundled drawables, and 11 is an image URI kept in preferences.
        // Any other value leaves the layout's own background. The index is re-read from
        // `AppSettings` for each comparison.
        if (AppSettings.getBackgroundIndex(ChangePinActivity.this) == 0) {
            backgroundView
                    .setBackgroundResource(R.drawable.transparent);
            try {
                // Decodes the stored Base64 string into a bitmap. If decoding throws for any
                // reason, the `back1` drawable is used instead.
                Bitmap bmimg = ScreeenLockView.decodeBase64Bitmap(AppSettings.getCustomBackground(ChangePinActivity.this));
                backgroundView.setImageBitmap(bmimg);

            } catch (Exception e2) {
                backgroundView
                        .setBackgroundResource(R.drawable.back1);
                e2.printStackTrace();
            }
        } else if (AppSettings.getBackgroundIndex(ChangePinActivity.this) == 1) {
            backgroundView
                    .setBackgroundResource(R.drawable.back1);

        } else if (AppSettings.getBackgroundIndex(ChangePinActivity.this) == 2) {
            backgroundView
                    .setBackgroundResource(R.drawable.back2);

        } else if (AppSettings.getBackgroundIndex(ChangePinActivity.this) == 3) {
            backgroundView
                    .setBackgroundResource(R.drawable.back3);

        } else if (AppSettings.getBackgroundIndex(ChangePinActivity.this) == 4) {
            backgroundView
                    .setBackgroundResource(R.drawable.back4);
        } else if (AppSettings.getBackgroundIndex(ChangePinActivity.this) == 5) {
            backgroundView
                    .setBackgroundResource(R.drawable.back5);

        } else if (AppSettings.getBackgroundIndex(ChangePinActivity.this) == 6) {
            backgroundView
                    .setBackgroundResource(R.drawable.back6);

        } else if (AppSettings.getBackgroundIndex(ChangePinActivity.this) == 7) {
            backgroundView
                    .setBackgroundResource(R.drawable.back7);

        } else if (AppSettings.getBackgroundIndex(ChangePinActivity.this) == 11) {

            // The view's background is made transparent so the image set on it is what shows.
            backgroundView.setBackgroundResource(R.drawable.transparent);
            try {
                // The URI comes from the "bgg" preference, which defaults to an empty string. A
                // thrown exception falls back to `back1` like the Base64 branch.
                backgroundView.setImageURI(Uri.parse(prefs.getString(
                        "bgg", "")));

            } catch (Exception e) {
                backgroundView
                        .setBackgroundResource(R.drawable.back1);
                e.printStackTrace();
            }

        }

        // Initialize the user entered pin to nothing
        enteredPin = "";
        // Initialize the pin boxes
        pinBoxes = new TextView[4];
        // Get the saved pin
        storedPin = AppSettings.getPin(ChangePinActivity.this);

        // Initialize the delete button
        deleteButton = (Button) findViewById(R.id.buttonDelBack);
        // Deletes the last digit. For example, with "123" entered, `enteredPin` becomes "12" and
        // `pinBoxes[2]`, the box at the new length, is blanked. Nothing happens on an empty entry
        // or while input is locked.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputLocked == false && enteredPin.length() > 0) {
                    // Remove the entered digit in the last place
                    enteredPin = enteredPin.substring(0,
                            enteredPin.length() - 1);
                    // Write an empty string to the box to remove the digit
                    pinBoxes[enteredPin.length()].setText("");

                }
            }
        });
        // Initialize the pin boxes
        firstPinBox = (TextView) findViewById(R.id.pinBox0);
        secondPinBox = (TextView) findViewById(R.id.pinBox1);
        thirdPinBox = (TextView) findViewById(R.id.pinBox2);
        fourthPinBox = (TextView) findViewById(R.id.pinBox3);
        // The order here fixes which box each digit position uses: box 0 gets the first digit and
        // box 3 the fourth.
        pinBoxes[0] = firstPinBox;
        pinBoxes[1] = secondPinBox;
        pinBoxes[2] = thirdPinBox;
        pinBoxes[3] = fourthPinBox;
        // Initialize the status box
        statusView = (TextView) findViewById(R.id.statusMessage);
        // Initialize the delete button
        deleteButton = (Button) findViewById(R.id.buttonDeleteBack);
        // Every key uses the same asset font, font.ttf, for its label.
        Typeface tf = Typeface.createFromAsset(getAssets(), "font.ttf");
        // The font is loaded once and shared by the delete key and all ten digit keys.
        deleteButton.setTypeface(tf);
        // A second view (`buttonDeleteBack`) gets the same delete logic. Both listeners act on the
        // same `enteredPin` and `pinBoxes`, so either view removes the last digit.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputLocked == false && enteredPin.length() > 0) {
                    // Remove the entered digit in the last place
                    enteredPin = enteredPin.substring(0,
                            enteredPin.length() - 1);
                    // Write an empty string to the box to remove the digit
                    pinBoxes[enteredPin.length()].setText("");

                }
            }
        });
        // Initialize the keypad buttons
        digitButton0 = (Button) findViewById(R.id.button0);
        digitButton0.setTypeface(tf);

        // Sets the idle drawable for the current button style, the same index the touch listener
        // uses to swap back on release.
        digitButton0
                .setBackgroundResource(buttonBackgrounds[AppSettings
                        .getButtonStyle(ChangePinActivity.this)]);
        // Gives visual press feedback by swapping to the pressed drawable on `ACTION_DOWN` and
        // back on `ACTION_UP`. The style index is re-read from `AppSettings` on every event.
        digitButton0.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    digitButton0.setBackgroundResource(pressedBackgrounds[AppSettings
                            .getButtonStyle(ChangePinActivity.this)]);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    digitButton0.setBackgroundResource(buttonBackgrounds[AppSettings
                            .getButtonStyle(ChangePinActivity.this)]);
                }

                // Returning false leaves the event unconsumed, so the button still performs its
                // normal click and the click listener below fires.
                return false;
            }
        });
        // Digit handling goes through `onDigitEntered`, which works out the digit from the
        // button's view id.
        digitButton0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read the entered digit
                onDigitEntered(v, digitButton0);
            }
        });

        // Keys 1 through 9 repeat key 0's setup: font, idle drawable, press feedback and a click
        // that calls `onDigitEntered`. Only the view id and field differ.
        digitButton1 = (Button) findViewById(R.id.button1);
        digitButton1.setTypeface(tf);
        digitButton1
                .setBackgroundResource(buttonBackgrounds[AppSettings
                        .getButtonStyle(ChangePinActivity.this)]);
        digitButton1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    digitButton1.setBackgroundResource(pressedBackgrounds[AppSettings
                            .getButtonStyle(ChangePinActivity.this)]);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    digitButton1.setBackgroundResource(buttonBackgrounds[AppSettings
                            .getButtonStyle(ChangePinActivity.this)]);
                }

                return false;
            }
        });
        digitButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read the entered digit
                onDigitEntered(v, digitButton1);
            }
        });

        digitButton2 = (Button) findViewById(R.id.button2);
        digitButton2.setTypeface(tf);
        digitButton2
                .setBackgroundResource(buttonBackgrounds[AppSettings
                        .getButtonStyle(ChangePinActivity.this)]);
        digitButton2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    digitButton2.setBackgroundResource(pressedBackgrounds[AppSettings
                            .getButtonStyle(ChangePinActivity.this)]);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    digitButton2.setBackgroundResource(buttonBackgrounds[AppSettings
                            .getButtonStyle(ChangePinActivity.this)]);
                }

                return false;
            }
        });
        digitButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read the entered digit
                onDigitEntered(v, digitButton2);
            }
        });

        digitButton3 = (Button) findViewById(R.id.button3);
        digitButton3.setTypeface(tf);
        digitButton3
                .setBackgroundResource(buttonBackgrounds[AppSettings
                        .getButtonStyle(ChangePinActivity.this)]);
        digitButton3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    digitButton3.setBackgroundResource(pressedBackgrounds[AppSettings
                            .getButtonStyle(ChangePinActivity.this)]);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    digitButton3.setBackgroundResource(buttonBackgrounds[AppSettings
                            .getButtonStyle(ChangePinActivity.this)]);
                }

                return false;
            }
        });
        digitButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read the entered digit
                onDigitEntered(v, digitButton3);
            }
        });

        digitButton4 = (Button) findViewById(R.id.button4);
        digitButton4.setTypeface(tf);
        digitButton4
                .setBackgroundResource(buttonBackgrounds[AppSettings
                        .getButtonStyle(ChangePinActivity.this)]);
        digitButton4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    digitButton4.setBackgroundResource(pressedBackgrounds[AppSettings
                            .getButtonStyle(ChangePinActivity.this)]);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    digitButton4.setBackgroundResource(buttonBackgrounds[AppSettings
                            .getButtonStyle(ChangePinActivity.this)]);
                }

                return false;
            }
        });
        digitButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read the entered digit
                onDigitEntered(v, digitButton4);
            }
        });

        digitButton5 = (Button) findViewById(R.id.button5);
        digitButton5.setTypeface(tf);
        digitButton5
                .setBackgroundResource(buttonBackgrounds[AppSettings
                        .getButtonStyle(ChangePinActivity.this)]);
        digitButton5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    digitButton5.setBackgroundResource(pressedBackgrounds[AppSettings
                            .getButtonStyle(ChangePinActivity.this)]);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    digitButton5.setBackgroundResource(buttonBackgrounds[AppSettings
                            .getButtonStyle(ChangePinActivity.this)]);
                }

                return false;
            }
        });
        digitButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read the entered digit
                onDigitEntered(v, digitButton5);
            }
        });

        digitButton6 = (Button) findViewById(R.id.button6);
        digitButton6.setTypeface(tf);
        digitButton6
                .setBackgroundResource(buttonBackgrounds[AppSettings
                        .getButtonStyle(ChangePinActivity.this)]);
        digitButton6.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    digitButton6.setBackgroundResource(pressedBackgrounds[AppSettings
                            .getButtonStyle(ChangePinActivity.this)]);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    digitButton6.setBackgroundResource(buttonBackgrounds[AppSettings
                            .getButtonStyle(ChangePinActivity.this)]);
                }

                return false;
            }
        });
        digitButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read the entered digit
                onDigitEntered(v, digitButton6);
            }
        });


        digitButton7 = (Button) findViewById(R.id.button7);
        digitButton7.setTypeface(tf);
        digitButton7
                .setBackgroundResource(buttonBackgrounds[AppSettings
                        .getButtonStyle(ChangePinActivity.this)]);
        digitButton7.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    digitButton7.setBackgroundResource(pressedBackgrounds[AppSettings
                            .getButtonStyle(ChangePinActivity.this)]);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    digitButton7.setBackgroundResource(buttonBackgrounds[AppSettings
                            .getButtonStyle(ChangePinActivity.this)]);
                }

                return false;
            }
        });
        digitButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read the entered digit
                onDigitEntered(v, digitButton7);
            }
        });

        digitButton8 = (Button) findViewById(R.id.button8);
        digitButton8.setTypeface(tf);
        digitButton8
                .setBackgroundResource(buttonBackgrounds[AppSettings
                        .getButtonStyle(ChangePinActivity.this)]);
        digitButton8.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    digitButton8.setBackgroundResource(pressedBackgrounds[AppSettings
                            .getButtonStyle(ChangePinActivity.this)]);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    digitButton8.setBackgroundResource(buttonBackgrounds[AppSettings
                            .getButtonStyle(ChangePinActivity.this)]);
                }

                return false;
            }
        });
        digitButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read the entered digit
                onDigitEntered(v, digitButton8);
            }
        });

        // Last keypad key, set up like the others. The delete keys have no touch feedback and keep
        // the layout's drawables.
        digitButton9 = (Button) findViewById(R.id.button9);
        digitButton9.setTypeface(tf);
        digitButton9
                .setBackgroundResource(buttonBackgrounds[AppSettings
                        .getButtonStyle(ChangePinActivity.this)]);
        digitButton9.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    digitButton9.setBackgroundResource(pressedBackgrounds[AppSettings
                            .getButtonStyle(ChangePinActivity.this)]);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    digitButton9.setBackgroundResource(buttonBackgrounds[AppSettings
                            .getButtonStyle(ChangePinActivity.this)]);
                }

                return false;
            }
        });
        digitButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read the entered digit
                onDigitEntered(v, digitButton9);
            }
        });

    }

    /**
     * Handles a press of one of the digit buttons.
     *
     * @param view        - The clicked view
     * @param digitButton - The digit button that was pressed
     */
    private void onDigitEntered(View view, Button digitButton) {
        // Every press is ignored while a reset is pending, so no digit can land in a box that is
        // about to be cleared.
        if (inputLocked == false) {
            // The digit is chosen by comparing the button's view id against the ten keypad ids.
            String digitEntered = null;

            // Get the entered digit from the button
            if (digitButton.getId() == R.id.button0) {
                digitEntered = "0";
            } else if (digitButton.getId() == R.id.button1) {
                digitEntered = "1";
            } else if (digitButton.getId() == R.id.button2) {
                digitEntered = "2";
            } else if (digitButton.getId() == R.id.button3) {
                digitEntered = "3";
            } else if (digitButton.getId() == R.id.button4) {
                digitEntered = "4";
            } else if (digitButton.getId() == R.id.button5) {
                digitEntered = "5";
            } else if (digitButton.getId() == R.id.button6) {
                digitEntered = "6";
            } else if (digitButton.getId() == R.id.button7) {
                digitEntered = "7";
            } else if (digitButton.getId() == R.id.button8) {
                digitEntered = "8";
            } else if (digitButton.getId() == R.id.button9) {
                digitEntered = "9";
            }

            // If the user had entered less than 4 digits
            if (enteredPin.length() < 4) {
                // Add the digit to the user entered pin
                enteredPin += digitEntered;
                // Appends one digit while fewer than four are present. The new digit is shown in
                // the box at index `length - 1`; for example, the third digit goes to
                // `pinBoxes[2]`.
                Log.v("PinView", "User entered " + enteredPin.length() + " digits");
                // Write the appropriate symbol in the pin boxes
                pinBoxes[enteredPin.length() - 1].setText("8");
                // When all four digits have been entered
                if (enteredPin.length() == 4) {
                    // Verify the current pin
                    if (stage == 0) {
                        // Stage 0 compares the entry with the PIN read at creation. A match moves
                        // to stage 1 and returns. A mismatch skips this block and falls through to
                        // the "Wrong PIN" handling below.
                        if ((enteredPin.equals(storedPin))) {
                            stage = 1;
                            titleView.setText("Enter New Password");
                            // Input stays locked until the reset task has cleared the boxes after
                            // 500 ms, so a digit typed in that pause is not taken and then wiped.
                            inputLocked = true;
                            ResetTask task = new ResetTask();
                            task.execute("");
                            return;
                        }
                    } else if (stage == 1) {
                        // Stage 1 accepts any four digits as the candidate PIN. It keeps them in
                        // `firstPin` for the confirmation step and locks input until the boxes are
                        // cleared.
                        firstPin = enteredPin;
                        stage = 2;
                        titleView.setText("ReEnter New Password");
                        inputLocked = true;
                        ResetTask task = new ResetTask();
                        task.execute("");
                        return;
                    } else if (stage == 2) {
                        // Stage 2 succeeds only if the second entry equals `firstPin` exactly. For
                        // example, entering 1234 and then 1234 saves "1234", while 1234 followed
                        // by 1243 does not.
                        if (firstPin.equals(enteredPin)) {
                            Toast.makeText(ChangePinActivity.this, "Password set sucessfuly",
                                    Toast.LENGTH_SHORT).show();

                            // The PIN is saved first and the pin status set second, before the
                            // activity is closed.
                            AppSettings.savePin(ChangePinActivity.this, enteredPin);
                            // The pin status is set to 0 after a successful change.
                            AppSettings.setPinStatus(ChangePinActivity.this, 0);
                            // A reset task is still started to clear the boxes, even though
                            // `finish` follows directly.
                            ResetTask task = new ResetTask();
                            task.execute("");
                            Log.e("pin11111", "PIN saved");
                            finish();

                            return;

                        } else {
                            // On a confirmation mismatch, the flow returns to stage 1, so both the
                            // new PIN and its confirmation must be entered again. Execution
                            // continues into the wrong-PIN feedback below.
                            stage = 1;
                            titleView.setText("enter new password");
                        }


                    }
                    // Wrong pin: show the error and shake the pin boxes
                    statusView.setTextColor(Color.RED);
                    // Reached only on a stage 0 mismatch or a stage 2 mismatch; stage 1 and the
                    // successful paths return before this point.
                    statusView.setText("Wrong PIN");
                    // The animation is loaded on each wrong entry and assigned to the shared
                    // `shakeAnimation` field.
                    shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shaking);
                    // Perform shake animation
                    firstPinBox.startAnimation(shakeAnimation);
                    // The same `Animation` instance is started on all four boxes, so they shake
                    // together.
                    secondPinBox.startAnimation(shakeAnimation);
                    thirdPinBox.startAnimation(shakeAnimation);
                    fourthPinBox.startAnimation(shakeAnimation);
                    // Indicate that the input is locked
                    inputLocked = true;
                    Log.v("PinView", "Wrong PIN");
                    // Create and execute the reset task
                    ResetTask task = new ResetTask();
                    // The task unlocks input and empties the boxes about 500 ms later, which gives
                    // the shake time to play before the entry disappears.
                    task.execute("");
                }
            } else {
                // Reached when four digits are already present and input is unlocked. The boxes
                // and status are cleared, and this digit starts a new entry. For example, pressing
                // 7 then leaves `enteredPin` as "7" with only box 0 filled.
                pinBoxes[0].setText("");
                pinBoxes[1].setText("");
                pinBoxes[2].setText("");
                pinBoxes[3].setText("");
                enteredPin = "";
                statusView.setText("");
                enteredPin += digitEntered;
                Log.v("PinView", "User entered " + enteredPin.length() + " digits");
                // Write the appropriate symbol in the pin boxes
                pinBoxes[enteredPin.length() - 1].setText("8");

            }

        }
    }

    /**
     * This AsyncTask clears the entered digits after a short pause,
     * e.g. after the animation for a wrong pin.
     */
    private class ResetTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread, so the half-second pause does not block the UI.
            return pauseBeforeReset(params);
        }

        @Override
        protected void onPostExecute(String result) {
            // Called on the main thread after the pause, which is why `resetInput` can update the
            // views directly.
            resetInput(result);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            onProgressStep(values);
        }


        /**
         * Sleeps the thread for half a second so the wrong pin animation
         * can be shown.
         *
         * @param params - The parameters to the reset task
         * @return "Executed"
         */
        protected String pauseBeforeReset(String... params) {
            // The loop body runs exactly once, giving a single 500 ms sleep. An interruption is
            // printed and ignored, and "Executed" is still returned.
            int count = 0;
            while (count < 1) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                count++;
            }
            // The returned string only reaches `resetInput`, which does not read it.
            return "Executed";
        }

        protected void onProgressStep(Void... values) {
        }

        /**
         * Clears the status message and the pin boxes and unlocks the input.
         *
         * @param result - The result of the background work
         */
        protected void resetInput(String result) {
            // All four boxes and the status line are cleared whatever the current entry length, so
            // the display matches the empty `enteredPin` set below.
            statusView.setText("");
            pinBoxes[0].setText("");
            pinBoxes[1].setText("");
            pinBoxes[2].setText("");
            pinBoxes[3].setText("");
            // Emptying the entry makes the next digit go into box 0.
            enteredPin = "";
            // Indicate that the input is unlocked
            inputLocked = false;
        }
    }

}
