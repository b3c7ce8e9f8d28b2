/*
 * Abstract base for a layout with a search field, a search button, a list, a progress bar and a
 * card inside a scroll container. It keeps final view references and leaves the three variable
 * setters to subclasses such as SearchBinding2, which reads title, query and model when its button
 * is clicked.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.links.OrderReturnManager;

public abstract class CardListBinding extends ViewDataBinding {

  public final LinearLayout container;

  public final NestedScrollView scrollView;

  public final CardView card;

  public final RecyclerView list;

  public final ProgressBar progressBar;

  public final EditText searchField;

  public final Button searchButton;

  /**
   * Set through the abstract setters; subclasses read these values when binding views and handling
   * clicks.
   */
  protected String title;

  protected String query;

  protected OrderReturnManager model;

  protected CardListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, NestedScrollView scrollView, CardView card, RecyclerView list,
      ProgressBar progressBar, EditText searchField, Button searchButton) {
    // Each view argument is stored as given, in parameter order; _localFieldCount goes to
    // ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.scrollView = scrollView;
    this.card = card;
    this.list = list;
    this.progressBar = progressBar;
    this.searchField = searchField;
    this.searchButton = searchButton;
  }

  public abstract void setTitle(String title);

  public abstract void setQuery(String query);

  public abstract void setModel(OrderReturnManager model);
}
