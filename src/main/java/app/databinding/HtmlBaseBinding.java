/*
 * Abstract base holding an action button, a divider view and title and subtitle values.
 * WebPageBinding implements the two setters and loads both strings into web views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class HtmlBaseBinding extends ViewDataBinding {

  public final MaterialButton actionButton;

  public final View divider;

  /**
   * Written only by the setSubtitle and setTitle overrides.
   */
  protected String subtitle;

  protected String title;

  protected HtmlBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton actionButton, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.divider = divider;
  }

  public abstract void setSubtitle(String subtitle);

  public abstract void setTitle(String title);
}
