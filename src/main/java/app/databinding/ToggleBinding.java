/*
 * Abstract binding for a layout toggled by one boolean: a subclass implements setVisible and keeps
 * the value in visible, and inflate builds the layout with no parent, unattached, and casts it to
 * this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ToggleBinding extends ViewDataBinding {
    protected boolean visible;

    protected ToggleBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static ToggleBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (ToggleBinding) ViewDataBinding.inflateInternal(inflater, 2131558503, null, false, bindingComponent);
    }


    public abstract void setVisible(boolean visible);
}
