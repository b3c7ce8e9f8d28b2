/*
 * RecyclerView row holder that keeps a ProductRowBinding, whose root view becomes the item view.
 */
package ui.holder;

import app.databinding.ProductRowBinding;

import androidx.recyclerview.widget.RecyclerView;

public class SearchViewHolder extends RecyclerView.ViewHolder {

    public ProductRowBinding binding;

    public SearchViewHolder(ProductRowBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

}
