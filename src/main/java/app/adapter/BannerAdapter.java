/*
 * Shows slider banners in ImageViewHolder rows, loading each image at banner size with a
 * placeholder drawable. Tapping a banner reads its SliderItem type. "category" opens the catalog
 * with the link as category code. "product" opens the application's product activity with the link
 * as product id. "custom_link" or "custom_url" asks the system to view the link. Any other type
 * does nothing on tap.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.MobikulApplication;
import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Category;
import com.lorvilia.prestashop_app.model.SliderItem;

import constants.IntentKeys;
import app.util.ImageSizer;
import app.util.ViewHelper;
import auth.NavigationIntents;
import ui.holder.ImageViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class responsible for populating banner images
 * in a RecyclerView
 */

public class BannerAdapter extends RecyclerView.Adapter {
    /**
     * Raw list; each element is cast to SliderItem when it is bound or clicked.
     */
    private List items = new ArrayList<>();
    private Context context;

    public BannerAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
        ImageViewHolder holder = (ImageViewHolder) holders;
        bindBanner(holder, position);
    }

    public void bindBanner(ImageViewHolder holder, int position) {
        // The click handler looks the item up again through getAdapterPosition. A reused holder
        // therefore acts on the item it shows now, not on the position it was first bound with.
        holder.iv.setOnClickListener((view) -> {
            switch (((SliderItem)items.get(holder.getAdapterPosition())).getType()) {
                case "category":
                    // Category and product taps need a link that is neither null nor empty;
                    // otherwise the tap is ignored.
                    if (((SliderItem)items.get(holder.getAdapterPosition())).getLink() != null && !((SliderItem) items.get(holder.getAdapterPosition())).getLink().equals("")) {
                        // The Category carries only the code and the display name, which is all
                        // that createCatalogIntent is given here.
                        Category category = new Category();
                        category.setCatCode(((SliderItem)items.get(holder.getAdapterPosition())).getLink());
                        category.setCatName(((SliderItem)items.get(holder.getAdapterPosition())).getPage_name());
                        context.startActivity(NavigationIntents.createCatalogIntent(context, category));
                    }
                    break;
                case "product":
                    if (((SliderItem)items.get(holder.getAdapterPosition())).getLink() != null && !((SliderItem) items.get(holder.getAdapterPosition())).getLink().equals("")) {

                        // The product activity class comes from the application object, so the
                        // target screen is chosen there and not in this adapter.
                        Intent intent = new Intent(context, ((MobikulApplication) context.getApplicationContext()).getProductActivityClass());
                        intent.putExtra(IntentKeys.EXTRA_ID, ((SliderItem)items.get(holder.getAdapterPosition())).getLink());
                        intent.putExtra(IntentKeys.EXTRA_NAME, ((SliderItem)items.get(holder.getAdapterPosition())).getPage_name());
                        context.startActivity(intent);

                    }
                    break;
                // Both custom types share one branch, which parses the link as a URI and starts an
                // ACTION_VIEW intent for it.
                case "custom_link":
                case "custom_url":
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((SliderItem)items.get(holder.getAdapterPosition())).getLink()));
                    context.startActivity(intent);
                    break;
            }
        });

            // The image URL is read through the holder's adapter position at bind time, and the
            // placeholder drawable is passed together with it.
            ViewHelper.loadImage(holder.iv,((SliderItem)items.get(holder.getAdapterPosition())).getImage_url(),ImageSizer.ImageSize.BANNER_SIZE_GENERIC, ContextCompat.getDrawable(context,R.drawable.ic_placeholder_background));
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Banner rows use the item_slider_single layout and are not attached to the parent when
        // inflated.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_slider_single, parent, false);
        return new ImageViewHolder(view);
    }

}
