package com.miritor.lockscreen;

/**
 * Holds the most recent background choice as static state shared across the app.
 */
public class SelectedBackground {
    // resource id of the background drawable picked last
    public static int selectedImageId = R.drawable.back1;
    /**
     * Index of the tapped page; 0 is the page for picking an own image.
     */
    public static int selectedPosition;
}
