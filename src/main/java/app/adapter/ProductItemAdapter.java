/*
 * Shows products as cards using the ProductCardBinding2 layout in MenuViewHolder holders. Each
 * bind sets the Product2 and a click listener. The listener opens the application's product
 * activity with that product's id and name as extras. Every position has the same view type.
 */
package app.adapter;

import app.databinding.ProductCardBinding2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.MobikulApplication;
import com.lorvilia.prestashop_app.model.Product2;

import constants.IntentKeys;
import ui.holder.MenuViewHolder;

import java.util.List;

/**
 * Adapter class responsible for populating product cards
 * in a RecyclerView; a click opens the product.
 */

public class ProductItemAdapter extends RecyclerView.Adapter {

    /**
     * The reference is final, but the list is raw; its elements are cast to Product2 when used.
     */
    private final List items;
    Context context;

    public ProductItemAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type for every position, so onCreateViewHolder never needs to look at viewType.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
        MenuViewHolder holder = (MenuViewHolder) holders;
        bindProduct(holder, position);
    }

    public void bindProduct(MenuViewHolder holder, int position) {
        holder.mBinding.setProduct((Product2) items.get(position));
        // The listener is replaced on every bind and reads the product through the position given
        // to that bind.
        holder.mBinding.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Product2 product = (Product2) view.getTag();
                // As in BannerAdapter, the target activity class comes from the application
                // object.
                Intent intent = new Intent(context, ((MobikulApplication) context.getApplicationContext()).getProductActivityClass());
                intent.putExtra(IntentKeys.EXTRA_ID, ((Product2) items.get(position)).getProductId());
                intent.putExtra(IntentKeys.EXTRA_NAME, ((Product2) items.get(position)).getProductName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ProductCardBinding2 binding = ProductCardBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MenuViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
