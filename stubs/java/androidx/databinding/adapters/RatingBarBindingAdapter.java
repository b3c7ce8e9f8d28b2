// Stand-in for the data-binding adapters (androidx.databinding:databinding-adapters), which are not
// served here: the RatingBar adapter the bindings call, done by the app's app.binding.RatingBarBindings.
package androidx.databinding.adapters;

import android.widget.RatingBar;

import app.binding.RatingBarBindings;

public class RatingBarBindingAdapter {

    public static void setRating(RatingBar view, float rating) {
        RatingBarBindings.setRating(view, rating);
    }
}
