/*
 * Shows products as cards, each bound to its Product2, a compact flag for the button and a
 * WishlistHandler over the whole list. It remembers the RecyclerView it is attached to, so that
 * under a GridLayoutManager each card fills its cell's width. A second holder kind, built on
 * ProductListBinding, shows a view-all block made from the title and a BlockNavigator.
 * SectionAdapter and ProductSectionAdapter create this adapter for the product lists inside their
 * sections.
 */
package app.adapter;

import app.databinding.ProductItemBinding4;
import app.databinding.ProductListBinding;
import app.links.BlockNavigator;
import app.links.WishlistHandler;
import app.util.ImageSizer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.Product2;
import com.lorvilia.prestashop_app.model.ProductBlock;

import java.util.ArrayList;
import java.util.List;

import ui.holder.GridViewHolder;

/**
 * Adapter class responsible for populating products
 * in a RecyclerView
 */

public class ProductListAdapter extends RecyclerView.Adapter {
    private List<Product2> products = new ArrayList<>();
    Context context;
    /**
     * Passed to the binding as showButton.
     */
    private boolean compact;
    private boolean isGrid;
    private String title;
    /**
     * View type codes; getItemViewType returns productViewType for every position.
     */
    private int productViewType = 0;
    private int viewAllViewType = 1;
    /**
     * Set in onAttachedToRecyclerView and null until the adapter is attached.
     */
    RecyclerView recyclerView;

    public ProductListAdapter(Context context, List<Product2> items, boolean compact,String title,boolean isGrid) {
        this.products = items;
        this.context = context;
        this.compact = compact;
        this.title = title;
        this.isGrid = isGrid;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public int getItemViewType(int position) {
        return productViewType;

    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
        GridViewHolder holder = (GridViewHolder) holders;
        bindProduct(holder, position);
    }

    public void bindProduct(GridViewHolder holder, int position) {
        // The null check covers binds before attachment. Under a non-grid layout manager the card
        // keeps the layout params it was inflated with.
        if (recyclerView !=null) {
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                // MATCH_PARENT width makes the card span its grid cell; height wraps the content.
                holder.bindGrid.cardView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        // Positions inside the product list bind a product; any other position binds the view-all
        // block.
        if (position<products.size()) {
            holder.bindGrid.setProduct(products.get(position));
            holder.bindGrid.setShowButton(compact);
            // The handler receives the whole product list, not only this product.
            holder.bindGrid.setListener(new WishlistHandler(context, products));
            if (isGrid) {
                holder.bindGrid.setImageOptions(ImageSizer.ImageSize.PRODUCT_GENERIC);
            } else {
                holder.bindGrid.setImageOptions(ImageSizer.ImageSize.PRODUCT_GENERIC);
            }
        } else {
            // The view-all block is a ProductBlock carrying only this adapter's title, with null
            // for its other two values.
            holder.bindViewAll.setProduct(new ProductBlock(null, title, null));
            holder.bindViewAll.setListener(new BlockNavigator(context));
        }

    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The binding is chosen by view type, and both kinds go into a GridViewHolder, which
        // bindProduct reads through bindGrid or bindViewAll.
        if (viewType == productViewType) {
            ProductItemBinding4 productBinding=ProductItemBinding4.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new GridViewHolder(productBinding);
        } else {
            ProductListBinding viewAllBinding=ProductListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new GridViewHolder(viewAllBinding);
        }
    }

}
