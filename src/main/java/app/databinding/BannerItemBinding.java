/*
 * Binds a Banner model to a row. The description goes into nameView and the title into codeView.
 * The image URL is loaded into iconView at the generic banner size, and the banner itself is
 * stored as secondLayout's tag. setAddress stores the model and marks bit 0x1, while invalidateAll
 * marks bit 0x2. executeBindings copies and clears the flags under the lock, then pushes all four
 * values whenever either bit is set. The view fields and the address field are inherited from
 * AddressBinding2.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.binding.TextViewBindings;
import app.util.ImageSizer;
import app.util.ViewHelper;

public class BannerItemBinding extends AddressBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the one id-only view to slot 4; slots 0 to 3 are the bound views whose tags the
        // constructor clears.
        sViewsWithIds.put(2131362168, 4);
    }

    public BannerItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BannerItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.nameView.setTag(null);
        this.iconView.setTag(null);
        this.secondLayout.setTag(null);
        this.codeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public void setAddress(@Nullable com.lorvilia.prestashop_app.model.Banner Address) {
        this.address = Address;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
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
            // Reading and resetting together under the lock means a setter that runs during this
            // pass sets a bit on the fresh zero and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String addressName = null;
        String addressTag = null;
        com.lorvilia.prestashop_app.model.Banner address = this.address;
        String imgurl = null;

        // 0x3 covers both a new banner (0x1) and a full invalidation (0x2). With a null banner all
        // three strings stay null and are still pushed to the views below.
        if ((dirtyFlags & 0x3L) != 0) {

                if (address != null) {
                    // read address.description
                    addressName = address.getDescription();
                    // read address.image
                    imgurl = address.getImage();
                    // read address.title
                    addressTag = address.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindings.setTextIfChanged(this.nameView, addressName);
                ViewHelper.loadImage(this.iconView,
                        imgurl, ImageSizer.ImageSize.BANNER_SIZE_GENERIC, null);
            // The tag always follows the current banner, so clearing the banner also resets the
            // tag to null.
            this.secondLayout.setTag(address);
            TextViewBindings.setTextIfChanged(this.codeView, addressTag);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
