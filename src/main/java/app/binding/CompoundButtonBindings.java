/*
 * Binds a CompoundButton's checked state both ways. setChecked pushes a bound value only when it
 * differs, and setOnCheckedChange installs one listener that serves both a caller-supplied change
 * callback and the binding's InverseBindingListener.
 */
package app.binding;

import android.widget.CompoundButton;

import androidx.databinding.InverseBindingListener;

public abstract class CompoundButtonBindings {

    public static void setChecked(CompoundButton view,
                                  boolean value) {
        if (view.isChecked() != value) {
            view.setChecked(value);
        }
    }

    public static void setOnCheckedChange(CompoundButton view,
                                          final CompoundButton.OnCheckedChangeListener attrChange,
                                          final InverseBindingListener listener) {
        // Without an inverse listener, the caller's callback is installed directly, and a null
        // callback clears the listener.
        if (listener == null) {
            view.setOnCheckedChangeListener(attrChange);
        } else {
            view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The caller's callback runs before the binding is told to read the new state.
                    if (attrChange != null) {
                        attrChange.onCheckedChanged(buttonView, isChecked);
                    }
                    listener.onChange();
                }
            });
        }
    }
}
