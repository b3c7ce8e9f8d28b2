/*
 * Row holder for either a WishlistItemBinding or a ProductCardBinding3. Each constructor sets only
 * its own field and leaves the other null, so binding code must check which one is present.
 */
package ui.holder;

import app.databinding.ProductCardBinding3;
import app.databinding.WishlistItemBinding;

import androidx.recyclerview.widget.RecyclerView;

public class DataViewHolder extends RecyclerView.ViewHolder {

    public WishlistItemBinding mViewDataBinding;
    public ProductCardBinding3 mGridDataBinding;

    public DataViewHolder(WishlistItemBinding viewDataBinding) {
        super(viewDataBinding.getRoot());
        mViewDataBinding = viewDataBinding;
    }

    public DataViewHolder(ProductCardBinding3 dataBinding) {
        super(dataBinding.getRoot());
        mGridDataBinding = dataBinding;
    }
}
