/*
 * Builds the product detail screen from a Product2 item, a ProductActions presenter and a loading
 * flag. Each setter, and each change event from the observed item, ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings then takes those bits, recomputes only the values whose masks
 * are hit, and writes them to the views. Clicks go through ClickListener objects back to
 * _internalCallbackOnClick, which picks a presenter call from the listener's numeric id. Two-way
 * text binding sends edits in quantityEdit and valueView back into the item.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.RatingBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.links.ProductActions;
import app.listeners.ClickListener;
import app.util.ImageSizer;
import app.util.ViewHelper;
import com.lorvilia.prestashop_app.model.Product2;

/**
 * Implements ClickListener.ClickCallback so every ClickListener built in the constructor can hand
 * its click, tagged with its id, back to _internalCallbackOnClick.
 */
public class ProductDetailBinding2 extends ProductDetailBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout view ids to slots 26 to 48 of the 49-entry bindings array; slots 0 to 25 are
     * filled from the layout's binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.lorvilia.prestashop_app.R.id.frameLayout_image, 26);
        sViewsWithIds.put(com.lorvilia.prestashop_app.R.id.signupView, 27);
        sViewsWithIds.put(com.lorvilia.prestashop_app.R.id.scrollView, 28);
        sViewsWithIds.put(com.lorvilia.prestashop_app.R.id.productPager, 29);
        sViewsWithIds.put(com.lorvilia.prestashop_app.R.id.rLayout_indicator, 30);
        sViewsWithIds.put(com.lorvilia.prestashop_app.R.id.relativeLayout_detail, 31);
        sViewsWithIds.put(com.lorvilia.prestashop_app.R.id.relativeLayout_header, 32);
        sViewsWithIds.put(com.lorvilia.prestashop_app.R.id.textView_customization, 33);
        sViewsWithIds.put(com.lorvilia.prestashop_app.R.id.tableLayout_container, 34);
        sViewsWithIds.put(com.lorvilia.prestashop_app.R.id.textView_description, 35);
        sViewsWithIds.put(com.lorvilia.prestashop_app.R.id.fragmentContainer, 36);
        sViewsWithIds.put(com.lorvilia.prestashop_app.R.id.btnChangeQty, 37);
        sViewsWithIds.put(com.lorvilia.prestashop_app.R.id.btnDecreaseQuantity, 38);
        sViewsWithIds.put(com.lorvilia.prestashop_app.R.id.btnIncreaseQuantity, 39);
        sViewsWithIds.put(com.lorvilia.prestashop_app.R.id.buyLayout, 40);
        sViewsWithIds.put(com.lorvilia.prestashop_app.R.id.customerImages, 41);
        sViewsWithIds.put(com.lorvilia.prestashop_app.R.id.customizationLayout, 42);
        sViewsWithIds.put(com.lorvilia.prestashop_app.R.id.customizationList, 43);
        sViewsWithIds.put(com.lorvilia.prestashop_app.R.id.detailsTab, 44);
        sViewsWithIds.put(com.lorvilia.prestashop_app.R.id.textView_info, 45);
        sViewsWithIds.put(com.lorvilia.prestashop_app.R.id.coordinateLayout, 46);
        sViewsWithIds.put(com.lorvilia.prestashop_app.R.id.progressBar, 47);
        sViewsWithIds.put(com.lorvilia.prestashop_app.R.id.reviewMessageView, 48);
    }

    // views
    private final RelativeLayout mRoot;
    private final TextView mDiscountLabel;
    private final AppCompatButton mBuyButton;
    private final TextView mProductName;
    private final TextView mProductPrice;
    private final WebView mDescriptionView;
    private final LinearLayout mRatingLayout;
    private final TextView mRatingText;
    private final RatingBar mRatingBar;
    private final TextView mQuantityHint;
    private final AppCompatButton mWishlistButton;
    private final RelativeLayout mDetailLayout;
    // listeners
    private final View.OnClickListener mTabClickListener;
    private final View.OnClickListener mQuantityClickListener;
    private final View.OnClickListener mReviewClickListener;
    private final View.OnClickListener mShareClickListener;
    private final View.OnClickListener mCartClickListener;
    private final View.OnClickListener mFavoriteClickListener;
    private final View.OnClickListener mLinkClickListener;
    private final View.OnClickListener mImageClickListener;
    private final View.OnClickListener mZoomClickListener;
    private final View.OnClickListener mAddClickListener;
    private final View.OnClickListener mRemoveClickListener;
    private final View.OnClickListener mSizeClickListener;
    /**
     * Inverse side of the quantityEdit binding: each text change is copied into the current item's
     * qty, and with no item the edit is dropped. Setting qty can fire field 47 in onChangeProduct,
     * which writes the text back to quantityEdit on the next pass.
     */
    private InverseBindingListener qtyListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String qty = TextViewBindingAdapter.getTextString(quantityEdit);
            Product2 item = returnItem;
            if (item != null) {
                item.setQty(qty);
            }
        }
    };
    /**
     * Inverse side of the valueView binding: typed text is stored as the item's discount, and
     * nothing happens while returnItem is null.
     */
    private InverseBindingListener discountListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String discount = TextViewBindingAdapter.getTextString(valueView);
            Product2 item = returnItem;
            if (item != null) {
                item.setDiscount(discount);
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = -1;

    /**
     * mapBindings walks the inflated view tree once and returns the 49 views, indexed by tag
     * number or by sViewsWithIds slot, that the private constructor hands out.
     */
    public ProductDetailBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }

    private ProductDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, matching the single registration slot 0
        // used by setReturnItem; the casts put each array slot into the superclass's public view
        // fields.
        super(bindingComponent, root, 1,
                (RelativeLayout) bindings[30],
                (LinearLayout) bindings[37],
                (LinearLayout) bindings[27],
                (TextView) bindings[36],
                (Button) bindings[41],
                (FrameLayout) bindings[48],
                (TextView) bindings[23],
                (TextView) bindings[21],
                (LinearLayout) bindings[44],
                (TextView) bindings[25],
                (ProgressBar) bindings[47],
                (ImageButton) bindings[5],
                (TextView) bindings[11],
                (LinearLayout) bindings[42],
                (RecyclerView) bindings[43],
                (ImageButton) bindings[4],
                (RecyclerView) bindings[46],
                (ViewPager) bindings[29],
                (TextView) bindings[12],
                (LinearLayout) bindings[35],
                (EditText) bindings[20],
                (TextView) bindings[24],
                (NestedScrollView) bindings[28],
                (CardView) bindings[38],
                (TextView) bindings[39],
                (FloatingActionButton) bindings[6],
                (TextView) bindings[40],
                (TableLayout) bindings[34],
                (TextView) bindings[22],
                (LinearLayout) bindings[45],
                (TextView) bindings[33],
                (TextView) bindings[8],
                (View) bindings[26],
                (LinearLayout) bindings[32],
                (RelativeLayout) bindings[31],
                (FloatingActionButton) bindings[7],
                (TextView) bindings[18]);
        // Each view that was found by its binding tag has the tag cleared once it has been picked
        // up, so the tag is not left on the live view.
        priceView.setTag(null);
        mDiscountLabel = (TextView) bindings[9];
        mDiscountLabel.setTag(null);
        discountView.setTag(null);
        progressIndicator.setTag(null);
        mRoot = (RelativeLayout) bindings[0];
        mRoot.setTag(null);
        mBuyButton = (AppCompatButton) bindings[1];
        mBuyButton.setTag(null);
        mProductName = (TextView) bindings[10];
        mProductName.setTag(null);
        mProductPrice = (TextView) bindings[13];
        mProductPrice.setTag(null);
        mDescriptionView = (WebView) bindings[14];
        mDescriptionView.setTag(null);
        mRatingLayout = (LinearLayout) bindings[15];
        mRatingLayout.setTag(null);
        mRatingText = (TextView) bindings[16];
        mRatingText.setTag(null);
        mRatingBar = (RatingBar) bindings[17];
        mRatingBar.setTag(null);
        mQuantityHint = (TextView) bindings[19];
        mQuantityHint.setTag(null);
        mWishlistButton = (AppCompatButton) bindings[2];
        mWishlistButton.setTag(null);
        mDetailLayout = (RelativeLayout) bindings[3];
        mDetailLayout.setTag(null);
        backButton.setTag(null);
        subtitleView.setTag(null);
        menuButton.setTag(null);
        descriptionView.setTag(null);
        quantityEdit.setTag(null);
        reviewCountView.setTag(null);
        fab.setTag(null);
        quantityView.setTag(null);
        valueView.setTag(null);
        secondaryFab.setTag(null);
        footerTextView.setTag(null);
        setRootTag(root);
        // listeners
        mTabClickListener = new ClickListener(this, 7);
        mQuantityClickListener = new ClickListener(this, 11);
        mReviewClickListener = new ClickListener(this, 6);
        mShareClickListener = new ClickListener(this, 12);
        mCartClickListener = new ClickListener(this, 5);
        mFavoriteClickListener = new ClickListener(this, 9);
        mLinkClickListener = new ClickListener(this, 4);
        mImageClickListener = new ClickListener(this, 10);
        mZoomClickListener = new ClickListener(this, 3);
        mAddClickListener = new ClickListener(this, 2);
        mRemoveClickListener = new ClickListener(this, 8);
        mSizeClickListener = new ClickListener(this, 1);
        // Sets the full-rebind bit so the first executeBindings also attaches every listener and
        // text watcher.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters use, so a bit set on another thread is either seen
        // here or set after this check.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x100 is included in every mask in executeBindings, so it
            // alone makes every block run.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    @SuppressWarnings("RestrictedApi")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the Product2 registered in setReturnItem; a true result tells the base
        // class that a bit was set and a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeProduct((Product2) object, fieldId);
        }
        return false;
    }

    // Dirty bits: 0x1 item, 0x2 presenter, 0x4 loading, 0x8 discount, 0x10 old price,
    // 0x20 price, 0x40 minimal quantity, 0x80 qty, 0x100 everything.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes the pending bits and clears them in one locked step, so changes arriving
            // during this pass set fresh bits and cause another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // hasChanges holds the value last given to setLoading.
        boolean value = this.hasChanges;
        Product2 item = returnItem;
        long loadingFlags = dirtyFlags & 0x104L;
        int secondaryFabVisibility;
        // The secondary FAB is shown only while loading is true; for example, setLoading(false)
        // sets bit 0x4 and this pass hides it with GONE.
        if (loadingFlags != 0L) {
            if (loadingFlags != 0L) {
                dirtyFlags |= value ? 0x100000000L : 0x80000000L;
            }
            if (!value) {
                secondaryFabVisibility = View.GONE;
            } else {
                secondaryFabVisibility = View.VISIBLE;
            }
        } else {
            // Zero is only a placeholder; the value is applied solely under mask 0x104, which is
            // the same condition that computed it.
            secondaryFabVisibility = 0;
        }
        float averageRating = 0.0F;
        String productName;
        String pricePack;
        boolean hasOldPrice;
        String minQuantityText;
        int quantityHintVisibility;
        String qty;
        String price;
        Drawable wishlistButtonDrawable;
        String shortDescription;
        String desc;
        String quantityHint;
        String discount;
        int shortDescriptionVisibility;
        String oldPrice;
        String ratingText;
        String pricePackText;
        int descVisibility;
        int pricePackVisibility;
        int ratingVisibility;
        int shareVisibility;
        boolean pricePackZero;
        int priceVisibility;
        int discountVisibility;
        // 0x1f9 joins the item bit with all per-field bits and the full bit, so this whole block
        // is skipped when only the presenter or loading flag changed.
        if ((dirtyFlags & 0x1f9L) != 0L) {
            // Minimum-quantity group (full, min quantity or item bit). With a minimum of 3 the
            // hint is formatted with 3 and shown, and quantityEdit's hint becomes "3"; with 1, or
            // with no item giving 0, the hint is hidden.
            long minQuantityFlags = dirtyFlags & 0x141L;
            if (minQuantityFlags != 0L) {
                int minimalQuantityToOrder;
                if (item != null) {
                    minimalQuantityToOrder = item.getMinimalQuantityToOrder();
                } else {
                    minimalQuantityToOrder = 0;
                }
                minQuantityText = String.valueOf(minimalQuantityToOrder);
                boolean hasMinQuantity = minimalQuantityToOrder > 1;
                quantityHint = mQuantityHint.getResources().getString(2131952202, Integer.valueOf(minimalQuantityToOrder));
                if (minQuantityFlags != 0L) {
                    dirtyFlags |= hasMinQuantity ? 0x1000000L : 0x800000L;
                }
                if (hasMinQuantity) {
                    quantityHintVisibility = View.VISIBLE;
                } else {
                    quantityHintVisibility = View.GONE;
                }
            } else {
                quantityHint = null;
                quantityHintVisibility = 0;
                minQuantityText = null;
            }
            long discountFlags = dirtyFlags & 0x109L;
            // A discount of exactly "0" hides both the discount label and valueView; a null
            // discount counts as present, so they stay visible with empty text.
            if (discountFlags != 0L) {
                if (item != null) {
                    discount = item.getDiscount();
                } else {
                    discount = null;
                }
                boolean noDiscount;
                if (discount != null) {
                    noDiscount = discount.equals("0");
                } else {
                    noDiscount = false;
                }
                if (discountFlags != 0L) {
                    dirtyFlags |= noDiscount ? 0x4000000L : 0x2000000L;
                }
                if (noDiscount) {
                    discountVisibility = View.GONE;
                } else {
                    discountVisibility = View.VISIBLE;
                }
            } else {
                discountVisibility = 0;
                discount = null;
            }
            // Product group, rebuilt only on a full rebind or a whole-item change; each field here
            // has no bit of its own in onChangeProduct.
            long productFlags = dirtyFlags & 0x101L;
            if (productFlags != 0L) {
                String productWebLink;
                String showPrice;
                boolean wishlist;
                if (item != null) {
                    averageRating = item.getAverageRating();
                    productName = item.getProductName();
                    shortDescription = item.getShortDescription();
                    productWebLink = item.getProductWebLink();
                    showPrice = item.getShowPrice();
                    wishlist = item.isAddedInWishlist();
                    desc = item.getDesc();
                    pricePack = item.getPricePack();
                } else {
                    averageRating = 0.0F;
                    shortDescription = null;
                    showPrice = null;
                    desc = null;
                    productName = null;
                    pricePack = null;
                    productWebLink = null;
                    wishlist = false;
                }
                if (productFlags != 0L) {
                    dirtyFlags |= wishlist ? 0x40000000L : 0x20000000L;
                }
                // The rating box is shown only for a rating above zero. Its text comes from "%.1f"
                // in the default locale, so 3.5 becomes "3.5" and 4.25 becomes "4.3", then is
                // placed in a string resource.
                boolean showRatingBox = averageRating > 0.0F;
                String formattedRating = String.format("%.1f", Float.valueOf(averageRating));
                boolean noWebLink = productWebLink == null;
                Context context;
                int drawableId;
                // The secondary FAB's icon is one of two drawables, chosen by whether the item is
                // already in the wishlist.
                if (wishlist) {
                    context = secondaryFab.getContext();
                    drawableId = 2131231039;
                } else {
                    context = secondaryFab.getContext();
                    drawableId = 2131231038;
                }
                wishlistButtonDrawable = AppCompatResources.getDrawable(context, drawableId);
                pricePackText = mProductPrice.getResources().getString(2131951877, pricePack);
                if ((dirtyFlags & 0x101L) != 0L) {
                    dirtyFlags |= showRatingBox ? 0x400L : 0x200L;
                }
                if ((dirtyFlags & 0x101L) != 0L) {
                    dirtyFlags |= noWebLink ? 0x40000L : 0x20000L;
                }
                boolean noShortDescription;
                // Only an empty short description hides the WebView; a null one leaves it visible
                // and hands null to ViewHelper.loadHtml.
                if (shortDescription != null) {
                    noShortDescription = shortDescription.equals("");
                } else {
                    noShortDescription = false;
                }
                if ((dirtyFlags & 0x101L) != 0L) {
                    dirtyFlags |= noShortDescription ? 0x10000L : 0x8000L;
                }
                boolean hidePrice;
                // A showPrice of "0" hides descriptionView, which receives the price text further
                // down; null or any other value keeps it visible.
                if (showPrice != null) {
                    hidePrice = showPrice.equals("0");
                } else {
                    hidePrice = false;
                }
                if ((dirtyFlags & 0x101L) != 0L) {
                    dirtyFlags |= hidePrice ? 0x10000000L : 0x8000000L;
                }
                boolean noDesc;
                if (desc != null) {
                    noDesc = desc.equals("");
                } else {
                    noDesc = false;
                }
                if ((dirtyFlags & 0x101L) != 0L) {
                    dirtyFlags |= noDesc ? 0x4000L : 0x2000L;
                }
                // A price pack of "0" hides mProductPrice; the same flag is used again below to
                // decide whether the old price is shown.
                if (pricePack != null) {
                    pricePackZero = pricePack.equals("0");
                } else {
                    pricePackZero = false;
                }
                if ((dirtyFlags & 0x101L) != 0L) {
                    if (pricePackZero) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                ratingVisibility = showRatingBox ? View.VISIBLE : View.GONE;
                ratingText = mRatingText.getResources().getString(2131952236, formattedRating);
                priceVisibility = hidePrice ? View.GONE : View.VISIBLE;
                descVisibility = noDesc ? View.GONE : View.VISIBLE;
                pricePackVisibility = pricePackZero ? View.GONE : View.VISIBLE;
                shareVisibility = noWebLink ? View.GONE : View.VISIBLE;
                shortDescriptionVisibility = noShortDescription ? View.GONE : View.VISIBLE;
            } else {
                shareVisibility = 0;
                shortDescriptionVisibility = 0;
                priceVisibility = 0;
                descVisibility = 0;
                pricePackZero = false;
                ratingVisibility = 0;
                shortDescription = null;
                pricePackVisibility = 0;
                ratingText = null;
                productName = null;
                wishlistButtonDrawable = null;
                pricePackText = null;
                desc = null;
                pricePack = null;
            }
            // The quantity is read only when the qty bit, the item bit or the full bit is set, so
            // a price-only change leaves the edit field alone.
            if ((dirtyFlags & 0x181L) != 0L && item != null) {
                qty = item.getQty();
            } else {
                qty = null;
            }
            // Old-price group. Only the string "0" means there is no old price; a null old price
            // still counts as having one.
            long oldPriceFlags = dirtyFlags & 0x111L;
            if (oldPriceFlags != 0L) {
                if (item != null) {
                    oldPrice = item.getOldPrice();
                } else {
                    oldPrice = null;
                }
                boolean noOldPrice;
                if (oldPrice != null) {
                    noOldPrice = oldPrice.equals("0");
                } else {
                    noOldPrice = false;
                }
                hasOldPrice = !noOldPrice;
                if (oldPriceFlags != 0L) {
                    if (!noOldPrice) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
            } else {
                oldPrice = null;
                hasOldPrice = false;
            }
            // The price text for descriptionView is refreshed only for the price, item or full
            // bits; its visibility belongs to the product group.
            if ((dirtyFlags & 0x121L) != 0L && item != null) {
                price = item.getPrice();
            } else {
                price = null;
            }
        } else {
            // When none of the item bits are set, these defaults are never written to a view,
            // because each write below checks a mask contained in 0x1f9.
            averageRating = 0.0F;
            shortDescription = null;
            ratingText = null;
            shareVisibility = 0;
            shortDescriptionVisibility = 0;
            pricePackVisibility = 0;
            pricePackText = null;
            priceVisibility = 0;
            descVisibility = 0;
            desc = null;
            ratingVisibility = 0;
            productName = null;
            pricePackZero = false;
            price = null;
            oldPrice = null;
            discount = null;
            discountVisibility = 0;
            quantityHintVisibility = 0;
            quantityHint = null;
            wishlistButtonDrawable = null;
            pricePack = null;
            hasOldPrice = false;
            minQuantityText = null;
            qty = null;
        }
        // the old price also depends on the price pack
        if ((dirtyFlags & 0x100000L) != 0L) {
            String packValue = item != null ? item.getPricePack() : pricePack;
            if (packValue != null) {
                pricePackZero = packValue.equals("0");
            }
            if ((dirtyFlags & 0x101L) != 0L) {
                if (pricePackZero) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
        }
        long oldPriceFlags = dirtyFlags & 0x111L;
        int oldPriceVisibility;
        if (oldPriceFlags != 0L) {
            // The old price is shown only when it exists and the price pack is "0". For example,
            // oldPrice "20" with pricePack "0" shows subtitleView, while pricePack "5" or oldPrice
            // "0" hides it.
            if (!hasOldPrice) {
                pricePackZero = false;
            }
            if (oldPriceFlags != 0L) {
                dirtyFlags |= pricePackZero ? 0x1000L : 0x800L;
            }
            oldPriceVisibility = pricePackZero ? View.VISIBLE : View.GONE;
        } else {
            oldPriceVisibility = 0;
        }
        // Listeners and watchers are attached only on a full rebind, which comes from
        // invalidateAll, so they are not reattached on every field change.
        if ((dirtyFlags & 0x100L) != 0L) {
            priceView.setOnClickListener(mImageClickListener);
            discountView.setOnClickListener(mRemoveClickListener);
            progressIndicator.setOnClickListener(mShareClickListener);
            mBuyButton.setOnClickListener(mSizeClickListener);
            mWishlistButton.setOnClickListener(mAddClickListener);
            // The detail container gets both height and width from the PRODUCT_LARGE size of
            // ImageSizer.
            RelativeLayout layout = mDetailLayout;
            ImageSizer.ImageSize size = ImageSizer.ImageSize.PRODUCT_LARGE;
            ViewHelper.setHeightForSize(layout, size);
            ViewHelper.setWidthForSize(mDetailLayout, size);
            backButton.setOnClickListener(mLinkClickListener);
            menuButton.setOnClickListener(mZoomClickListener);
            // Attaches only the after-change listener; the three null arguments leave the before,
            // on and after text-change callbacks unset.
            TextViewBindingAdapter.setTextWatcher(quantityEdit, null, null, null, qtyListener);
            reviewCountView.setOnClickListener(mQuantityClickListener);
            fab.setOnClickListener(mCartClickListener);
            quantityView.setOnClickListener(mFavoriteClickListener);
            TextViewBindingAdapter.setTextWatcher(valueView, null, null, null, discountListener);
            secondaryFab.setOnClickListener(mReviewClickListener);
            footerTextView.setOnClickListener(mTabClickListener);
        }
        if ((dirtyFlags & 0x101L) != 0L) {
            // discountView carries the full description as its tag and is hidden when that
            // description is empty.
            discountView.setTag(desc);
            discountView.setVisibility(descVisibility);
            TextViewBindingAdapter.setText(mProductName, productName);
            TextViewBindingAdapter.setText(mProductPrice, pricePackText);
            mProductPrice.setVisibility(pricePackVisibility);
            mDescriptionView.setVisibility(shortDescriptionVisibility);
            ViewHelper.loadHtml(mDescriptionView, shortDescription);
            mRatingLayout.setVisibility(ratingVisibility);
            TextViewBindingAdapter.setText(mRatingText, ratingText);
            RatingBarBindingAdapter.setRating(mRatingBar, averageRating);
            descriptionView.setVisibility(priceVisibility);
            // The main FAB is hidden when the item has no web link; its click calls shareProduct.
            fab.setVisibility(shareVisibility);
            ImageViewBindingAdapter.setImageDrawable(secondaryFab, wishlistButtonDrawable);
        }
        // Writes the values of the minimum-quantity group; the group's own mask guards them, so a
        // price change does not reset the hint.
        if ((dirtyFlags & 0x141L) != 0L) {
            TextViewBindingAdapter.setText(mQuantityHint, quantityHint);
            mQuantityHint.setVisibility(quantityHintVisibility);
            quantityEdit.setHint(minQuantityText);
        }
        // The label and the editable value share one visibility, so a "0" discount hides both
        // together.
        if ((dirtyFlags & 0x109L) != 0L) {
            mDiscountLabel.setVisibility(discountVisibility);
            TextViewBindingAdapter.setText(valueView, discount);
            valueView.setVisibility(discountVisibility);
        }
        // subtitleView shows the old price under the visibility worked out after the price-pack
        // recheck.
        if ((dirtyFlags & 0x111L) != 0L) {
            TextViewBindingAdapter.setText(subtitleView, oldPrice);
            subtitleView.setVisibility(oldPriceVisibility);
        }
        if ((dirtyFlags & 0x121L) != 0L) {
            TextViewBindingAdapter.setText(descriptionView, price);
        }
        // The qty is written back here even when it came from the user's own edit through
        // qtyListener.
        if ((dirtyFlags & 0x181L) != 0L) {
            TextViewBindingAdapter.setText(quantityEdit, qty);
        }
        // Uses the same 0x104 mask that computed secondaryFabVisibility, so the placeholder zero
        // is never applied.
        if ((dirtyFlags & 0x104L) != 0L) {
            secondaryFab.setVisibility(secondaryFabVisibility);
        }
    }

    @Override
    public void setPresenter(ProductActions presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setReturnItem(Product2 item) {
        // Comes before the field assignment so that change events from the earlier item stop and
        // those from the new one arrive at onFieldChange as local field 0.
        updateRegistration(0, item);
        this.returnItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public void setLoading(boolean loading) {
        // Only the secondary FAB depends on this value, through the 0x104 mask.
        this.hasChanges = loading;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    /**
     * Turns a change event from the observed product into its dirty bit. Field 0 marks the whole
     * item, and any unlisted field id returns false, so no rebind happens for it.
     */
    private boolean onChangeProduct(Product2 product, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 17) {
            // discount
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 34) {
            // old price
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 43) {
            // price
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 30) {
            // minimal quantity to order
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 47) {
            // qty
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 7: {
                // presenter.showCustomizationFragment
                ProductActions presenter = this.presenter;
                if (presenter != null) {
                    presenter.showCustomizationFragment();
                }
                break;
            }
            case 11: {
                // presenter.showStartFragment (the reviews list)
                ProductActions presenter = this.presenter;
                if (presenter != null) {
                    presenter.showStartFragment();
                }
                break;
            }
            case 6: {
                // presenter.addToWishlist()
                ProductActions presenter = this.presenter;
                if (presenter != null) {
                    presenter.addToWishlist();
                }
                break;
            }
            case 12: {
                // presenter.showInfoFragment (the attachments button, shown when there are attachments)
                ProductActions presenter = this.presenter;
                if (presenter != null) {
                    presenter.showInfoFragment();
                }
                break;
            }
            case 5: {
                // presenter.shareProduct
                ProductActions presenter = this.presenter;
                if (presenter != null) {
                    presenter.shareProduct();
                }
                break;
            }
            case 9: {
                // presenter.toggleSpecificationFragment
                ProductActions presenter = this.presenter;
                if (presenter != null) {
                    presenter.toggleSpecificationFragment();
                }
                break;
            }
            case 4: {
                // presenter.goToNextProduct (backButton, which ProductActivity hides on the last product)
                ProductActions presenter = this.presenter;
                if (presenter != null) {
                    presenter.goToNextProduct();
                }
                break;
            }
            case 10: {
                // presenter.showReviewDialog (write a review)
                ProductActions presenter = this.presenter;
                if (presenter != null) {
                    presenter.showReviewDialog();
                }
                break;
            }
            case 3: {
                // presenter.goToPreviousProduct
                ProductActions presenter = this.presenter;
                if (presenter != null) {
                    presenter.goToPreviousProduct();
                }
                break;
            }
            case 2: {
                // presenter.addToCart(true)
                ProductActions presenter = this.presenter;
                if (presenter != null) {
                    presenter.addToCart(true);
                }
                break;
            }
            case 8: {
                // presenter.toggleDescriptionFragment
                ProductActions presenter = this.presenter;
                if (presenter != null) {
                    presenter.toggleDescriptionFragment();
                }
                break;
            }
            case 1: {
                // presenter.addToCart(false)
                ProductActions presenter = this.presenter;
                if (presenter != null) {
                    presenter.addToCart(false);
                }
                break;
            }
            default:
                break;
        }
    }
}
