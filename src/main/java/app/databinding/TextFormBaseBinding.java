/*
 * Holds typed references to an email and password form's views and an AccountModel variable, which
 * a concrete binding assigns through setViewModel. The constructor stores the views resolved by
 * the subclass. The class is abstract, so instances come from a subclass created by the library's
 * inflation.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.links.AccountModel;

public abstract class TextFormBaseBinding extends ViewDataBinding {
    // views
    public final com.google.android.material.textfield.TextInputEditText emailEdit;
    public final com.google.android.material.textfield.TextInputLayout emailLayout;
    public final android.widget.TextView errorText;
    public final com.google.android.material.button.MaterialButton submitButton;
    public final com.google.android.material.textfield.TextInputEditText passwordEdit;
    public final com.google.android.material.textfield.TextInputLayout passwordLayout;
    public final android.widget.FrameLayout formContainer;
    // variables
    protected AccountModel viewModel;

    // methods
    public abstract void setViewModel(AccountModel ViewModel);

    /**
     * localFieldCount is passed straight to the base class for its observable slots; each view
     * arrives already cast and is stored once.
     */
    protected TextFormBaseBinding(Object bindingComponent, View root, int localFieldCount
        , com.google.android.material.textfield.TextInputEditText emailEdit
        , com.google.android.material.textfield.TextInputLayout emailLayout
        , android.widget.TextView errorText
        , com.google.android.material.button.MaterialButton submitButton
        , com.google.android.material.textfield.TextInputEditText passwordEdit
        , com.google.android.material.textfield.TextInputLayout passwordLayout
        , android.widget.FrameLayout formContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.emailEdit = emailEdit;
        this.emailLayout = emailLayout;
        this.errorText = errorText;
        this.submitButton = submitButton;
        this.passwordEdit = passwordEdit;
        this.passwordLayout = passwordLayout;
        this.formContainer = formContainer;
    }

}
