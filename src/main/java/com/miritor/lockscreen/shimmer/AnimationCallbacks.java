package com.miritor.lockscreen.shimmer;

import android.view.View;

/**
 * Callbacks of a shimmering view.
 */
public interface AnimationCallbacks {

  /**
   * Notified once the view is set up and ready to be animated.
   */
  interface SetupCallback {
    /**
     * ShimmerTextView calls this at most once, on its first size change.
     */
    void onSetup(View target);
  }
}
