/*
 * Lists products as rows, each with a quantity spinner and a ProductHandler tied to one wishlist.
 * The wishlist id and the id-to-name map come from the constructor. The spinner choices come from
 * the quantity_array string-array resource. onCreateViewHolder inflates ProductRowBinding into a
 * SearchViewHolder, which the cast in onBindViewHolder relies on.
 */
package app.adapter;

import app.databinding.ProductRowBinding;

import app.links.ProductHandler;

import ui.holder.SearchViewHolder;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Product2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductRowAdapter extends RecyclerView.Adapter {
    /**
     * The empty initial list and map are replaced in the constructor, which keeps the caller's
     * objects rather than copies.
     */
    private List items = new ArrayList();
    private HashMap wishlistNames = new HashMap<>();
    private Context context;
    private String wishlistId;


    //-----------------constructor-----------------------------------//
    public ProductRowAdapter(Context context, List items, String wishlistId, HashMap wishlistNames) {
        this.items = items;
        this.context = context;
        this.wishlistId = wishlistId;
        this.wishlistNames = wishlistNames;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProductRow((SearchViewHolder) holder, position);
    }

    public void bindProductRow(SearchViewHolder holder, int position) {
        holder.binding.setProduct((Product2) items.get(position));
        // A new ArrayAdapter is built and set on every bind, so a rebound row's spinner starts
        // again from its first entry.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context,
                R.array.quantity_array, android.R.layout.simple_spinner_item);
        // The open dropdown uses its own item layout, separate from the closed spinner's.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.binding.spinner.setAdapter(adapter);
        // Every row's handler gets the same wishlistId and wishlistNames passed to the constructor,
        // not values of its own.
        holder.binding.setHandler(new ProductHandler(context, wishlistId, wishlistNames));
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ProductRowBinding binding = ProductRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SearchViewHolder(binding);
    }
}
