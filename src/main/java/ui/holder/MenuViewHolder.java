/*
 * RecyclerView row holder that keeps a ProductCardBinding2, whose root view becomes the item view.
 */
package ui.holder;

import app.databinding.ProductCardBinding2;

import androidx.recyclerview.widget.RecyclerView;

public class MenuViewHolder extends RecyclerView.ViewHolder {

    public ProductCardBinding2 mBinding;

    public MenuViewHolder(ProductCardBinding2 mBinding) {
        super(mBinding.getRoot());
        this.mBinding = mBinding;
    }
}
