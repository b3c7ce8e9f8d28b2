/*
 * RecyclerView row holder that keeps a CountryItemBinding, whose root view becomes the item view.
 */
package ui.holder;

import app.databinding.CountryItemBinding;

import androidx.recyclerview.widget.RecyclerView;

public class ListItemViewHolder extends RecyclerView.ViewHolder {

    public CountryItemBinding bind;

    public ListItemViewHolder(CountryItemBinding bind){
        super(bind.getRoot());
        this.bind = bind;
    }
}
