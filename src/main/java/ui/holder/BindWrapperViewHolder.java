/*
 * RecyclerView row holder that keeps a CartRuleImageBinding, whose root view becomes the item
 * view.
 */
package ui.holder;

import app.databinding.CartRuleImageBinding;

import androidx.recyclerview.widget.RecyclerView;

public class BindWrapperViewHolder extends RecyclerView.ViewHolder {

    public CartRuleImageBinding bind;

    public BindWrapperViewHolder(CartRuleImageBinding bind){
        super(bind.getRoot());
        this.bind = bind;
    }
}
