/*
 * RecyclerView row holder that keeps a RadioOptionBinding in mBinding, with its root as the item
 * view.
 */
package ui.holder;

import app.databinding.RadioOptionBinding;

import androidx.recyclerview.widget.RecyclerView;

public class ContentViewHolder extends RecyclerView.ViewHolder {

    public RadioOptionBinding mBinding;

    public ContentViewHolder(RadioOptionBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
    }
}
