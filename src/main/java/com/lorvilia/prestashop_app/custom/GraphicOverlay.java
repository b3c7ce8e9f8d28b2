/*
 * A view that records the camera image size and mirroring reported by the preview, guarded by a
 * lock. After each update it requests a redraw with postInvalidate, which can be called from any
 * thread. The drawing method delegates only to the base View.
 */
package com.lorvilia.prestashop_app.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

public class GraphicOverlay extends View {
  private final Object lock = new Object();

  /**
   * The offsets and scale start at identity values: no shift and a factor of 1.
   */
  private float postScaleHeightOffset = 0f;
  private float postScaleWidthOffset = 0f;
  private float scaleFactor = 1.0f;

  private int imageWidth = 0;
  private int imageHeight = 0;
  private boolean isImageFlipped = false;
  private final Matrix transformMatrix = new Matrix();

  /**
   * Starts true and is set true again on every setImageSourceInfo call.
   */
  private boolean needsUpdate = true;

  public GraphicOverlay(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * The width and height arrive already oriented by the preview, for example 720x1280 in portrait.
   */
  public void setImageSourceInfo(int width, int height, boolean flipped) {
    synchronized (lock) {
      imageWidth = width;
      imageHeight = height;
      isImageFlipped = flipped;
      needsUpdate = true;
    }
    postInvalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }

}
