/*
 * RecyclerView row holder that keeps an OrderItemCardBinding, the same binding type as
 * HeaderViewHolder.
 */
package ui.holder;

import app.databinding.OrderItemCardBinding;

import androidx.recyclerview.widget.RecyclerView;

public class TitleViewHolder extends RecyclerView.ViewHolder {

    public OrderItemCardBinding bind;

    public TitleViewHolder(OrderItemCardBinding rowBinding) {
        super(rowBinding.getRoot());
        bind = rowBinding;
    }
}
