/*
 * Two-way data-binding helpers for TextView text. setTextIfChanged pushes a bound value into the
 * view only when its content really changed, using textsDiffer for plain text and equals for
 * Spanned values, so an unchanged value does not reset the text and fire watchers. bindTextWatcher
 * installs a TextWatcher that notifies the InverseBindingListener on each change. It keeps that
 * watcher in a view tag through ViewTagBindings, so a later binding replaces it. getTextString
 * reads the text back as a String.
 */
package app.binding;

import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

import com.lorvilia.prestashop_app.R;

public abstract class TextViewBindings {

    public interface TextChangedAttr{}
    public interface AfterTextAttr{}
    public interface BeforeTextAttr{}

    /**
     * Converts whatever CharSequence the view holds, such as an Editable, to a plain String.
     */
    public static String getTextString(TextView textView) {
        return textView.getText().toString();
    }


    /**
     * A null and a non-null value always differ, and two nulls never do; otherwise length and then
     * each char are compared, so "ab" and a spanned "ab" count as equal.
     */
    private static boolean textsDiffer(CharSequence cs1, CharSequence cs2) {
        boolean nonNullText1 = cs1 != null;
        boolean nonNullText2 = cs2 != null;
        if (nonNullText1 ^ nonNullText2) {
            return true;
        }
        if (!nonNullText1) {
            return false;
        }
        int length = cs1.length();
        if (length != cs2.length()) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (cs1.charAt(i) != cs2.charAt(i)) {
                return true;
            }
        }
        return false;
    }

    public static void setTextIfChanged(TextView view, CharSequence value) {
        final CharSequence oldValue = view.getText();
        // The same reference, or null against empty text, counts as no change, since null displays
        // as empty text.
        if (value == oldValue || (value == null && oldValue.length() == 0)) {
            return;
        }
        // A Spanned value is judged by its own equals, so it is re-set whenever equals reports a
        // difference, even if the characters match.
        if (value instanceof Spanned) {
            if (value.equals(oldValue)) {
                return; // No change in the spans, so don't set anything.
            }
        } else if (!textsDiffer(value, oldValue)) {
            return;
        }
        view.setText(value);
    }

   public static void bindTextWatcher(TextView view,
                                      BeforeTextAttr beforeText,
                                      AfterTextAttr afterText,
                                      TextChangedAttr textChanged,
                                      InverseBindingListener listener) {
        TextWatcher watcher;
        if (beforeText == null && textChanged == null && afterText == null && listener == null) {
            watcher = null;
        } else {
            watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                // Only onTextChanged reports to the listener; the before and after callbacks do
                // nothing.
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (listener != null) {listener.onChange();}
                }
                @Override
                public void afterTextChanged(Editable s) {}
            };
        }
        // The current watcher is kept as a view tag so it can be replaced on rebinding
        TextWatcher oldWatcher = (TextWatcher) ViewTagBindings.swapTag(view, watcher, R.id.textWatcher);
        // The watcher this method added earlier is removed before the new one is added, so
        // repeated binding leaves at most one such watcher.
        if (oldWatcher != null) {
            view.removeTextChangedListener(oldWatcher);
        }
        if (watcher != null) {
            view.addTextChangedListener(watcher);
        }
    }
}
