/*
 * Concrete binding for the address card. It maps five views, one of them an included
 * address_sub_item binding, shows the address alias, hands the address to the sub-item and routes
 * clicks to the handler. Each setter sets a dirty bit and requests a rebind: bit 1 for the
 * handler, bit 2 for the address and bit 4 for a full invalidation. executeBindings later takes
 * the bits and touches only the views whose inputs changed. Clicks on the card and on the delete
 * button arrive through ClickListener as source ids 1 and 2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import app.binding.TextViewBindings;
import app.links.AddressMenuHandler;
import app.listeners.ClickListener;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Address;

public class AddressItemBindingImpl extends AddressItemBinding implements ClickListener.ClickCallback {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1, the LinearLayout, holds one include, address_sub_item, whose binding lands in
        // slot 4 of the five-slot array.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(1,
                new String[]{"address_sub_item"},
                new int[]{4},
                new int[]{R.layout.address_sub_item});
        sViewsWithIds = null;
    }

    private final LinearLayout mRoot;
    private final TextView aliasText;
    private final AddressSubItemBinding mAddressSubItem;
    private final View.OnClickListener mDeleteCallback;
    private final View.OnClickListener mSelectCallback;
    private long mDirtyFlags;

    public AddressItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AddressItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CardView) bindings[0]
                , (ImageButton) bindings[3]
        );
        // invalidateAll below replaces this with 4, which passes both the 4 and the 6 masks, so
        // the first pass wires the listeners and binds the address.
        this.mDirtyFlags = -1L;
        this.card.setTag(null);
        this.mRoot = (LinearLayout) bindings[1];
        this.mRoot.setTag(null);
        this.mAddressSubItem = (AddressSubItemBinding) bindings[4];
        // Marks the included binding as owned by this one; executeBindings then drives it through
        // executeBindingsOn.
        this.setContainedBinding(this.mAddressSubItem);
        this.aliasText = (TextView) bindings[2];
        this.aliasText.setTag(null);
        this.deleteButton.setTag(null);
        this.setRootTag(root);
        // The number given to each ClickListener is the source id that _internalCallbackOnClick
        // switches on: 2 for delete and 1 for the card.
        this.mDeleteCallback = new ClickListener(this, 2);
        this.mSelectCallback = new ClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }

        // The sub-item is invalidated too, so hasPendingBindings stays true until both bindings
        // have run.
        this.mAddressSubItem.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.mAddressSubItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setAddress(Address address) {
        this.mAddress = address;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setHandler(AddressMenuHandler handler) {
        this.mHandler = handler;
        synchronized (this) {
            // No mask in executeBindings tests bit 1, so a new handler changes no view; the
            // handler is read only when a click arrives.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String aliasTextAlias;
        Address address;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are copied and cleared under the same lock the setters use, so a bit set
            // during this pass waits for the next one.
            this.mDirtyFlags = 0L;
        }
        aliasTextAlias = null;
        address = this.mAddress;
        // Example: after setAddress alone the flags are 2; 2 & 6 is non-zero, so the alias is
        // read, while 2 & 4 is zero, so the click listeners are left alone. A null address leaves
        // the alias null.
        if ((dirtyFlags & 6L) != 0) {
            if (address != null) {
                aliasTextAlias = address.getAlias();
            }
        }

        if ((dirtyFlags & 4L) != 0) {
            this.card.setOnClickListener(this.mSelectCallback);
            this.deleteButton.setOnClickListener(this.mDeleteCallback);
        }

        if ((dirtyFlags & 6L) != 0) {
            this.mAddressSubItem.setAddress(address);
        }

        if ((dirtyFlags & 6L) != 0) {
            TextViewBindings.setTextIfChanged(this.aliasText, aliasTextAlias);
        }

        // Runs the sub-item's pending bindings in this same pass, after setAddress has given it
        // the new address.
        executeBindingsOn(this.mAddressSubItem);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                AddressMenuHandler handler = this.mHandler;
                if (handler != null) {
                    handler.finishIfSelecting();
                }

                return;
            }

            case 2: {
                AddressMenuHandler handler = this.mHandler;
                if (handler != null) {
                    handler.showMenu(view);
                }

                return;
            }

            default: {
                return;
            }
        }
    }
}
