/*
 * Lists an order's products as cards, each bound to its Product2 and to one OrderReturnManager
 * shared as the click handler. Selected products get a highlighted background. Under each card a
 * collapsible area lists the product's customizations. Each CartItem gets a header row showing its
 * quantity in a disabled field, its text lines as TextViews, and its pictures as 200x200 images
 * fetched through the Volley image loader. Tapping the description text shows or hides that area
 * and flips its arrow.
 */
package app.adapter;

import app.databinding.OrderItemCardBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.CartItem;
import com.lorvilia.prestashop_app.model.Product2;

import java.util.ArrayList;
import java.util.List;

import app.links.OrderReturnManager;
import app.network.VolleySingleton;
import com.android.volley.toolbox.ImageLoader;
import ui.holder.TitleViewHolder;

/**
 * Adapter class responsible for populating order products,
 * with their customizations, in a RecyclerView
 */

public class CartProductAdapter2 extends RecyclerView.Adapter {
    private List<Product2> items = new ArrayList<>();
    /**
     * The same manager goes to every row; the adapter only passes it to the bindings.
     */
    private OrderReturnManager returnManager;
    Context context;

    public CartProductAdapter2(Context context, List<Product2> items,OrderReturnManager returnManager) {
        this.context = context;
        this.items = items;
        this.returnManager = returnManager;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
        TitleViewHolder holder = (TitleViewHolder) holders;
        bindCart(holder, position);
    }

    public void bindCart(TitleViewHolder holder, int position) {
        holder.bind.setClickHandler(returnManager);
        Product2 cartProduct = items.get(position);
        holder.bind.setItem(items.get(position));

        // Both branches set a background, so a recycled card never keeps the highlight of the
        // product it showed before.
        if(cartProduct.isSelected()) {
            holder.itemView.setBackgroundResource(R.drawable.cart_selected_background);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.cart_default_background);
        }

        // Toggles the customization details
        holder.bind.descriptionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visibility is read from the view at tap time, so the toggle needs no stored
                // state; the arrow points up when open and down when closed.
                if (holder.bind.contentLayout.getVisibility() == View.GONE) {
                    holder.bind.contentLayout.setVisibility(View.VISIBLE);
                    holder.bind.descriptionText.setCompoundDrawablesWithIntrinsicBounds(0,0,android.R.drawable.arrow_up_float,0);
                } else {
                    holder.bind.contentLayout.setVisibility(View.GONE);
                    holder.bind.descriptionText.setCompoundDrawablesWithIntrinsicBounds(0,0,android.R.drawable.arrow_down_float,0);
                }
            }
        });

        // Clearing first is needed because holders are reused; without it, the customizations of
        // earlier products would pile up under this one.
        holder.bind.contentLayout.removeAllViews();
        // Products with no customizations leave the area empty.
        if (items.get(position).getCustomizedValuesList().size()>0) {
            LayoutInflater inflater = LayoutInflater.from(context);

            for (int i = 0; i<items.get(position).getCustomizedValuesList().size(); i++) {
                CartItem cartItem = items.get(position).getCustomizedValuesList().get(i);
                // Each header is inflated against contentLayout to get its layout params, but it
                // is added by hand only after it is filled.
                View inflatedLayout = inflater.inflate(R.layout.cart_item_header, holder.bind.contentLayout, false);

                // The label is hidden and the quantity field disabled, so the header only displays
                // the ordered quantity.
                inflatedLayout.findViewById(R.id.cart_item_label).setVisibility(View.GONE);
                inflatedLayout.findViewById(R.id.cart_quantity_edit).setEnabled(false);
                ((EditText)inflatedLayout.findViewById(R.id.cart_quantity_edit)).setText(cartItem.getQuantity());

                LinearLayout picturesContainer = inflatedLayout.findViewById(R.id.pictures_container);
                LinearLayout textsContainer = inflatedLayout.findViewById(R.id.texts_icontainer);

                // One TextView is created per customization text, in list order.
                for (int j = 0; j<cartItem.getTexts().size(); j++) {
                    TextView tv = new TextView(context);
                    tv.setText(cartItem.getTexts().get(j));
                    textsContainer.addView(tv);
                }

                for (int k = 0; k<cartItem.getPictures().size(); k++) {
                    ImageView pictureView = new ImageView(context);
                    // The size is 200 by 200 raw pixels, not dp, so the shown size depends on
                    // screen density.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(200, 200);
                    pictureView.setLayoutParams(layoutParams);
                    pictureView.setPadding(5, 5, 5, 5);
                    // Passing 0 for both the default and the error image id means no drawable is
                    // set while loading or when loading fails.
                    VolleySingleton.getInstance(context).getImageLoader().get(cartItem.getPictures().get(k), ImageLoader.getImageListener(pictureView, 0, 0));
                    picturesContainer.addView(pictureView);
                }

                holder.bind.contentLayout.addView(inflatedLayout);
            }
        }
    }

    @Override
    public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cards use the OrderItemCard binding inside a TitleViewHolder.
        OrderItemCardBinding binding = OrderItemCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TitleViewHolder(binding);
    }
}
