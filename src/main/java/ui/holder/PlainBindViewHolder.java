/*
 * RecyclerView row holder that keeps a SectionBinding, whose root view becomes the item view.
 */
package ui.holder;

import app.databinding.SectionBinding;

import androidx.recyclerview.widget.RecyclerView;

public class PlainBindViewHolder extends RecyclerView.ViewHolder {

    public SectionBinding bind;
    public PlainBindViewHolder(SectionBinding bind){
        super(bind.getRoot());
        this.bind = bind;
    }
}
