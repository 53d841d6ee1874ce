package com.miritor.lockscreen.shimmer;

/**
 * Interface required to animate a shimmering view.
 */
public interface Shimmerable {

  /**
   * Sets whether or not the view should be shimmering.
   * 
   * @param shimmering
   *          if the view should or should not shimmer
   */
  void setShimmering(boolean shimmering);

  /**
   * Checks whether or not a view is set up and ready to be animated.
   * 
   * @return boolean specifying whether the view is ready for an animation
   */
  boolean isSetupReady();

  /**
   * Sets the callback that will notify that this view is set up and ready to be
   * shimmered.
   * 
   * @param callback
   *          the callback to notify the setup is complete
   */
  void setAnimationSetupCallback(AnimationCallbacks.SetupCallback callback);
}
