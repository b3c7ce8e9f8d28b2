/*
 * RecyclerView row holder that keeps a MessageBinding in itemOrderMessageBinding, with its root
 * view as the item view.
 */
package ui.holder;

import app.databinding.MessageBinding;

import androidx.recyclerview.widget.RecyclerView;

public class OrderMessageViewHolder extends RecyclerView.ViewHolder {

    public MessageBinding itemOrderMessageBinding;

    public OrderMessageViewHolder(MessageBinding itemOrderMessageBinding) {
        super(itemOrderMessageBinding.getRoot());
        this.itemOrderMessageBinding = itemOrderMessageBinding;
    }
}
