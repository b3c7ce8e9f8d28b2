/*
 * Shows product comments, each bound into a ProductItemBinding3 layout held by a
 * ProgressViewHolder. The constructor takes a raw List and stores it as a ProductComment list, so
 * element types are checked only when an element is read for binding.
 */
package app.adapter;

import app.databinding.ProductItemBinding3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.ProductComment;

import java.util.List;

import ui.holder.ProgressViewHolder;

/**
 * Adapter class responsible for populating content in
 * a RecyclerView
 */

public class ReturnAdapter extends RecyclerView.Adapter {
    private List<ProductComment> items;

    /**
     * An unchecked assignment: the caller's list is kept as it is, and no element type is checked
     * here.
     */
    public ReturnAdapter(List items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
        ProgressViewHolder holder = (ProgressViewHolder) holders;
        bindReturn(holder, position);
    }

    public void bindReturn(ProgressViewHolder holder, int position) {
        // The comment is passed to the binding as its product variable.
        holder.binding.setProduct(items.get(position));
    }

    @Override
    public ProgressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ProductItemBinding3 binding = ProductItemBinding3.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new  ProgressViewHolder(binding);
    }
}
