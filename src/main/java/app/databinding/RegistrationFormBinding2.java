/*
 * Abstract binding for a registration form that exposes its input fields, their TextInputLayout
 * wrappers, three checkboxes, a gender RadioGroup, a terms TextView and a submit button. It holds
 * a RegistrationConfig and a RegistrationForm listener supplied through two abstract setters.
 * RegistrationFormBindingImpl implements those setters, shows or hides optional parts of the form
 * from the config, and sends button clicks to the listener. There are no inflate helpers here, so
 * instances are created elsewhere from an existing view hierarchy.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.links.RegistrationForm;
import com.lorvilia.prestashop_app.model.RegistrationConfig;

public abstract class RegistrationFormBinding2 extends ViewDataBinding {
  public final TextInputEditText addressInput;

  public final TextInputLayout addressLayout;

  public final TextInputEditText birthdayInput;

  public final CheckBox consentCheckBox;

  public final TextInputEditText emailInput;

  public final TextInputLayout emailLayout;

  public final RadioGroup genderGroup;

  public final CheckBox newsletterCheckBox;

  public final CheckBox optionsCheckBox;

  public final TextInputEditText passwordInput;

  public final TextInputLayout passwordLayout;

  public final TextInputEditText phoneInput;

  public final TextInputLayout phoneLayout;

  public final MaterialButton submitButton;

  public final TextView termsText;

  /**
   * The config read by the implementation to decide which optional controls are visible and what
   * the consent checkbox says.
   */
  protected RegistrationConfig mCustomer;

  /**
   * Receives the date picker and register clicks; the implementation reads it at click time, so it
   * may be set after binding.
   */
  protected RegistrationForm mListener;

  /**
   * Views arrive in this parameter order, not in field order, so a subclass must pass its bindings
   * array entries in exactly this sequence or views land in the wrong fields.
   */
  protected RegistrationFormBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText passwordInput, TextInputLayout passwordLayout,
      TextInputEditText emailInput, TextInputLayout emailLayout, MaterialButton submitButton,
      CheckBox newsletterCheckBox, CheckBox optionsCheckBox, CheckBox consentCheckBox,
      TextInputEditText birthdayInput, TextInputEditText phoneInput, TextInputLayout phoneLayout,
      TextInputEditText addressInput, TextInputLayout addressLayout, RadioGroup genderGroup,
      TextView termsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressInput = addressInput;
    this.addressLayout = addressLayout;
    this.birthdayInput = birthdayInput;
    this.consentCheckBox = consentCheckBox;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.genderGroup = genderGroup;
    this.newsletterCheckBox = newsletterCheckBox;
    this.optionsCheckBox = optionsCheckBox;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.phoneInput = phoneInput;
    this.phoneLayout = phoneLayout;
    this.submitButton = submitButton;
    this.termsText = termsText;
  }

  /**
   * In the implementation a null config hides the whole form's scroll view.
   */
  public abstract void setCustomer(RegistrationConfig customer);

  /**
   * Setting the listener triggers no view changes in the implementation; only clicks read it.
   */
  public abstract void setListener(RegistrationForm listener);
}
