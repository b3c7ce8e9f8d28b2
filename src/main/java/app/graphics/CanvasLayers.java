/*
 * Wraps Canvas.saveLayerAlpha, returning the save count to pass to restoreToCount; DrawCallback is
 * a single-method hook for drawing onto a given canvas.
 */
package app.graphics;

import android.graphics.Canvas;

public abstract class CanvasLayers {

    public interface DrawCallback {
        public void draw(Canvas canvas);
    }


    public static int saveLayerAlpha(Canvas canvas, float left, float top, float right, float bottom, int alpha) {
        return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
    }


}
