// Stand-in for the data-binding adapters (androidx.databinding:databinding-adapters), which are not
// served here: the TextView adapters the bindings call. The work is done by the app's own copy,
// app.binding.TextViewBindings.
package androidx.databinding.adapters;

import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

import app.binding.TextViewBindings;

public class TextViewBindingAdapter {

    public interface BeforeTextChanged extends TextViewBindings.BeforeTextAttr {
        void beforeTextChanged(CharSequence s, int start, int count, int after);
    }

    public interface OnTextChanged extends TextViewBindings.TextChangedAttr {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public interface AfterTextChanged extends TextViewBindings.AfterTextAttr {
        void afterTextChanged(android.text.Editable s);
    }

    /** Sets text only when it differs from what the view shows. */
    public static void setText(TextView view, CharSequence text) {
        TextViewBindings.setTextIfChanged(view, text);
    }

    public static String getTextString(TextView view) {
        return TextViewBindings.getTextString(view);
    }

    /** Installs one watcher (replacing the previous one) that tells textAttrChanged of each edit. */
    public static void setTextWatcher(TextView view, BeforeTextChanged before, OnTextChanged on,
            AfterTextChanged after, InverseBindingListener textAttrChanged) {
        TextViewBindings.bindTextWatcher(view, before, after, on, textAttrChanged);
    }
}
