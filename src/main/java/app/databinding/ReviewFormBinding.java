/*
 * Abstract base for a review form with title and comment fields, a rating bar, date and author
 * texts and a save button. It is bound to a ProductActions variable whose setter subclasses
 * supply. Its static inflate methods build the binding from one fixed layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import app.links.ProductActions;

public abstract class ReviewFormBinding extends ViewDataBinding {

  public final EditText commentField;

  public final TextView dateText;

  public final TextView authorText;

  public final RatingBar ratingBar;

  public final MaterialButton saveButton;

  public final EditText titleField;

  protected ProductActions review;

  protected ReviewFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText commentField, TextView dateText, TextView authorText, RatingBar ratingBar,
      MaterialButton saveButton, EditText titleField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentField = commentField;
    this.dateText = dateText;
    this.authorText = authorText;
    this.ratingBar = ratingBar;
    this.saveButton = saveButton;
    this.titleField = titleField;
  }

  public abstract void setReview(ProductActions review);

  /**
   * Inflates with the default binding component.
   */
  public static ReviewFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ReviewFormBinding inflate(LayoutInflater inflater,
      Object _bindingComponent) {
    // The null parent and false attach flag mean the returned root is not added to any view group,
    // so the caller must place it. The cast throws ClassCastException if the layout maps to
    // another binding class.
    return (ReviewFormBinding)ViewDataBinding.inflateInternal(inflater, 2131558610, null, false, _bindingComponent);
  }
}
