/*
 * Shows one carrier option: its price, whether the radio button is checked, and an extra view that
 * is visible only when the carrier has more than one name. setOption sets bit 1 and invalidateAll
 * sets bit 2. executeBindings reads the carrier when either bit is set and applies visibility,
 * price and checked state together. The container has an id but no expressions, so it only fills
 * slot 4 for the parent.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.CompoundButtonBindings;
import app.binding.TextViewBindings;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Carrier;

public class RadioOptionBindingImpl extends RadioOptionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 4);
    }
    // views
    private final LinearLayout rootLayout;
    private final View extraNamesView;
    private final TextView priceText;

    public RadioOptionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RadioOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatRadioButton) bindings[1]
            , (LinearLayout) bindings[4]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Held as a plain View because only its visibility is bound.
        this.extraNamesView = (View) bindings[2];
        this.extraNamesView.setTag(null);
        this.priceText = (TextView) bindings[3];
        this.priceText.setTag(null);
        this.radioButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 passes the 0x3 mask, so the first pass runs before setOption: null price,
                // unchecked, extra view hidden.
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
    public void setOption(Carrier option) {
        this.mOption = option;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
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
        String optionPrice = null;
        int extraNamesVisibility = 0;
        boolean optionSelected = false;
        Carrier option = mOption;
        int optionNameLength = 0;
        String[] optionName = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (option != null) {
                    // read option.price
                    optionPrice = option.getPrice();
                    // read option.selected
                    optionSelected = option.isSelected();
                    // read option.name
                    optionName = option.getName();
                }

                // read option.name.length
                optionNameLength = optionName != null ? optionName.length : 0;

                // the view is only shown when the option has more than one name
                boolean hasSeveralNames = optionNameLength > 1;
            if((dirtyFlags & 0x3L) != 0) {
                if(hasSeveralNames) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // Example: two names give length 2, so the visibility stays 0, View.VISIBLE; one name
            // gives length 1 and GONE.
            if (!hasSeveralNames) {
                extraNamesVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.extraNamesView.setVisibility(extraNamesVisibility);
            TextViewBindings.setTextIfChanged(this.priceText, optionPrice);
            // The checked state follows the carrier's selected flag on each rebind; no listener
            // writes a tap back into the carrier.
            CompoundButtonBindings.setChecked(this.radioButton, optionSelected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
