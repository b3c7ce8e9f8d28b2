/*
 * A view group that hosts a SurfaceView preview of a Google Mobile Vision CameraSource. The camera
 * starts only once both a start request and a created surface exist, in whichever order they
 * arrive. start and setCameraSource set the request flag, and the surface callback sets the
 * availability flag. Both paths call startIfReady, which starts the camera on the surface holder
 * and tells the overlay the preview size and orientation. onLayout sizes the surface to the
 * preview's aspect ratio, centred and cropped by this view's bounds.
 */
package com.lorvilia.prestashop_app.custom;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.common.images.Size;

import java.io.IOException;

public class CameraSourcePreview extends ViewGroup {
  private CameraSource cameraSource;

  private final SurfaceView surfaceView;
  /**
   * Set by setCameraSource and cleared after a successful start, so a later surfaceCreated does
   * not restart the camera unless another start is requested.
   */
  private boolean startRequested = false;
  /**
   * Mirrors the SurfaceView's lifecycle through SurfaceCallback.
   */
  private boolean surfaceAvailable = false;

  private GraphicOverlay graphicOverlay;

  public CameraSourcePreview(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CameraSourcePreview(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    surfaceView = new SurfaceView(context);
    surfaceView.getHolder().addCallback(new SurfaceCallback());
    addView(surfaceView);
  }

  public void start(CameraSource cameraSource, GraphicOverlay overlay) {
    graphicOverlay = overlay;
    setCameraSource(cameraSource);
  }

  /**
   * A null source only replaces the field; the previous source is not stopped here.
   */
  public void setCameraSource(CameraSource source) {
    cameraSource = source;
    if (source != null) {
      startRequested = true;
      try {
        startIfReady();
      } catch (IOException e) {
        Log.e("MIDemoApp:Preview", "Could not start camera source.", e);
      }
    }
  }

  public void stop() {
    if (cameraSource != null) {
      cameraSource.stop();
    }
  }

  /**
   * An IOException is rethrown to the caller, which logs it. Any other exception is printed and
   * swallowed, leaving startRequested true so a later surface creation retries.
   */
  private void startIfReady() throws IOException {
    try {
      if (startRequested && surfaceAvailable) {
        cameraSource.start(surfaceView.getHolder());
        requestLayout();
        if (graphicOverlay != null) {
          Size size = cameraSource.getPreviewSize();
          // For a 1280x720 preview, min is 720 and max is 1280, so in portrait the overlay gets
          // 720x1280 and in landscape 1280x720.
          int min = Math.min(size.getWidth(), size.getHeight());
          int max = Math.max(size.getWidth(), size.getHeight());
          // Front-camera frames are flagged as mirrored for the overlay.
          boolean isImageFlipped = cameraSource.getCameraFacing() == CameraSource.CAMERA_FACING_FRONT;
          if (isPortrait()) {
            graphicOverlay.setImageSourceInfo(min, max, isImageFlipped);
          } else {
            graphicOverlay.setImageSourceInfo(max, min, isImageFlipped);
          }
        }
        startRequested = false;
      }
    } catch (IOException e) {
      throw e;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Any orientation other than portrait, including an undefined one, is treated as landscape.
   */
  private boolean isPortrait() {
    int orientation = getContext().getResources().getConfiguration().orientation;
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      return false;
    }
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      return true;
    }
    return false;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    // Fallback size used when there is no camera or it reports no preview size yet.
    int width = 320;
    int height = 240;
    if ( cameraSource != null ) {
      Size size = cameraSource.getPreviewSize();
      if ( size != null ) {
        width = size.getWidth();
        height = size.getHeight();
      }
    }

    if ( !isPortrait() ) {
      int tmp = width;
      //noinspection SuspiciousNameCombination
      width = height;
      height = tmp;
    }

    // In portrait with the 320x240 fallback, this ratio is 240/320 = 0.75.
    float aspectRatio = (float) height / width;

    final int layoutWidth = right - left;
    final int layoutHeight = bottom - top;

    // the surface keeps the preview's aspect ratio and overflows the view, centred
    if ( aspectRatio > (float) layoutWidth / (float) layoutHeight ) {
      // Portrait example: a 1080x1920 view gives 1080/1920 = 0.5625, which is below 0.75. The
      // offset is (0.75*1920-1080)/2 = 180, so the surface spans x from -180 to 1260.
      int childXOffset = (int) ((aspectRatio * layoutHeight - layoutWidth) / 2.0F);
      surfaceView.layout(-childXOffset, 0, layoutWidth + childXOffset, layoutHeight);
    } else {
      // Landscape example: the fallback swaps to 240x320, giving a ratio of about 1.333, which is
      // not above 1920/1080 = 1.778. The offset is (1920/1.333-1080)/2 = 180, so the surface spans
      // y from -180 to 1260.
      int childYOffset = (int) ((layoutWidth / aspectRatio - layoutHeight) / 2.0F);
      surfaceView.layout(0, -childYOffset, layoutWidth, layoutHeight + childYOffset);
    }
  }


  private class SurfaceCallback implements SurfaceHolder.Callback {

    public void surfaceCreated(SurfaceHolder surface) {
      // Marks the surface ready and starts the camera if a start was already requested.
      surfaceAvailable = true;
      try {
        startIfReady();
      } catch (IOException e) {
        Log.e("MIDemoApp:Preview", "Could not start camera source.", e);
      }
    }

    public void surfaceDestroyed(SurfaceHolder surface) {
      // Only clears the flag; the camera source is not stopped here.
      surfaceAvailable = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
  }
}
