/*
 * Shows product sections whose backgrounds alternate between two theme colours. Each section row
 * sets the block, the adapter title and a BlockNavigator. It also hosts a nested
 * ProductListAdapter in list mode, titled with the block's own title.
 */
package app.adapter;

import app.databinding.SectionBinding;
import app.links.BlockNavigator;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.ProductBlock;

import java.util.List;

import ui.holder.PlainBindViewHolder;

/**
 * Adapter class responsible for populating product sections
 * with alternating background colours in a RecyclerView
 */

public class SectionAdapter extends RecyclerView.Adapter {
    private List<ProductBlock> items;
    private Context context;
    private boolean showTitle;
    private String title;

    public SectionAdapter(Context context, List<ProductBlock> items,boolean showTitle,String title) {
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
        PlainBindViewHolder holder = (PlainBindViewHolder) holders;
        bindSection(holder, position);
    }

    public void bindSection(PlainBindViewHolder holder, int position) {
        int color;

        // Even positions take colorPrimaryLight and odd ones colorPrimary; for example, rows 0, 1
        // and 2 get light, primary and light.
        if (position % 2 == 0) {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = context.getTheme();
            theme.resolveAttribute(R.attr.colorPrimaryLight, typedValue, true);
            // With resolveRefs true, data holds the resolved value rather than a reference, which
            // is used directly as the background colour.
            color = typedValue.data;
        } else {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = context.getTheme();
            theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
            color = typedValue.data;
        }

        // Set on every bind, so a reused row never keeps the colour of its previous position.
        holder.bind.getRoot().setBackgroundColor(color);
        holder.bind.setSection(items.get(position));
        holder.bind.setTitle(title);
        holder.bind.setHandler(new BlockNavigator(context));
        // Unlike ProductSectionAdapter, the inner list gets the block's own title and isGrid
        // false.
        holder.bind.list.setAdapter(new ProductListAdapter(context,items.get(position).getProductList(),showTitle,items.get(position).getTitle(),false));
    }

    @Override
    public PlainBindViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is named by its resource id, and the generic result is taken as a
        // SectionBinding.
        SectionBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_extra_home_slider, parent, false);
        return new PlainBindViewHolder(binding);
    }


}
