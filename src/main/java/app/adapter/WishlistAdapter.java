/*
 * Shows wishlists, binding each Wishlist together with a map from every wishlist id to its name
 * and a new CategoryActionListener. The map is built once in the constructor from the list, so
 * wishlists added to the list later have no entry. Every row receives the same map instance.
 */
package app.adapter;

import app.databinding.CategoryItemBinding2;

import app.links.CategoryActionListener;

import ui.holder.SettingsViewHolder;

import com.lorvilia.prestashop_app.model.Wishlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WishlistAdapter extends RecyclerView.Adapter {
    private Context context;
    private List items = new ArrayList();
    private HashMap wishlistNames = new HashMap();

    public WishlistAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        for (Wishlist wishlist : (List<Wishlist>) items) {
            // If two wishlists share an id, the later one's name wins.
            wishlistNames.put(wishlist.getWishlist_id(), wishlist.getName());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindWishlist((SettingsViewHolder) holder, position);
    }

    public void bindWishlist(SettingsViewHolder holder, int position) {
        holder.binding.setItem((Wishlist) items.get(position));
        holder.binding.setAttributes(wishlistNames);
        holder.binding.setListener(new CategoryActionListener(context));
    }

    @Override
    public SettingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CategoryItemBinding2 binding = CategoryItemBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SettingsViewHolder(binding);
    }
}
