package com.miritor.lockscreen.shimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that, while shimmering, draws a light band across its text at gradientX.
 */
public class ShimmerTextView extends TextView implements Shimmerable {

  /**
   * Read only in onDraw; changing it redraws nothing until the next invalidate.
   */
  private boolean shimmering;
  private boolean setupReady;
  private float gradientX;
  private LinearGradient gradient;
  private final Matrix gradientMatrix = new Matrix();
  private AnimationCallbacks.SetupCallback setupCallback;

  public ShimmerTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Set by ShimmerAnimator's ObjectAnimator through reflection.
   */
  public void setGradientX(float gradientX) {
    this.gradientX = gradientX;
    // Each animator step redraws, so onDraw moves the band to the new position.
    invalidate();
  }

  public void setShimmering(boolean shimmering) {
    this.shimmering = shimmering;
  }

  public boolean isSetupReady() {
    return setupReady;
  }

  public void setAnimationSetupCallback(AnimationCallbacks.SetupCallback callback) {
    setupCallback = callback;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // The band is white at x = 0 and fades into the text colour a third of the width either side.
    int color = getCurrentTextColor();
    // Rebuilt on every size change, so the band follows the width and the text colour current at
    // that moment.
    gradient = new LinearGradient(-w / 3f, 0, w / 3f, 0, new int[] { color, Color.WHITE, color },
        null, Shader.TileMode.CLAMP);
    // setupReady only ever turns true, so a callback set after the first size change is never
    // called.
    if (!setupReady) {
      setupReady = true;
      if (setupCallback != null) {
        setupCallback.onSetup(this);
      }
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The gradient is null until the first size change, so nothing shimmers before layout.
    if (shimmering && gradient != null) {
      // Moves the band's white centre from x = 0 to gradientX.
      gradientMatrix.setTranslate(gradientX, 0);
      gradient.setLocalMatrix(gradientMatrix);
      getPaint().setShader(gradient);
    } else {
      // Clears the shader so the text draws plainly while not shimmering.
      getPaint().setShader(null);
    }
    super.onDraw(canvas);
  }
}
