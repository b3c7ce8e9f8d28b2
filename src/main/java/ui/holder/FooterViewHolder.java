/*
 * RecyclerView row holder that keeps a CartRowBinding, whose root view becomes the item view.
 */
package ui.holder;

import app.databinding.CartRowBinding;

import androidx.recyclerview.widget.RecyclerView;

public class FooterViewHolder extends RecyclerView.ViewHolder {

    public CartRowBinding binding;

    public FooterViewHolder(CartRowBinding binding) {
        super(binding.getRoot());
        this.binding = binding;


    }

}
