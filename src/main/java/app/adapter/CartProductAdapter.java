/*
 * Shows cart lines (Product2) in a RecyclerView. Each line has an editable quantity field and a
 * remove button. Lines with customized values also get an expandable block with one row per
 * customization. Quantity edits and the remove button are forwarded to
 * CartActivity.updateCartQuantity, passing the product for a main line or the CartItem for a
 * customization row, so the context must be a CartActivity. Because holders are recycled,
 * bindCartProduct first detaches the text watcher and customization rows left by the previous
 * binding, then builds new ones; the holder keeps both so the next bind can undo them.
 */
package app.adapter;

import app.databinding.CustomerFormBinding;

import app.network.ProgressDialogHelper;
import app.network.VolleySingleton;

import com.android.volley.toolbox.ImageLoader;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.activity.CartActivity;
import com.lorvilia.prestashop_app.model.CartItem;
import com.lorvilia.prestashop_app.model.Product2;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CartProductAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The empty initial list is replaced by the constructor's list, which is used directly rather
     * than copied.
     */
    private List items = new ArrayList();

    public CartProductAdapter(final Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public CartProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's.
        CustomerFormBinding binding = CustomerFormBinding.inflate(LayoutInflater.from(context), parent, false);
        return new CartProductViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCartProduct((CartProductViewHolder) holder, position);
    }

    public void bindCartProduct(final CartProductViewHolder holder, final int position) {
        holder.binding.setCustomer((Product2) items.get(position));
        // The old watcher must be removed before a new one is added. Otherwise a recycled field
        // would keep one watcher per earlier binding, and a single edit would send several
        // quantity updates.
        if (holder.inputWatcher != null) {
            holder.binding.inputField.removeTextChangedListener(holder.inputWatcher);
        }
        holder.inputWatcher = new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                // An empty field, for example while the user clears it before typing, sends
                // nothing; only non-blank text is parsed and sent as the new quantity.
                if (editable.length() != 0) {
                    String quantity = holder.binding.inputField.getText().toString().trim();
                    if (!quantity.equals("")) {
                        int inputQuantity = Integer.valueOf(quantity);
                        // The progress dialog is shown before the activity is asked to update. The
                        // product is looked up with getAdapterPosition at the moment of the edit,
                        // not with the bound position, so it matches what the row shows even after
                        // items have moved.
                        ProgressDialogHelper.showProgress(context);
                        ((CartActivity) context).updateCartQuantity(inputQuantity,
                                (Product2) items.get(holder.getAdapterPosition()), null);
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        };
        holder.binding.inputField.addTextChangedListener(holder.inputWatcher);
        // The remove button (shown for lines without customized values) sets the quantity to 0.
        holder.binding.clearButton.setOnClickListener(v -> ((CartActivity) context).updateCartQuantity(0,
                (Product2) items.get(holder.getAdapterPosition()), null));
        // Customization rows added by an earlier bind are taken out first; otherwise a recycled
        // holder would keep stacking rows from every item it has shown.
        for (View row : holder.customizedRows) {
            holder.binding.formLayout.removeView(row);
        }
        holder.customizedRows.clear();
        // Only lines with at least one customized value get the header toggle and the extra rows.
        if (((Product2) items.get(position)).getCustomizedValuesList().size() > 0) {
            holder.binding.headerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleCustomizedVisibility(holder, v);
                }
            });
            // For each customized value, a cart_list_item row is inflated, filled with that
            // customization's quantity, texts and pictures, and appended to formLayout.
            for (int i = 0; i < ((Product2) items.get(position)).getCustomizedValuesList().size(); i++) {
                CartItem cartItem = ((Product2) items.get(position)).getCustomizedValuesList().get(i);
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                final View customizedRow = layoutInflater.inflate(R.layout.cart_list_item, holder.binding.formLayout, false);
                View translationButton = customizedRow.findViewById(R.id.translation_button);
                translationButton.setTag(cartItem);
                final EditText quantity = customizedRow.findViewById(R.id.quantity);
                // The quantity watcher below reads its CartItem back from this tag when the text
                // changes.
                quantity.setTag(cartItem);
                quantity.setText(cartItem.getQuantity());
                // This watcher sits on a freshly inflated field, so it needs no removal: the whole
                // row is discarded at the next bind.
                quantity.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s.length() != 0) {
                            String quantityString = quantity.getText().toString().trim();
                            if (!quantityString.equals("")) {
                                int valueQuantity = Integer.valueOf(quantityString);
                                ProgressDialogHelper.showProgress(context);
                                // Sends the customization's CartItem with a null product, the
                                // reverse of the main quantity field, which sends the product with
                                // a null CartItem.
                                CartItem cartItem = (CartItem) quantity.getTag();
                                ((CartActivity) context).updateCartQuantity(valueQuantity,
                                        null, cartItem);
                            }
                        }
                    }
                });
                final ViewGroup imageContainer = customizedRow.findViewById(R.id.imageContainer);

                ViewGroup textContainer = customizedRow.findViewById(R.id.textContainer);
                // One plain TextView is added per text value of the customization.
                for (int k = 0; k < cartItem.getTexts().size(); k++) {
                    TextView textView = new TextView(context);
                    textView.setText(cartItem.getTexts().get(k));
                    textContainer.addView(textView);
                }
                for (int j = 0; j < cartItem.getPictures().size(); j++) {
                    final ImageView imageView = new ImageView(context);
                    // Each picture gets a fixed 200 by 200 pixel slot with 5 pixels of padding on
                    // every side.
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(200, 200));
                    imageView.setPadding(5, 5, 5, 5);
                    // Volley's ImageLoader fetches the picture URL and sets the bitmap through the
                    // listener. Both resource ids are 0, so no placeholder or error image is
                    // shown.
                    VolleySingleton.getInstance(context).getImageLoader().get(cartItem.getPictures().get(j),
                            ImageLoader.getImageListener(imageView, 0, 0));
                    imageContainer.addView(imageView);
                }
                holder.binding.formLayout.addView(customizedRow);
                // Remembered here so the next bind of this holder can remove exactly these rows
                // again.
                holder.customizedRows.add(customizedRow);
            }
        }
    }

    /**
     * Switches formLayout between GONE and VISIBLE and sets the header's right-hand arrow to
     * match: up when expanded, down when collapsed. The view argument is not used.
     */
    private static void toggleCustomizedVisibility(CartProductViewHolder holder, View view) {
        if (holder.binding.formLayout.getVisibility() == View.GONE) {
            holder.binding.formLayout.setVisibility(View.VISIBLE);
            holder.binding.headerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
        } else {
            holder.binding.formLayout.setVisibility(View.GONE);
            holder.binding.headerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        }
    }

    //----------------------ViewHolder class------------------------//
    class CartProductViewHolder extends RecyclerView.ViewHolder {
        CustomerFormBinding binding;
        /**
         * Kept so bindCartProduct can detach it before the holder is bound to another item.
         */
        TextWatcher inputWatcher;
        /**
         * Only the views this holder added to formLayout, so removing them leaves the layout's own
         * children in place.
         */
        List<View> customizedRows = new ArrayList<>();

        CartProductViewHolder(CustomerFormBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
