/*
 * Binds a detail layout's views to three variables (name, options and description) and to profile
 * data read from stored preferences. Each setter stores its value in an inherited field, ORs a bit
 * into dirtyFlags (1 name, 2 options, 4 description) and requests a rebind, while invalidateAll
 * sets bit 8 instead. executeBindings takes and clears the pending bits under the lock, then
 * updates only the views whose mask matches. The options map drives the text and visibility of
 * most rows, name becomes dateText's tag and description becomes checkoutButton's tag. Bit 8 alone
 * reloads the display name and avatar.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

import app.binding.TextViewBindings;
import config.AllowedModules;
import app.util.PrefsStore;
import app.util.ViewHelper;

import java.util.HashMap;

public class AccountDetailBinding extends OrderDetailBinding {
    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayout = null;
    /**
     * Pairs view ids with slots 19 to 23 of the array that mapBindings fills, so those views are
     * found by id rather than by binding tag; their tags are not cleared in the constructor.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Held only here, not in the superclass; it is slot 0, the layout root.
     */
    private final RelativeLayout rootLayout2;
    /**
     * Slot 5 of the mapped array; bound from options like the superclass's text views.
     */
    private final TextView titleView;
    /**
     * Pending-change bits: 1 name, 2 options, 4 description, 8 full refresh. The higher bits seen
     * in executeBindings are only ever set on its local copy, never here.
     */
    private long dirtyFlags;

    static {
        viewIdMap.put(2131361851, 19);
        viewIdMap.put(2131362148, 20);
        viewIdMap.put(2131362559, 21);
        viewIdMap.put(2131362206, 22);
        viewIdMap.put(2131362393, 23);
    }

    /**
     * mapBindings walks the view tree into a 24-slot array (indexes 0 to 23), which the private
     * constructor unpacks.
     */
    public AccountDetailBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 24, includedLayout, viewIdMap));
    }

    /**
     * The slot order in the casts must match the superclass constructor's parameters: a wrong
     * index throws ClassCastException when the types differ, or silently binds the wrong view when
     * they agree.
     */
    private AccountDetailBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 0, (RelativeLayout) objArr[19], (Button) objArr[4], (TextView) objArr[17], (TextView) objArr[9], (TextView) objArr[11], (TextView) objArr[8], (ConstraintLayout) objArr[20], (TextView) objArr[22], (TextView) objArr[10], (TextView) objArr[18], (TextView) objArr[2], (TextView) objArr[7], (MaterialButton) objArr[3], (CircleImageView) objArr[1], (ProgressBar) objArr[23], (TextView) objArr[14], (TextView) objArr[16], (TextView) objArr[15], (TextView) objArr[13], (TextView) objArr[21], (TextView) objArr[12], (TextView) objArr[6]);
        // -1 marks every bit dirty, but invalidateAll at the end of the constructor replaces it
        // with 8 before any binding runs.
        this.dirtyFlags = -1;
        // Clears the tags that mapBindings used to find each bound view; dateText and
        // checkoutButton later get name and description as their tags.
        this.actionButton.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.priceText.setTag(null);
        this.stockText.setTag(null);
        RelativeLayout relativeLayout = (RelativeLayout) objArr[0];
        this.rootLayout2 = relativeLayout;
        relativeLayout.setTag(null);
        TextView textView = (TextView) objArr[5];
        this.titleView = textView;
        textView.setTag(null);
        this.reviewText.setTag(null);
        this.dateText.setTag(null);
        this.statusText.setTag(null);
        this.totalText.setTag(null);
        this.checkoutButton.setTag(null);
        this.avatarImage.setTag(null);
        this.shippingText.setTag(null);
        this.taxText.setTag(null);
        this.discountText.setTag(null);
        this.subtotalText.setTag(null);
        this.phoneText.setTag(null);
        this.emailText.setTag(null);
        // Links the root view to this binding so it can be looked up from the root later.
        setRootTag(view);
        // Schedules the first full bind, which is also the first time the preference-backed views
        // are filled.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Reading and clearing under the lock means a setter that runs after this point sets its
        // bit again and triggers another pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Snapshots the bound variables once, so every update in this pass uses the same values.
        String name = this.name;
        HashMap options = this.options;
        String description = this.description;
        // 10 is 2 | 8, meaning options changed or a full refresh. Example: after only setOptions,
        // flags is 2 and 2 & 10 = 2, so the option rows rebind; after only setName, flags is 1 and
        // 1 & 10 = 0, so they are skipped.
        long optionsFlags = flags & 10L;
        // Starts at 0 (View.VISIBLE) and is first reused to compute the date visibility before it
        // takes the action value.
        int actionVisibility = 0;
        String dateValue;
        int dateVisibility;
        String emailValue;
        String subtotalValue;
        String totalValue;
        String subtitleValue;
        int discountVisibility;
        String priceValue;
        int checkoutVisibility;
        String titleViewValue;
        String stockValue;
        String reviewValue;
        String phoneValue;
        String shippingValue;
        String titleValue;
        String taxValue;
        int emailVisibility;
        int subtotalVisibility;
        int totalVisibility;
        int subtitleVisibility;
        int priceVisibility;
        int titleViewVisibility;
        int stockVisibility;
        int reviewVisibility;
        int phoneVisibility;
        int shippingVisibility;
        int titleVisibility;
        int taxVisibility;
        if (optionsFlags != 0L) {
            // Each value comes from the options map; a missing value hides its view.
            emailValue = AllowedModules.emailLabel(options);
            subtotalValue = AllowedModules.subtotalLabel(options);
            totalValue = AllowedModules.totalLabel(options);
            subtitleValue = AllowedModules.subtitleLabel(options);
            String actionValue = AllowedModules.actionLabel(options);
            String discountValue = AllowedModules.discountLabel(options);
            priceValue = AllowedModules.priceLabel(options);
            String checkoutValue = AllowedModules.checkoutLabel(options);
            titleViewValue = AllowedModules.titleViewLabel(options);
            stockValue = AllowedModules.stockLabel(options);
            reviewValue = AllowedModules.reviewLabel(options);
            phoneValue = AllowedModules.phoneLabel(options);
            shippingValue = AllowedModules.shippingLabel(options);
            titleValue = AllowedModules.titleLabel(options);
            taxValue = AllowedModules.taxLabel(options);
            dateValue = AllowedModules.dateLabel(options);
            // Only null counts as missing; any non-null string, whatever its content, keeps the
            // row visible.
            boolean emailMissing = emailValue == null;
            boolean subtotalMissing = subtotalValue == null;
            boolean totalMissing = totalValue == null;
            boolean subtitleMissing = subtitleValue == null;
            boolean actionMissing = actionValue == null;
            boolean discountMissing = discountValue == null;
            boolean priceMissing = priceValue == null;
            boolean checkoutMissing = checkoutValue == null;
            boolean titleViewMissing = titleViewValue == null;
            boolean stockMissing = stockValue == null;
            boolean reviewMissing = reviewValue == null;
            boolean phoneMissing = phoneValue == null;
            boolean shippingMissing = shippingValue == null;
            boolean titleMissing = titleValue == null;
            boolean taxMissing = taxValue == null;
            boolean dateMissing = dateValue == null;
            // Mark which branch each value took in the local flag copy.
            if (optionsFlags != 0L) {
                // Each row gets its own pair of bits (email: 128 when missing, 64 when present),
                // and no pair overlaps the four dirty bits.
                flags |= emailMissing ? 128L : 64L;
            }
            if ((flags & 10L) != 0L) {
                flags |= subtotalMissing ? 134217728L : 67108864L;
            }
            if ((flags & 10L) != 0L) {
                flags |= totalMissing ? 524288L : 262144L;
            }
            if ((flags & 10L) != 0L) {
                flags |= subtitleMissing ? 2048L : 1024L;
            }
            if ((flags & 10L) != 0L) {
                flags |= actionMissing ? 8192L : 4096L;
            }
            if ((flags & 10L) != 0L) {
                flags |= discountMissing ? 32L : 16L;
            }
            if ((flags & 10L) != 0L) {
                flags |= priceMissing ? 2147483648L : 1073741824L;
            }
            if ((flags & 10L) != 0L) {
                flags |= checkoutMissing ? 536870912L : 268435456L;
            }
            if ((flags & 10L) != 0L) {
                flags |= titleViewMissing ? 131072L : 65536L;
            }
            if ((flags & 10L) != 0L) {
                flags |= stockMissing ? 2097152L : 1048576L;
            }
            if ((flags & 10L) != 0L) {
                flags |= reviewMissing ? 34359738368L : 17179869184L;
            }
            if ((flags & 10L) != 0L) {
                flags |= phoneMissing ? 8388608L : 4194304L;
            }
            if ((flags & 10L) != 0L) {
                flags |= shippingMissing ? 512L : 256L;
            }
            if ((flags & 10L) != 0L) {
                flags |= titleMissing ? 33554432L : 16777216L;
            }
            if ((flags & 10L) != 0L) {
                flags |= taxMissing ? 32768L : 16384L;
            }
            if ((flags & 10L) != 0L) {
                flags |= dateMissing ? 8589934592L : 4294967296L;
            }
            // 8 is View.GONE and 0 is View.VISIBLE, so a missing value removes the view from the
            // layout instead of leaving blank space.
            emailVisibility = emailMissing ? 8 : 0;
            subtotalVisibility = subtotalMissing ? 8 : 0;
            totalVisibility = totalMissing ? 8 : 0;
            subtitleVisibility = subtitleMissing ? 8 : 0;
            // Held in a separate local because actionVisibility is still needed as scratch for the
            // date result.
            int actionHidden = actionMissing ? 8 : 0;
            discountVisibility = discountMissing ? 8 : 0;
            priceVisibility = priceMissing ? 8 : 0;
            checkoutVisibility = checkoutMissing ? 8 : 0;
            titleViewVisibility = titleViewMissing ? 8 : 0;
            stockVisibility = stockMissing ? 8 : 0;
            reviewVisibility = reviewMissing ? 8 : 0;
            phoneVisibility = phoneMissing ? 8 : 0;
            shippingVisibility = shippingMissing ? 8 : 0;
            titleVisibility = titleMissing ? 8 : 0;
            taxVisibility = taxMissing ? 8 : 0;
            // Example: with dateValue null, actionVisibility becomes 8 and is copied into
            // dateVisibility; then actionVisibility takes actionHidden, so the action button
            // follows actionValue and dateText follows dateValue.
            if (dateMissing) {
                actionVisibility = 8;
            }
            dateVisibility = actionVisibility;
            actionVisibility = actionHidden;
        } else {
            // These defaults are only assigned to satisfy definite assignment; the view updates
            // below run under the same mask, so they are never applied.
            titleVisibility = 0;
            titleViewVisibility = 0;
            subtitleVisibility = 0;
            priceVisibility = 0;
            stockVisibility = 0;
            reviewVisibility = 0;
            dateVisibility = 0;
            totalVisibility = 0;
            checkoutVisibility = 0;
            shippingVisibility = 0;
            taxVisibility = 0;
            discountVisibility = 0;
            subtotalVisibility = 0;
            phoneVisibility = 0;
            emailVisibility = 0;
            dateValue = null;
            emailValue = null;
            subtotalValue = null;
            totalValue = null;
            subtitleValue = null;
            priceValue = null;
            titleViewValue = null;
            stockValue = null;
            reviewValue = null;
            phoneValue = null;
            shippingValue = null;
            titleValue = null;
            taxValue = null;
        }
        // 12 is 4 | 8, meaning description changed or a full refresh.
        long descriptionFlags = flags & 12L;
        if ((10L & flags) != 0L) {
            // actionButton, checkoutButton and discountText get only visibility from options;
            // their looked-up labels are used just for the missing test.
            this.actionButton.setVisibility(actionVisibility);
            TextViewBindings.setTextIfChanged(this.titleText, titleValue);
            // Text and visibility are set together for each row, so a row that becomes visible
            // again shows the value from this same pass.
            this.titleText.setVisibility(titleVisibility);
            TextViewBindings.setTextIfChanged(this.subtitleText, subtitleValue);
            this.subtitleText.setVisibility(subtitleVisibility);
            TextViewBindings.setTextIfChanged(this.priceText, priceValue);
            this.priceText.setVisibility(priceVisibility);
            TextViewBindings.setTextIfChanged(this.stockText, stockValue);
            this.stockText.setVisibility(stockVisibility);
            TextViewBindings.setTextIfChanged(this.titleView, titleViewValue);
            this.titleView.setVisibility(titleViewVisibility);
            TextViewBindings.setTextIfChanged(this.reviewText, reviewValue);
            this.reviewText.setVisibility(reviewVisibility);
            TextViewBindings.setTextIfChanged(this.dateText, dateValue);
            this.dateText.setVisibility(dateVisibility);
            TextViewBindings.setTextIfChanged(this.totalText, totalValue);
            this.totalText.setVisibility(totalVisibility);
            this.checkoutButton.setVisibility(checkoutVisibility);
            TextViewBindings.setTextIfChanged(this.shippingText, shippingValue);
            this.shippingText.setVisibility(shippingVisibility);
            TextViewBindings.setTextIfChanged(this.taxText, taxValue);
            this.taxText.setVisibility(taxVisibility);
            this.discountText.setVisibility(discountVisibility);
            TextViewBindings.setTextIfChanged(this.subtotalText, subtotalValue);
            this.subtotalText.setVisibility(subtotalVisibility);
            TextViewBindings.setTextIfChanged(this.phoneText, phoneValue);
            this.phoneText.setVisibility(phoneVisibility);
            TextViewBindings.setTextIfChanged(this.emailText, emailValue);
            this.emailText.setVisibility(emailVisibility);
        }
        // Nonzero when setName ran or on a full invalidation. setName stores into the name
        // field, which becomes dateText's tag.
        if ((9L & flags) != 0L) {
            this.dateText.setTag(name);
        }
        if ((flags & 8L) != 0L) {
            // Only bit 8 reaches here, so the display name and avatar are read from PrefsStore on
            // invalidateAll (including construction) and not when any setter runs; changed
            // preferences show only after invalidateAll.
            TextViewBindings.setTextIfChanged(this.statusText, PrefsStore.getFullName(getRoot().getContext()));
            ViewHelper.loadImage(this.avatarImage, PrefsStore.getUserImage(getRoot().getContext()), null, null);
        }
        if (descriptionFlags != 0L) {
            // description becomes checkoutButton's tag, not its text.
            this.checkoutButton.setTag(description);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from a setter call or invalidateAll until the next executeBindings takes the
            // bits.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 8 lies in each of the 10, 9 and 12 masks, so it alone
            // covers every pending change.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable fields are registered, so a field change
        // never triggers a rebind.
        return false;
    }

    @Override
    public void setName(String name) {
        // The field is stored before the bit is set, so the executeBindings pass that takes this
        // bit reads the new value.
        this.name = name;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Notifies property observers under this variable's property id.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setOptions(HashMap options) {
        // Bit 2 falls in the 10 mask, so a new map re-evaluates every options-driven row, even
        // rows whose value did not change.
        this.options = options;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    public void setDescription(String description) {
        // Bit 4 falls only in the 12 mask, so this updates checkoutButton's tag and nothing else.
        this.description = description;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
}
