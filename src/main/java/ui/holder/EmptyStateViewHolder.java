/*
 * RecyclerView row holder that keeps a ReturnItemBinding, whose root view becomes the item view.
 */
package ui.holder;

import app.databinding.ReturnItemBinding;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyStateViewHolder extends RecyclerView.ViewHolder {

    public ReturnItemBinding bind;

    public EmptyStateViewHolder(ReturnItemBinding bind){
        super(bind.getRoot());
        this.bind = bind;
    }
}
