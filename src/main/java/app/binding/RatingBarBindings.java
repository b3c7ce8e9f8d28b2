/*
 * Sets a RatingBar's rating only when the exact float value differs from the current one.
 */
package app.binding;

import android.widget.RatingBar;

public abstract class RatingBarBindings {

    public static void setRating(RatingBar ratingBar, float value) {
        if (ratingBar.getRating() != value) {
            ratingBar.setRating(value);
        }
    }
}
