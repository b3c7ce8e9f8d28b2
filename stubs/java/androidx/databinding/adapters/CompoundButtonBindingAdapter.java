// Stand-in for the data-binding adapters (androidx.databinding:databinding-adapters), which are not
// served here: the CompoundButton adapters the bindings call, done by the app's
// app.binding.CompoundButtonBindings.
package androidx.databinding.adapters;

import android.widget.CompoundButton;

import androidx.databinding.InverseBindingListener;

import app.binding.CompoundButtonBindings;

public class CompoundButtonBindingAdapter {

    public static void setChecked(CompoundButton view, boolean checked) {
        CompoundButtonBindings.setChecked(view, checked);
    }

    public static void setListeners(CompoundButton view,
            CompoundButton.OnCheckedChangeListener listener, InverseBindingListener attrChange) {
        CompoundButtonBindings.setOnCheckedChange(view, listener, attrChange);
    }
}
