/*
 * Shows a plain list of categories, binding each Category and a new CategoryListener to a
 * data-bound row. The cast in onBindViewHolder relies on onCreateViewHolder, which only makes
 * BindingViewHolder instances.
 */
package app.adapter;

import app.databinding.CategoryBinding;

import app.links.CategoryListener;

import ui.holder.BindingViewHolder;

import com.lorvilia.prestashop_app.model.Category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter {
    private List items;
    private Context context;

    public FilterAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFilterItem((BindingViewHolder) holder, position);
    }

    public void bindFilterItem(BindingViewHolder holder, int position) {
        holder.binding.setCategory((Category) items.get(position));
        // The listener is built from the context alone, so rows differ only in the category bound
        // to them.
        holder.binding.setListener(new CategoryListener(context));
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CategoryBinding binding = CategoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingViewHolder(binding);
    }
}
