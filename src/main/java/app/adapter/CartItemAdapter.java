/*
 * Displays a list of Address objects in a RecyclerView, one data-bound address row per entry.
 * onCreateViewHolder inflates the row binding and wraps it in the inner view holder, and
 * onBindViewHolder passes that holder to bindAddress, which sets the address and a fresh
 * AddressMenuHandler on the binding. The handler is given the adapter itself, which lets it call
 * removeItem to drop the address from the shared list and redraw the list. The constructor's list
 * is used directly, not copied.
 */
package app.adapter;

import app.databinding.AddressItemBinding;

import app.links.AddressMenuHandler;

import com.lorvilia.prestashop_app.model.Address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * <h1>CartItemAdapter</h1>
 * <p>
 * CartItemAdapter shows a list of addresses.
 */

public class CartItemAdapter extends RecyclerView.Adapter {
    private List items;
    private Context context;
    /**
     * Passed unchanged to every AddressMenuHandler this adapter creates; this class does not read
     * it itself.
     */
    private boolean selectable;

    //--------------------Constructor----------------------------------------------//
    public CartItemAdapter(Context context, List items, boolean selectable) {
        this.context = context;
        this.items = items;
        this.selectable = selectable;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder below, which only ever makes CartItemViewHolder
        // instances.
        bindAddress((CartItemViewHolder) holder, position);
    }

    public void bindAddress(CartItemViewHolder holder, int position) {
        holder.binding.setAddress((Address) items.get(position));
        // A new handler is built on each bind, so a recycled row never keeps the address of the
        // row it showed before.
        holder.binding.setHandler(new AddressMenuHandler(context, ((Address) items.get(position)), selectable, this));
    }

    @Override
    public CartItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AddressItemBinding binding = AddressItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CartItemViewHolder(binding);
    }


    //----------------------------View holder class-------------------------------------------//
    class CartItemViewHolder extends RecyclerView.ViewHolder {
        AddressItemBinding binding;

        CartItemViewHolder(AddressItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    //---------------- delete particular address and refresh the list-------------//

    public void removeItem(Address address) {
        // List.remove(Object) drops the first element equal to the address. notifyDataSetChanged
        // then rebinds every row because no single position is reported. If the address is not in
        // the list, nothing is removed, but the list still refreshes.
        items.remove(address);
        notifyDataSetChanged();
    }
}
