package com.miritor.lockscreen.shimmer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;

/**
 * Shimmer animator class.
 */
public class ShimmerAnimator {

  private int direction;
  private long duration;
  private int repeatCount;
  private long startDelay;
  private Animator.AnimatorListener listener;
  private ObjectAnimator animator;

  {
    // A direction of 0 sweeps left to right, and 1 sweeps right to left.
    direction = 0;
    duration = 1000;
    repeatCount = ValueAnimator.INFINITE;
    startDelay = 0;
  }

  /**
   * Try to start the shimmer animation on the provided view. It will wait for
   * the view to be set up then try to start again.
   * 
   * @param shimmerView
   *          the view that is shimmering
   */
  public <V extends View & Shimmerable> void start(V shimmerView) {
    // A call to start while an animation is running does nothing.
    if (!isAnimating()) {
      final V view = shimmerView;
      Runnable runnable = new Runnable() {
        public void run() {
          view.setShimmering(true);

          float startX = 0f;
          // The width is read inside the runnable, so it is taken only once the view reports
          // setup.
          float endX = view.getWidth();
          if (direction == 1) {
            startX = view.getWidth();
            endX = 0f;
          }

          // "gradientX" is set by reflection, so the view needs a setGradientX(float) method.
          animator = ObjectAnimator.ofFloat(view, "gradientX", startX, endX);
          animator.setRepeatCount(repeatCount);
          animator.setDuration(duration);
          animator.setStartDelay(startDelay);
          animator.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
              view.setShimmering(false);
              // postInvalidateOnAnimation exists only from Jelly Bean on.
              if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ) {
                view.postInvalidate();
              } else {
                view.postInvalidateOnAnimation();
              }
              // Clearing the animator lets isAnimating return false, so start can run again.
              animator = null;
            }

            public void onAnimationCancel(Animator animation) {
            }
          });

          if (listener != null) {
            animator.addListener(listener);
          }

          animator.start();
        }
      };

      if (view.isSetupReady()) {
        runnable.run();
      } else {
        view.setAnimationSetupCallback(new AnimationCallbacks.SetupCallback() {
          public void onSetup(View view) {
            runnable.run();
          }
        });
      }
    }
  }

  /**
   * Checks to see if this {@link ShimmerAnimator} is currently animating.
   * 
   * @return true if it is animating
   */
  public boolean isAnimating() {
    return animator != null && animator.isRunning();
  }
}
