/*
 * Shows a list of Order objects as rows, each inflated from the CartRow binding and held in a
 * FooterViewHolder. onCreateViewHolder builds the row, and onBindViewHolder casts the holder back
 * and hands it to bindOrder, which gives the row its order and a fresh OrderMenu listener built on
 * the stored context.
 */
package app.adapter;

import app.databinding.CartRowBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.Order;

import app.links.OrderMenu;

import java.util.ArrayList;
import java.util.List;

import ui.holder.FooterViewHolder;

/**
 * Adapter class responsible for populating content in
 * a RecyclerView
 */

public class AddressAdapter extends RecyclerView.Adapter {
    private List<Order> items = new ArrayList<>();
    private Context context;

    /**
     * Keeps the caller's list itself rather than a copy, so changes the caller makes to it appear
     * here once the adapter is told to refresh.
     */
    public AddressAdapter(Context context, List<Order> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
        // The cast holds because onCreateViewHolder only ever returns a FooterViewHolder.
        FooterViewHolder holder = (FooterViewHolder) holders;
        bindOrder(holder, position);
    }

    public void bindOrder(FooterViewHolder holder, int position) {
        holder.binding.setCartItem(items.get(position));
        // A new OrderMenu is created on every bind, so no listener state carries over from one row
        // to the next.
        holder.binding.setListener(new OrderMenu(context));
    }

    @Override
    public FooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params are resolved against it.
        CartRowBinding binding = CartRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FooterViewHolder(binding);
    }

}
