/*
 * RecyclerView row holder that keeps a ProductItemBinding3, whose root view becomes the item view.
 */
package ui.holder;

import app.databinding.ProductItemBinding3;

import androidx.recyclerview.widget.RecyclerView;

public class ProgressViewHolder extends RecyclerView.ViewHolder {

    public ProductItemBinding3 binding;

    public ProgressViewHolder(ProductItemBinding3 binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
