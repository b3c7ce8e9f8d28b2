/*
 * Shows ProductBlock sections, each as a CategoryList card. The card gets a BlockNavigator
 * handler, the block itself, the adapter title as query, and a nested ProductListAdapter over the
 * block's products. The nested lists are built in grid mode with an empty title. Nested scrolling
 * is off, so the outer list does the scrolling.
 */
package app.adapter;

import app.databinding.CategoryListBinding;
import app.links.BlockNavigator;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.ProductBlock;

import java.util.List;

import ui.holder.CardViewHolder;

/**
 * Adapter class responsible for populating product sections,
 * each with its own product list, in a RecyclerView
 */

public class ProductSectionAdapter extends RecyclerView.Adapter {
    private List<ProductBlock> items;
    private Context context;
    private boolean showTitle;
    private String title;

    public ProductSectionAdapter(Context context, List<ProductBlock> items ,boolean showTitle,String title) {
            this.context = context;
            this.items = items;
            this.showTitle = showTitle;
            this.title = title;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
        CardViewHolder holder = (CardViewHolder) holders;
        bindSection(holder, position);
    }

    public void bindSection(CardViewHolder holder, int position) {
        // The alternating section colour is resolved but not applied
        if (position % 2 == 0) {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = context.getTheme();
            theme.resolveAttribute(R.attr.colorPrimaryLight, typedValue, true);
        } else {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = context.getTheme();
            theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
        }

        holder.binding.setHandler(new BlockNavigator(context));
        holder.binding.setCategory(items.get(position));
        holder.binding.setQuery(title);
        // A new inner adapter is set on every bind, so a recycled card always shows the products
        // of its current block; showTitle becomes the inner adapter's compact flag.
        holder.binding.categoryList.setAdapter(new ProductListAdapter(context,items.get(position).getProductList(),showTitle,"",true));
        // With nested scrolling off, the inner list does not take scroll gestures of its own
        // inside the outer list.
        holder.binding.categoryList.setNestedScrollingEnabled(false);
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CategoryListBinding binding = CategoryListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CardViewHolder(binding);
    }

}
