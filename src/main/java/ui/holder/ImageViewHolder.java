/*
 * Row holder that looks up the ImageView with id iv_image once, at construction. iv is null if
 * itemView has no such view.
 */
package ui.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.R;

public class ImageViewHolder extends RecyclerView.ViewHolder {

    public ImageView iv;
    public ImageViewHolder(View itemView) {
        super(itemView);
        iv = (ImageView) itemView.findViewById(R.id.iv_image);
    }
}
