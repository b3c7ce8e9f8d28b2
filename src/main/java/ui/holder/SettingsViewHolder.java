/*
 * RecyclerView row holder that keeps a CategoryItemBinding2, whose root view becomes the item
 * view.
 */
package ui.holder;

import app.databinding.CategoryItemBinding2;

import androidx.recyclerview.widget.RecyclerView;

public class SettingsViewHolder extends RecyclerView.ViewHolder {

    public CategoryItemBinding2 binding;

    public SettingsViewHolder(CategoryItemBinding2 binding){
        super(binding.getRoot());
        this.binding = binding;
    }

}
