/*
 * Lists a product's attachments and starts a download when a row is tapped. Each row binds an
 * Attachment. Its click handler asks the hosting ProductActivity to download that attachment by
 * ID, so the context passed in must be a ProductActivity. The list is held by reference, not
 * copied.
 */
package app.adapter;

import app.databinding.FileItemBinding;

import ui.holder.DownloadsViewHolder;

import com.lorvilia.prestashop_app.activity.ProductActivity;
import com.lorvilia.prestashop_app.model.Attachment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class DownloadsAdapter extends RecyclerView.Adapter {
    private final List items;
    private final Context context;

    /**
     * @param context: the associated context
     * @param items:   the list of downloads to be shown
     */
    public DownloadsAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDownload((DownloadsViewHolder) holder, position);
    }

    public void bindDownload(final DownloadsViewHolder holder, int position) {
        holder.downloadsBinding.setFile((Attachment) items.get(position));
        // A new listener per bind. At click time it looks the attachment up with
        // getAdapterPosition rather than the bound position, so it follows changes in the row's
        // place.
        holder.downloadsBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ProductActivity) context).requestAttachmentDownload(((Attachment) items.get(holder.getAdapterPosition())).getID());
            }
        });
    }

    @Override
    public DownloadsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's.
        FileItemBinding binding = FileItemBinding.inflate(LayoutInflater.from(context), parent, false);
        return new DownloadsViewHolder(binding);
    }
}
