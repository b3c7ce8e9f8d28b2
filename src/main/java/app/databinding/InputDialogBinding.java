/*
 * Abstract binding for the add_new_wishlist dialog layout. It exposes the label, the submit button
 * and the text input, and it holds the CategoryActionListener handler and the current text value
 * for the concrete class. Its inflate helper passes a null parent and false for attaching, so the
 * caller places the returned root itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.links.CategoryActionListener;

import com.lorvilia.prestashop_app.R;

public abstract class InputDialogBinding extends ViewDataBinding {
    public final TextView label;
    public final MaterialButton submitButton;
    public final EditText input;
    protected CategoryActionListener mHandler;
    protected String mValue;

    protected InputDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView label
        , MaterialButton submitButton
        , EditText input
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
        this.submitButton = submitButton;
        this.input = input;
    }
    public abstract void setHandler(CategoryActionListener handler);
    public abstract void setValue(String value);
    public static InputDialogBinding inflate(LayoutInflater inflater, Object _bindingComponent) {
        return (InputDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.add_new_wishlist, null, false, _bindingComponent);
    }
}
