/*
 * Lists categories as labels with an extra "All" entry in front. The count is therefore one more
 * than the list size, and the list index is the position minus one. Position 0 gets a new Category
 * with code "0", shown unselected and in grey. Every other position is bound as selected to
 * items.get(position - 1). Each row also gets a new CategoryListener built from the context.
 */
package app.adapter;

import app.databinding.CategoryItemBinding3;

import app.links.CategoryListener;

import ui.holder.SectionViewHolder;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Category;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CategoryFilterAdapter extends RecyclerView.Adapter {
    private Context context;
    private List items;

    /**
     * Constructor for the adapter.
     */
    public CategoryFilterAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The extra row is "All" at position 0, so an empty list still shows one row.
        return items.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategory((SectionViewHolder) holder, position);
    }

    //---------------------------------Method used to bind category item-------------------------------//
    public void bindCategory(SectionViewHolder holder, int position) {
        if (position == 0) {
            // A new Category is built on every bind of position 0; only its code and name are set.
            Category category = new Category();
            category.setCatCode("0");
            category.setCatName("All");
            //an All option is shown at position 0, before the categories of the list//
            holder.binding.setCategory(category);
            holder.binding.setSelected(false);
            holder.binding.label.setBackgroundResource(R.drawable.unselect_category_background);  //by default unSelect//
            holder.binding.label.setTextColor(Color.GRAY);
        } else {
            holder.binding.setSelected(true);
            // Positions are shifted by one for the "All" row: position 3 shows items.get(2).
            holder.binding.setCategory((Category) items.get(position - 1));
        }
        holder.binding.setListener(new CategoryListener(context));
    }


    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CategoryItemBinding3 binding = CategoryItemBinding3.inflate(LayoutInflater.from(context), parent, false);
        return new SectionViewHolder(binding);
    }
}
