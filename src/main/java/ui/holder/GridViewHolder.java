/*
 * Row holder for either a ProductItemBinding4, kept in bindGrid, or a ProductListBinding, kept in
 * bindViewAll. Each constructor leaves the other field null.
 */
package ui.holder;

import app.databinding.ProductItemBinding4;
import app.databinding.ProductListBinding;

import androidx.recyclerview.widget.RecyclerView;

public  class GridViewHolder extends RecyclerView.ViewHolder {

    public ProductListBinding bindViewAll;
    public ProductItemBinding4 bindGrid;

    public GridViewHolder(ProductItemBinding4 dataBinding) {
        super(dataBinding.getRoot());
        bindGrid = dataBinding;
    }

    public GridViewHolder(ProductListBinding dataBinding) {
        super(dataBinding.getRoot());
        bindViewAll = dataBinding;
    }

}
