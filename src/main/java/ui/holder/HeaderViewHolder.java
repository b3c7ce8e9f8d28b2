/*
 * RecyclerView row holder that keeps an OrderItemCardBinding, whose root view becomes the item
 * view.
 */
package ui.holder;

import app.databinding.OrderItemCardBinding;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    public OrderItemCardBinding bind;

    public HeaderViewHolder(OrderItemCardBinding rowBinding) {
        super(rowBinding.getRoot());
        bind = rowBinding;
    }
}
