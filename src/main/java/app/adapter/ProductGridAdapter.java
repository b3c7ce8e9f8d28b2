/*
 * Shows products either as cards in a grid or as rows in a list. The layout is chosen from
 * PrefsStore.isGridView when the adapter is made and can be changed later through setLayoutType.
 * The layout type also serves as the view type: 0 inflates ProductCardBinding3 and any other value
 * WishlistItemBinding, and bindGridItem fills the matching binding of DataViewHolder. gridMode
 * decides whether the card's button or the row's favourite control is shown. addItems appends
 * further products without notifying, so the caller has to notify afterwards.
 */
package app.adapter;

import app.databinding.ProductCardBinding3;
import app.databinding.WishlistItemBinding;

import app.links.WishlistHandler;

import ui.holder.DataViewHolder;

import app.util.PrefsStore;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Product2;
import com.lorvilia.prestashopbasemodule.activity.BaseActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ProductGridAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * 0 selects the card layout, and any other value selects the row layout.
     */
    private int layoutType;
    private boolean gridMode;
    private List items;

    //-------------------constructor-----------------------------//
    public ProductGridAdapter(Context context, List items, boolean gridMode) {
        this.items = items;
        this.context = context;
        this.gridMode = gridMode;
        if (PrefsStore.isGridView(context)) {
            layoutType = 0;
        } else {
            layoutType = 1;
        }
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (layoutType == 0) {
            ProductCardBinding3 cardDataBinding = ProductCardBinding3.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new DataViewHolder(cardDataBinding);
        } else {
            WishlistItemBinding viewDataBinding = WishlistItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new DataViewHolder(viewDataBinding);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, so RecyclerView keeps card and row holders in
        // separate pools.
        return layoutType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGridItem((DataViewHolder) holder, position);
    }

    //------------------Method to add the load more product list into grid-----------------------------//
    public void addItems(List newItems) {
        // Appends in place to the list given to the constructor; no change notification is sent
        // here.
        items.addAll(newItems);
    }

    public void bindGridItem(DataViewHolder holder, int position) {
        if (layoutType == 0) {
            // Each card's width is the screen width split evenly between the columns; for example,
            // 1080 px over 2 columns gives 540. The context must be a BaseActivity.
            int columnCount = context.getResources().getInteger(R.integer.grid_column_count);
            int width = ((BaseActivity) context).getScreenWidth();
            holder.mGridDataBinding.setPosition(width / columnCount);
            holder.mGridDataBinding.setProduct((Product2) items.get(position));
            holder.mGridDataBinding.setShowButton(gridMode);
            // The handler receives the whole product list, not just this product.
            holder.mGridDataBinding.setListener(new WishlistHandler(context, items));
        } else {
            holder.mViewDataBinding.setProduct((Product2) items.get(position));
            holder.mViewDataBinding.setShowFavorite(gridMode);
            holder.mViewDataBinding.setListener(new WishlistHandler(context, items));
        }
    }

    //----------------------Method for set layout type------------------------------------//
    public void setLayoutType(int type) {
        // Only the field is set; nothing is redrawn here, and rows change layout when they are
        // created or bound again.
        this.layoutType = type;
    }
}
