/*
 * Abstract base for a registration form layout. It keeps final references to name, email, phone,
 * zip and city fields, two checkboxes, a radio group and a submit button. It also holds two
 * bindable variables, address and product, whose setters are left to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lorvilia.prestashop_app.model.RegistrationConfig;
import app.links.AccountFormCallback;

public abstract class RegistrationFormBinding extends ViewDataBinding {

  public final EditText nameField;

  public final EditText emailField;

  public final EditText phoneField;

  public final EditText zipField;

  public final CheckBox termsBox;

  public final CheckBox newsletterBox;

  public final EditText cityField;

  public final RadioGroup genderGroup;

  public final MaterialButton submitButton;

  /**
   * Protected so a subclass can read these values when binding views or handling the button; both
   * are null until setAddress and setProduct are called.
   */
  protected AccountFormCallback address;

  protected RegistrationConfig product;

  protected RegistrationFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText nameField, EditText emailField, EditText phoneField, EditText zipField,
      CheckBox termsBox, CheckBox newsletterBox, EditText cityField, RadioGroup genderGroup,
      MaterialButton submitButton) {
    // Each view argument is stored once as given, in parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.nameField = nameField;
    this.emailField = emailField;
    this.phoneField = phoneField;
    this.zipField = zipField;
    this.termsBox = termsBox;
    this.newsletterBox = newsletterBox;
    this.cityField = cityField;
    this.genderGroup = genderGroup;
    this.submitButton = submitButton;
  }

  public abstract void setAddress(AccountFormCallback address);

  public abstract void setProduct(RegistrationConfig product);
}
