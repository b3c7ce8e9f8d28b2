package app.binding;

import android.view.View;

public abstract class ViewBindings {

    /**
     * Installs the listener and sets clickable afterwards, since setOnClickListener alone would
     * make the view clickable again.
     */
    public static void setOnClick(View view, View.OnClickListener clickListener, boolean clickable) {
        view.setOnClickListener(clickListener);
        view.setClickable(clickable);
    }
}
