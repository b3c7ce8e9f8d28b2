/*
 * Pass-through binding that sets an ImageView's drawable, with no change check.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class ImageViewBindings {

    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }

}
