/*
 * Binds a dialog layout with a title, a message and two buttons to the title, button text and
 * download callback held in ProductBaseBinding. Each setter stores its value, sets one dirty bit
 * (button text 0x1, callback 0x2, title 0x4) and requests a rebind. executeBindings later
 * snapshots and clears the bits and touches only the views whose bits are set, with 0x8 standing
 * for a full pass. Button clicks come back through ClickListener into _internalCallbackOnClick,
 * which reads the callback at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.R;

import app.binding.TextViewBindings;
import app.links.PersonalDataDownloader;
import app.listeners.ClickListener;

public class DialogButtonsBinding extends ProductBaseBinding implements ClickListener.ClickCallback {

    //region variables
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    private final LinearLayout container;
    private final TextView titleText;
    private final Button positiveButton;
    private final Button negativeButton;
    private final TextView messageText;
    private final View.OnClickListener positiveListener;
    private final View.OnClickListener negativeListener;
    private long mDirtyFlags;

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        // Only the separator is found by id, at slot 5; slots 0 to 4 are filled from binding tags,
        // giving the six slots passed to mapBindings.
        VIEWS_WITH_IDS.put(R.id.separator, 5);
    }
    //endregion

    public DialogButtonsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    //region Constructor
    private DialogButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[5]);
        // Starting from -1 marks every bit dirty until invalidateAll below replaces it with 0x8.
        this.mDirtyFlags = -1;
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.positiveButton = (Button) bindings[2];
        this.positiveButton.setTag(null);
        this.negativeButton = (Button) bindings[3];
        this.negativeButton.setTag(null);
        this.messageText = (TextView) bindings[4];
        this.messageText.setTag(null);
        setRootTag(root);
        // Id 1 is the positive button and id 2 the negative one. _internalCallbackOnClick maps them to true and
        // false.
        this.positiveListener = new ClickListener(this, 1);
        this.negativeListener = new ClickListener(this, 2);
        invalidateAll();
    }
    //endregion

    //region Getters & Setters
    @Override
    public void setTitle(String title) {
        this.title = title;
        // The flag update is locked because executeBindings reads and clears the same field, so a
        // change made during a pass stays set for the next one.
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setCallback(PersonalDataDownloader callback) {
        this.callback = callback;
        synchronized (this) {
            // Bit 0x2 is in none of the masks in executeBindings, so this change updates no views.
            // The callback is only read when a button is clicked.
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    //endregion

    //region Click binding
    @Override
    public final void _internalCallbackOnClick(int id, View vw) {
        int clickId = id;
        PersonalDataDownloader callback;
        switch (clickId) {
            case 1: {
                callback = this.callback;
                if (callback != null) {
                    callback.downloadWithPermissionCheck(true);
                }
                break;
            }
            case 2: {
                callback = this.callback;
                if (callback != null) {
                    callback.downloadWithPermissionCheck(false);
                }
                break;
            }
        }
    }
    //endregion

    //region model binding
    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String buttonText = this.buttonText;
        String title = this.title;
        // Mask 0xC is title (0x4) or full pass (0x8). For example, after setTitle alone j is 0x4,
        // so the title updates while the listener and message branches are skipped.
        if ((j & 0xC) != 0) {
            TextViewBindings.setTextIfChanged(titleText, title);
        }
        if ((j & 0x8) != 0) {
            // Listeners are attached only on a full pass. They read the callback when clicked, so
            // later setters need not reattach them.
            positiveButton.setOnClickListener(positiveListener);
            negativeButton.setOnClickListener(negativeListener);
        }

        // The button text is shown in messageText, not on either button; mask 0x9 is button text
        // (0x1) or a full pass.
        if ((j & 0x9) != 0L) {
            TextViewBindings.setTextIfChanged(messageText, buttonText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough, because 0x8 is in every mask that
            // executeBindings tests.
            mDirtyFlags = 0x8L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        // No observable objects are registered (local field count 0), so there is no field change
        // to handle.
        return false;
    }
    //endregion
}
