/*
 * RecyclerView row holder that keeps a CategoryBinding, whose root view becomes the item view.
 */
package ui.holder;

import app.databinding.CategoryBinding;

import androidx.recyclerview.widget.RecyclerView;

public class BindingViewHolder extends RecyclerView.ViewHolder {

    public CategoryBinding binding;

    public BindingViewHolder(CategoryBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
