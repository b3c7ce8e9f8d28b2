/*
 * RecyclerView row holder that keeps a CategoryItemBinding3, whose root view becomes the item
 * view.
 */
package ui.holder;

import app.databinding.CategoryItemBinding3;

import androidx.recyclerview.widget.RecyclerView;

public class SectionViewHolder extends RecyclerView.ViewHolder {

    public CategoryItemBinding3 binding;

    public SectionViewHolder(CategoryItemBinding3 binding){
        super(binding.getRoot());
        this.binding = binding;
    }

}
