/*
 * Shows categories in a country row layout. Each Category is set as the binding's country and
 * paired with a new CategoryListener built from the context. The cast in onBindViewHolder relies
 * on onCreateViewHolder, which only makes ListItemViewHolder instances. The constructor's list
 * replaces the empty initial one and is used directly.
 */
package app.adapter;

import app.databinding.CountryItemBinding;

import app.links.CategoryListener;

import ui.holder.ListItemViewHolder;

import com.lorvilia.prestashop_app.model.Category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SimpleListAdapter extends RecyclerView.Adapter {
    private List items = new ArrayList();
    Context context;

    //---------------------Constructor-----------------------------------//
    public SimpleListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSimpleItem((ListItemViewHolder) holder, position);
    }

    public void bindSimpleItem(ListItemViewHolder holder, int position) {
        holder.bind.setCountry((Category) items.get(position));
        holder.bind.setHandler(new CategoryListener(context));
    }


    //---------------------While view is initialized-------------------------------//
    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CountryItemBinding binding = CountryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ListItemViewHolder(binding);
    }
}
