/*
 * RecyclerView row holder that keeps a FileItemBinding in downloadsBinding, with its root view as
 * the item view.
 */
package ui.holder;

import app.databinding.FileItemBinding;

import androidx.recyclerview.widget.RecyclerView;

public class DownloadsViewHolder extends RecyclerView.ViewHolder {

    public FileItemBinding downloadsBinding;
    public DownloadsViewHolder(FileItemBinding downloadsBinding) {
        super(downloadsBinding.getRoot());
        this.downloadsBinding = downloadsBinding;

    }

}
