/*
 * Lists order products for a return, each with a quantity field checked as the user types. A value
 * is valid when it is a number other than zero and no more than the product's quantity minus its
 * returned quantity. Products with invalid values are collected in a set. The shared
 * OrderReturnManager is then told whether submit is allowed: allowed after a valid entry only if
 * that set is empty, and blocked at once on any invalid entry.
 */
package app.adapter;

import app.databinding.ReturnItemBinding;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Product2;

import app.links.OrderReturnManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ui.holder.EmptyStateViewHolder;

/**
 * Adapter class responsible for populating return items
 * and validating their quantities in a RecyclerView
 */

public class QuantityAdapter extends RecyclerView.Adapter {
    private List<Product2> items = new ArrayList<>();
    private Context context;
    private OrderReturnManager listener;
    /**
     * Products whose current entry is invalid; a product leaves the set only when its field
     * receives a valid value.
     */
    private Set<Product2> invalidItems = new HashSet<>();

    public QuantityAdapter(Context context, List<Product2> items,OrderReturnManager returnManager) {
        this.context = context;
        this.items = items;
        this.listener = returnManager;
    }

    @Override
    public EmptyStateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReturnItemBinding binding = ReturnItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new EmptyStateViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
        EmptyStateViewHolder holder = (EmptyStateViewHolder) holders;
        bindQuantity(holder, position);
    }

    public void bindQuantity(EmptyStateViewHolder holder, int position) {
        holder.bind.setReturnItem(items.get(position));
        holder.bind.setListener(listener);
        // Holders are reused, so the previous bind's watcher, kept in the field's tag, is removed
        // here; without this, old watchers would go on validating for other products.
        if (holder.bind.quantityEdit.getTag() instanceof TextWatcher) {
            holder.bind.quantityEdit.removeTextChangedListener((TextWatcher) holder.bind.quantityEdit.getTag());
        }
        TextWatcher watcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                try {
                    // Available equals ordered minus already returned; for example, a quantity of
                    // "5" with "2" returned gives 3.
                    int availableQuantity = Integer.valueOf(items.get(holder.getAdapterPosition()).getQuantity()) - Integer.valueOf(items.get(holder.getAdapterPosition()).getReturnedQuantity());
                    // With 3 available, "2" passes, while "", "0" and "4" all fail.
                    if(!holder.bind.quantityEdit.getText().toString().matches("") && (Integer.valueOf(holder.bind.quantityEdit.getText().toString())) != 0 && (Integer.valueOf(holder.bind.quantityEdit.getText().toString())) <= availableQuantity) {
                        holder.bind.quantityEdit.setError(null);
                        // One listener is shared by all rows, so submit stays blocked while any
                        // row holds an invalid entry.
                        invalidItems.remove(items.get(holder.getAdapterPosition()));
                        listener.setSubmitAllowed(invalidItems.isEmpty());
                    }
                    else {
                        holder.bind.quantityEdit.setError(context.getString(R.string.quantity_error_msg));
                        invalidItems.add(items.get(holder.getAdapterPosition()));
                        listener.setSubmitAllowed(false);
                    }

                } catch (NumberFormatException e) {
                    // Reached when either stored quantity or the typed text is not an integer; the
                    // entry is then treated like any other invalid one.
                    e.printStackTrace();
                    holder.bind.quantityEdit.setError(context.getString(R.string.quantity_error_msg));
                    invalidItems.add(items.get(holder.getAdapterPosition()));
                    listener.setSubmitAllowed(false);
                }
            }

            // Only the text after the change matters, so these two callbacks are left empty.
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        };
        holder.bind.quantityEdit.addTextChangedListener(watcher);
        // The tag lets the next bind of this holder find this watcher and remove it.
        holder.bind.quantityEdit.setTag(watcher);
    }

}
