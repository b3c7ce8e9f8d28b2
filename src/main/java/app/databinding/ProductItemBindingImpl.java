/*
 * Concrete product item binding that copies a Product2, image options and a showButton flag into a
 * card's image, name, price and action button, and routes clicks back to a WishlistHandler. Each
 * setter stores its value, ORs one bit into mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits under the lock, then updates only the views whose mask
 * matches. The product is also registered as observed local field 0, so property changes reported
 * by the product set bits through onProductFieldChange without a setter call. Clicks are handled
 * by ClickListener callbacks that read the current listener and product at click time.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.links.WishlistHandler;
import app.util.ImageSizer;
import app.util.ViewHelper;
import app.binding.ImageViewBindings;
import app.binding.TextViewBindings;
import com.lorvilia.prestashop_app.model.Product2;
import app.listeners.ClickListener;
import androidx.appcompat.content.res.AppCompatResources;

public class ProductItemBindingImpl extends ProductItemBinding4 implements ClickListener.ClickCallback {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Maps a view id to slot 6 of the bindings array, the RelativeLayout passed up as contentLayout,
   * which is found by id rather than by a binding tag.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362374, 6);
  }

  /**
   * Callback 1 is attached to itemLayout and callback 2 to actionButton; the number given to
   * ClickListener is the sourceId that _internalCallbackOnClick switches on.
   */
  private final View.OnClickListener mCallback1;

  private final View.OnClickListener mCallback2;

  private final LinearLayout itemLayout;

  private final ImageView productImage;

  private final TextView nameText;

  private final TextView priceText;

  /**
   * Bit 0x1 means product, 0x2 listener, 0x8 image options, 0x10 showButton, 0x20 the product
   * property with field id 43, and 0x40 everything. Starting at -1 marks every bit dirty until
   * invalidateAll narrows it.
   */
  private long mDirtyFlags = -1L;

  public ProductItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills a 7-slot array: tagged views in slots 0 to 5 and the id-mapped view in
    // slot 6.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ProductItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the local field count, one slot for the observed product registered in setProduct.
    super(bindingComponent, root, 1
        , (CardView) bindings[0]
        , (RelativeLayout) bindings[6]
        , (ImageButton) bindings[5]
        );
    // Clearing each binding tag after mapping keeps the views from being matched again as tagged
    // views.
    this.cardView.setTag(null);
    this.itemLayout = (LinearLayout) bindings[1];
    this.itemLayout.setTag(null);
    this.productImage = (ImageView) bindings[2];
    this.productImage.setTag(null);
    this.nameText = (TextView) bindings[3];
    this.nameText.setTag(null);
    this.priceText = (TextView) bindings[4];
    this.priceText.setTag(null);
    this.actionButton.setTag(null);
    setRootTag(root);
    this.mCallback1 = new ClickListener(this, 1);
    this.mCallback2 = new ClickListener(this, 2);
    // Ends construction with every view scheduled for a first full bind, which is also when the
    // click listeners get attached.
    invalidateAll();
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
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 alone matches every mask in executeBindings (0x69, 0x41, 0x49, 0x61, 0x50, 0x48,
        // 0x40), so a full invalidate redraws everything.
        mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the product registered in setProduct; any other id is not observed and
        // returns false, so no rebind follows.
        return onProductFieldChange((Product2) object, fieldId);
    }
    return false;
  }

  private boolean onProductFieldChange(Product2 Product, int fieldId) {
    // Field id 0 is treated as a change to the whole product and sets the same bit as setProduct;
    // id 43 sets only 0x20, which the 0x61 mask maps to the price text alone.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 43) {
      synchronized(this) {
              mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setImageOptions(ImageSizer.ImageSize ImageOptions) {
    this.mImageOptions = ImageOptions;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    // The number passed to notifyPropertyChanged is the field id observers of this binding receive
    // for the change.
    notifyPropertyChanged(46);
    super.requestRebind();
  }

  @Override
  public void setListener(WishlistHandler Listener) {
    this.mListener = Listener;
    // The listener bit 0x2 matches no mask in executeBindings; the listener is read only inside
    // the click callbacks, so a new listener takes effect on the next click without a view update.
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public void setProduct(Product2 Product) {
    // Moves observation from any earlier product to this one, so later property changes on it
    // reach onFieldChange as local field 0.
    updateRegistration(0, Product);
    this.mProduct = Product;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(44);
    super.requestRebind();
  }

  @Override
  public void setShowButton(boolean ShowButton) {
    this.mShowButton = ShowButton;
    synchronized(this) {
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(64);
    super.requestRebind();
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    // With sourceId 1, a click on itemLayout calls openProduct; with 2, a click on actionButton
    // calls addToWishlist with the clicked view. If no listener is set, the click is ignored,
    // while a null product is still passed through.
    switch(sourceId) {
      case 1: {
        WishlistHandler listener = mListener;
        Product2 product = mProduct;
        boolean listenerJavaLangObjectNull = false;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {




          listener.openProduct(product);
        }
        break;
      }
      case 2: {
        WishlistHandler listener = mListener;
        Product2 product = mProduct;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {




          listener.addToWishlist(callbackArg_0, product);
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    // Copying the flags and zeroing them inside the lock means a setter that runs during the bind
    // sets fresh bits and triggers another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean productAddedInWishlist = false;
    java.lang.String productShowPrice = null;
    boolean showButton = false;
    boolean productShowPriceJavaLangStringEquals0JavaLangStringEquals0 = false;
    ImageSizer.ImageSize imageOptions = mImageOptions;
    java.lang.String productProductName = null;
    int showButtonViewVISIBLEViewGONE = 0;
    int productShowPriceJavaLangStringEquals0JavaLangStringEquals0ViewINVISIBLEViewVISIBLE = 0;
    Product2 product = mProduct;
    Drawable drawable = null;
    java.lang.String price = null;
    java.lang.String url = null;

    // 0x69 covers every bit that needs product data: product, image options, the price property
    // and a full invalidate.
    if ((dirtyFlags & 0x69L) != 0) {



        // Name, wishlist icon and price visibility depend only on the product. With a null
        // product, name and showPrice stay null and addedInWishlist stays false, so the unchecked
        // icon is shown and the price stays visible.
        if ((dirtyFlags & 0x41L) != 0) {




            if (product != null) {
                // read product.showPrice
                productShowPrice = product.getShowPrice();
                // read product.productName
                productProductName = product.getProductName();
                // read product.addedInWishlist
                productAddedInWishlist = product.isAddedInWishlist();
            }
            if((dirtyFlags & 0x41L) != 0) {
                if(productAddedInWishlist) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


            // read product.addedInWishlist ? checked heart : unchecked heart
            drawable = ((productAddedInWishlist) ? (AppCompatResources.getDrawable(actionButton.getContext(), 2131231039)) : (AppCompatResources.getDrawable(actionButton.getContext(), 2131231038)));
            // Only a showPrice of exactly "0" hides the price; null or any other string leaves it
            // visible. INVISIBLE keeps the price's space in the layout, while GONE would remove
            // it.
            if (productShowPrice != null) {
                // read product.showPrice.equals("0")
                productShowPriceJavaLangStringEquals0JavaLangStringEquals0 = productShowPrice.equals("0");
            }
            else {
                productShowPriceJavaLangStringEquals0JavaLangStringEquals0 = false;
            }
            if((dirtyFlags & 0x41L) != 0) {
                if(productShowPriceJavaLangStringEquals0JavaLangStringEquals0) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


            // read product.showPrice.equals("0") ? View.INVISIBLE : View.VISIBLE
            productShowPriceJavaLangStringEquals0JavaLangStringEquals0ViewINVISIBLEViewVISIBLE = ((productShowPriceJavaLangStringEquals0JavaLangStringEquals0) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // The image URL is read again when only the image options change, because loadImage needs
        // both the URL and the options.
        if ((dirtyFlags & 0x49L) != 0) {
            if (product != null) {
                // read product.img_url
                url = product.getImg_url();
            }
        }
        // Reached by the 0x20 price property bit alone, so a price change from the product
        // refreshes just priceText.
        if ((dirtyFlags & 0x61L) != 0) {
            if (product != null) {
                // read product.price
                price = product.getPrice();
            }
        }
    }
    // showButton maps to VISIBLE or GONE, so a hidden action button takes no space.
    if ((dirtyFlags & 0x50L) != 0) {




        // read showButton
        showButton = mShowButton;
        if((dirtyFlags & 0x50L) != 0) {
            if(showButton) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
        }


        // read showButton ? View.VISIBLE : View.GONE
        showButtonViewVISIBLEViewGONE = ((showButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // Click listeners are attached only on a full invalidate, which first happens from the
    // constructor; the callbacks read their state at click time, so later setter calls do not need
    // to attach them again.
    if ((dirtyFlags & 0x40L) != 0) {

      this.itemLayout.setOnClickListener(mCallback1);
      this.actionButton.setOnClickListener(mCallback2);
    }
    // Width is adjusted from the image options alone; the product does not affect it.
    if ((dirtyFlags & 0x48L) != 0) {

      ViewHelper.setWidthForSize(this.itemLayout, imageOptions);
    }
    if ((dirtyFlags & 0x49L) != 0) {

      // Reruns when the product, the options or everything is dirty, passing the current URL and
      // options; a null product passes a null URL.
      ViewHelper.loadImage(this.productImage, url, imageOptions, null);
    }
    if ((dirtyFlags & 0x61L) != 0) {

        TextViewBindings.setTextIfChanged(this.priceText, price);
    }
    // Name text, price visibility and the heart icon are refreshed together because all three come
    // from the 0x41 block above.
    if ((dirtyFlags & 0x41L) != 0) {

        TextViewBindings.setTextIfChanged(this.nameText, productProductName);
      this.priceText.setVisibility(productShowPriceJavaLangStringEquals0JavaLangStringEquals0ViewINVISIBLEViewVISIBLE);
        ImageViewBindings.setImageDrawable(this.actionButton, drawable);
    }
    if ((dirtyFlags & 0x50L) != 0) {

      this.actionButton.setVisibility(showButtonViewVISIBLEViewGONE);
    }
  }
}
