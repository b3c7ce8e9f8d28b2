package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.TextViewBindings;
import app.links.CategoryActionListener;
import app.listeners.ClickListener;
import com.lorvilia.prestashop_app.model.Wishlist;

import java.util.HashMap;

/**
 * Binds one wishlist card: name and product count, a tap on the card opens the list, the close
 * button asks to remove it. Bits: 0x1 item, 0x2 listener, 0x4 attributes, 0x8 full rebind.
 */
public class WishlistItemBinding2 extends CategoryItemBinding2
    implements ClickListener.ClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private final TextView nameText;

  private final TextView quantityText;

  private final View.OnClickListener mCallback1;

  private final View.OnClickListener mCallback2;

  private long mDirtyFlags = -1L;

  public WishlistItemBinding2(DataBindingComponent bindingComponent, View root) {
    // Four slots: the root card, the two texts and the close button, all found by tag.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private WishlistItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageButton) bindings[3]
        , (CardView) bindings[0]
        );
    this.card.setTag(null);
    this.nameText = (TextView) bindings[1];
    this.nameText.setTag(null);
    this.quantityText = (TextView) bindings[2];
    this.quantityText.setTag(null);
    this.closeButton.setTag(null);
    setRootTag(root);
    mCallback1 = new ClickListener(this, 1);
    mCallback2 = new ClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setItem(Wishlist item) {
    this.item = item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(40);
    super.requestRebind();
  }

  @Override
  public void setListener(CategoryActionListener listener) {
    this.listener = listener;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public void setAttributes(HashMap attributes) {
    this.attributes = attributes;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Wishlist item = this.item;
    String itemName = null;
    String itemQuantity = null;

    // 0x9 is the item bit or a full rebind. A null item leaves both texts empty.
    if ((dirtyFlags & 0x9L) != 0) {
      if (item != null) {
        itemName = item.getName();
        itemQuantity = String.valueOf(item.getQuantity());
      }
    }
    // The click listeners call back into this binding, so they are set once.
    if ((dirtyFlags & 0x8L) != 0) {
      this.card.setOnClickListener(mCallback1);
      this.closeButton.setOnClickListener(mCallback2);
    }
    if ((dirtyFlags & 0x9L) != 0) {
      TextViewBindings.setTextIfChanged(this.nameText, itemName);
      TextViewBindings.setTextIfChanged(this.quantityText, itemQuantity);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View view) {
    CategoryActionListener listener = this.listener;
    Wishlist item = this.item;
    HashMap attributes = this.attributes;
    // With no listener or no item bound, a tap does nothing.
    if (listener == null || item == null) {
      return;
    }
    switch (sourceId) {
      case 1: {
        listener.openWishlist(item.getWishlist_id(), attributes);
        break;
      }
      case 2: {
        listener.confirmRemove(item);
        break;
      }
    }
  }
}
