/*
 * Holds typed references to the views of an address-style form so callers can reach them without
 * lookups. A concrete subclass locates the views and hands them to the constructor, which forwards
 * the first three arguments to ViewDataBinding and stores each view in its matching public final
 * field. No bindable variables are declared, so the class only exposes views and adds no binding
 * logic of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class AddressFormBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final Spinner countrySpinner;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final Spinner stateSpinner;

  @NonNull
  public final Spinner zoneSpinner;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final Toolbar toolbar;

  protected AddressFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleLabel, LinearLayout formContainer, Button submitButton, EditText nameInput,
      Spinner countrySpinner, ScrollView scrollView, EditText emailInput, EditText phoneInput,
      Spinner stateSpinner, Spinner zoneSpinner, TextView hintText, ProgressBar progressBar,
      Button cancelButton, LinearLayout buttonBar, Toolbar toolbar) {
    // _localFieldCount sizes the parent's table of observed fields; a subclass that observes
    // nothing, such as ProfileFormBinding, passes zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleLabel = titleLabel;
    this.formContainer = formContainer;
    this.submitButton = submitButton;
    this.nameInput = nameInput;
    this.countrySpinner = countrySpinner;
    this.scrollView = scrollView;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.stateSpinner = stateSpinner;
    this.zoneSpinner = zoneSpinner;
    this.hintText = hintText;
    this.progressBar = progressBar;
    this.cancelButton = cancelButton;
    this.buttonBar = buttonBar;
    this.toolbar = toolbar;
  }
}
