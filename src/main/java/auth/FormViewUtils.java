/*
 * Static form helpers. One clears a TextInputLayout error as soon as its field is edited; the
 * other keeps a map of the order-return products whose checkboxes are ticked.
 */
package auth;

import app.links.OrderReturnManager;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.lorvilia.prestashop_app.model.Product2;

import java.util.HashMap;

public abstract class FormViewUtils {

    /**
     * Does nothing when enable is false. Otherwise each text change clears and disables the error
     * on a TextInputLayout two levels up, since it nests its EditText in an inner frame; other
     * parents are ignored.
     */
    public static void attachErrorResetWatcher(final EditText editText, boolean enable) {
        if (!enable) {
            return;
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                View parentLayout = (View) editText.getParent();
                if (parentLayout != null && parentLayout.getParent() instanceof TextInputLayout) {
                    TextInputLayout inputLayout = (TextInputLayout) parentLayout.getParent();
                    inputLayout.setError(null);
                    inputLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Keyed by order-detail id, so ticking adds the product and unticking removes it; ticking the
     * same product again only replaces its entry.
     */
    private static void updateProductSelection(HashMap selectedItems, Product2 product, CompoundButton checkBox, boolean isChecked) {
        if (isChecked) {
            selectedItems.put(product.getId_order_detail(), product);
        } else {
            selectedItems.remove(product.getId_order_detail());
        }
    }

    /**
     * The map is handed straight back to the manager, and later checkbox changes update that same
     * map object.
     */
    public static void bindProductCheckbox(CheckBox checkBox, Product2 product, OrderReturnManager manager) {
        HashMap selectedItems = manager.getReturnItems();
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateProductSelection(selectedItems, product, buttonView, isChecked));
        manager.setReturnItems(selectedItems);
    }
}
