/*
 * Shows order items read-only: each row is an OrderItemCard binding in a HeaderViewHolder, and
 * binding sets only its Product2, with no listener or customization area.
 */
package app.adapter;

import app.databinding.OrderItemCardBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.Product2;

import java.util.ArrayList;
import java.util.List;

import ui.holder.HeaderViewHolder;

/**
 * Adapter class responsible for populating order items
 * in a RecyclerView
 */

public class ItemListAdapter extends RecyclerView.Adapter {
    private List<Product2> items = new ArrayList<>();
    Context context;

    public ItemListAdapter(Context context, List<Product2> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
        HeaderViewHolder holder = (HeaderViewHolder) holders;
        bindItem(holder, position);
    }

    public void bindItem(HeaderViewHolder holder, int position) {
        // Only the item is set on the binding; no click handler is attached.
        holder.bind.setItem(items.get(position));
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OrderItemCardBinding binding = OrderItemCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // The subtitle is hidden once, when the holder is created; this lasts across rebinds
        // because bindItem never shows it again.
        binding.subtitleText.setVisibility(View.GONE);
        return new HeaderViewHolder(binding);
    }

}
