/*
 * Abstract binding for a section header that exposes a header TextView and a RecyclerView and
 * holds three string values, action, subtitle and title, set through abstract setters whose
 * implementations decide how they reach the views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionHeaderBinding extends ViewDataBinding {
  public final TextView headerText;

  public final RecyclerView itemList;

  protected String action;

  protected String subtitle;

  protected String title;

  protected SectionHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerText, RecyclerView itemList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerText = headerText;
    this.itemList = itemList;
  }

  public abstract void setAction(String action);

  public abstract void setSubtitle(String subtitle);

  public abstract void setTitle(String title);
}
