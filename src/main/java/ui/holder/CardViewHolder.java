/*
 * RecyclerView row holder that keeps a CategoryListBinding, whose root view becomes the item view.
 */
package ui.holder;

import app.databinding.CategoryListBinding;

import androidx.recyclerview.widget.RecyclerView;

public class CardViewHolder extends RecyclerView.ViewHolder {

    public CategoryListBinding binding;

    public CardViewHolder(CategoryListBinding binding){
        super(binding.getRoot());
        this.binding = binding;
    }
}
