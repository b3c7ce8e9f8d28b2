// Stand-in for the data-binding adapters (androidx.databinding:databinding-adapters), which are not
// served here: the ImageView adapter the bindings call, done by the app's app.binding.ImageViewBindings.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.binding.ImageViewBindings;

public class ImageViewBindingAdapter {

    public static void setImageDrawable(ImageView view, Drawable drawable) {
        ImageViewBindings.setImageDrawable(view, drawable);
    }
}
