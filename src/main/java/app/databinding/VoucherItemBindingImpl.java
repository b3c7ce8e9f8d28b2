/*
 * Concrete voucher card binding that copies seven string values from a CartRule into seven
 * TextViews, formatting the expiry date through a string resource. setVoucher stores the rule,
 * sets bit 0x1 and requests a rebind; executeBindings takes and clears the bits under the lock
 * and, when any bit matches, rewrites all seven texts together. Nothing is observed, so changes
 * inside a CartRule appear only after setVoucher is called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.TextViewBindings;
import com.lorvilia.prestashop_app.model.CartRule;

public class VoucherItemBindingImpl extends VoucherItemBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * A null id map means every view here is found through its binding tag.
   */
  private static final SparseIntArray sViewsWithIds = null;

  private final TextView codeText;

  private final TextView cumulableText;

  private final TextView expiryText;

  private final TextView minimalText;

  private final TextView nameText;

  private final TextView quantityText;

  private final TextView valueText;

  /**
   * Bit 0x1 means voucher and 0x2 everything; starting at -1 marks all bits dirty until
   * invalidateAll narrows it.
   */
  private long mDirtyFlags = -1L;

  public VoucherItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills 8 slots: the card in slot 0 and the seven text views in slots 1 to 7.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private VoucherItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CardView) bindings[0]
        );
    this.cardView.setTag(null);
    this.codeText = (TextView) bindings[1];
    this.codeText.setTag(null);
    this.nameText = (TextView) bindings[2];
    this.nameText.setTag(null);
    this.expiryText = (TextView) bindings[3];
    this.expiryText.setTag(null);
    this.valueText = (TextView) bindings[4];
    this.valueText.setTag(null);
    this.minimalText = (TextView) bindings[5];
    this.minimalText.setTag(null);
    this.cumulableText = (TextView) bindings[6];
    this.cumulableText.setTag(null);
    this.quantityText = (TextView) bindings[7];
    this.quantityText.setTag(null);
    setRootTag(root);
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
        // 0x2 falls within the only mask used, 0x3, so a full invalidate rewrites every text.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0 nothing is registered, so no field change can request a
    // rebind.
    return false;
  }

  @Override
  public void setVoucher(CartRule Voucher) {
    this.mVoucher = Voucher;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(61);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing the flags inside the lock keeps a setVoucher call made during the bind
      // from being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String voucherVRealValue = null;
    java.lang.String voucherVMinimal = null;
    java.lang.String voucherVCumulable = null;
    java.lang.String voucherVCode = null;
    java.lang.String voucherVQuantity = null;
    com.lorvilia.prestashop_app.model.CartRule voucher = mVoucher;
    java.lang.String voucherVExpDate = null;
    java.lang.String expiryTextResourcesGetStringVExpDate = null;
    java.lang.String voucherVName = null;


    if ((dirtyFlags & 0x3L) != 0) {



        // With a null voucher all seven values stay null, and the expiry text is still built with
        // getString using a null date as its format argument.
        if (voucher != null) {
            // read voucher.v_quantity
            voucherVQuantity = voucher.getV_quantity();
            // read voucher.v_exp_date
            voucherVExpDate = voucher.getV_exp_date();
            // read voucher.v_realValue
            voucherVRealValue = voucher.getV_realValue();
            // read voucher.v_minimal
            voucherVMinimal = voucher.getV_minimal();
            // read voucher.v_code
            voucherVCode = voucher.getV_code();
            // read voucher.v_cumulable
            voucherVCumulable = voucher.getV_cumulable();
            // read voucher.v_name
            voucherVName = voucher.getV_name();
        }


        // expiry date formatted through a string resource
        expiryTextResourcesGetStringVExpDate = expiryText.getResources().getString(2131952224, voucherVExpDate);
    }
    // Every text is rewritten on each voucher change, but setTextIfChanged is given the new value
    // each time, so unchanged values can be skipped there.
    if ((dirtyFlags & 0x3L) != 0) {

        TextViewBindings.setTextIfChanged(this.codeText, voucherVCode);
        TextViewBindings.setTextIfChanged(this.cumulableText, voucherVCumulable);
        TextViewBindings.setTextIfChanged(this.expiryText, expiryTextResourcesGetStringVExpDate);
        TextViewBindings.setTextIfChanged(this.minimalText, voucherVMinimal);
        TextViewBindings.setTextIfChanged(this.nameText, voucherVName);
        TextViewBindings.setTextIfChanged(this.quantityText, voucherVQuantity);
        TextViewBindings.setTextIfChanged(this.valueText, voucherVRealValue);
    }
  }
}
