/*
 * Abstract holder for an action button layout's three views: a Material button, an icon image and
 * a label text. A concrete subclass fills each one once through the constructor, and each is
 * exposed as a final non-null field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ActionButtonBaseBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView labelText;

    /**
     * Passes the binding component, the root and the observed-field count up unchanged.
     */
    protected ActionButtonBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton actionButton, ImageView iconImage, TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }
}
