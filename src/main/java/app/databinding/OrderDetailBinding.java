/*
 * Abstract binding for a detail screen with many text fields, buttons, a rating area, an avatar
 * and a loading bar. The constructor stores each view passed by a subclass into its public field.
 * Three @Bindable variables, options, name and description, are declared for subclasses to set
 * through abstract setters. The static inflate methods build the binding from
 * R.layout.activity_customer_profile. No view is written here; all binding logic belongs to the
 * concrete subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lorvilia.prestashop_app.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public abstract class OrderDetailBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView stockText;

  @NonNull
  public final ConstraintLayout ratingContainer;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView reviewText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final MaterialButton checkoutButton;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView shippingText;

  @NonNull
  public final TextView taxText;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView subtotalText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView emailText;

  /**
   * A raw HashMap: key and value types are not checked, so callers and the subclass must agree on
   * what it holds.
   */
  @Bindable
  protected HashMap options;

  @Bindable
  protected String name;

  @Bindable
  protected String description;

  /**
   * The arguments after the first three follow the field declaration order one for one. A subclass
   * that passes views in a different order puts them into the wrong fields, with no compile error
   * when the types match.
   */
  protected OrderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, Button actionButton, TextView titleText, TextView subtitleText,
      TextView priceText, TextView stockText, ConstraintLayout ratingContainer, TextView ratingText,
      TextView reviewText, TextView dateText, TextView statusText, TextView totalText,
      MaterialButton checkoutButton, CircleImageView avatarImage, ProgressBar loadingBar,
      TextView shippingText, TextView taxText, TextView discountText, TextView subtotalText,
      TextView addressText, TextView phoneText, TextView emailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.stockText = stockText;
    this.ratingContainer = ratingContainer;
    this.ratingText = ratingText;
    this.reviewText = reviewText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.totalText = totalText;
    this.checkoutButton = checkoutButton;
    this.avatarImage = avatarImage;
    this.loadingBar = loadingBar;
    this.shippingText = shippingText;
    this.taxText = taxText;
    this.discountText = discountText;
    this.subtotalText = subtotalText;
    this.addressText = addressText;
    this.phoneText = phoneText;
    this.emailText = emailText;
  }

  /**
   * The value may be null, as it may for the two setters below; the subclass decides how a null
   * value shows in the views.
   */
  public abstract void setOptions(@Nullable HashMap options);

  public abstract void setName(@Nullable String name);

  public abstract void setDescription(@Nullable String description);

  @NonNull
  public static OrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default component and forwards to the four-argument form, so both forms
    // inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.activity_customer_profile, root, attachToRoot, component);
  }
}
