/*
 * Shows camera-search results as a list of names, each row a text view in the
 * wishlist_category_content layout. Items must be CharSequences such as Strings, because each one
 * is cast before being shown. A tap calls selectSearchResult on the hosting CameraSearchActivity
 * with the row's position, so the context must be that activity.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.activity.CameraSearchActivity;

import java.util.List;

/**
 * <h1>@SearchResultAdapter</h1>
 * <h2>This adapter handles the list of search results in the camera search module.</h2>
 */
public class SearchResultAdapter extends RecyclerView.Adapter {

    private Context context;
    private List items;

    public SearchResultAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSearchResult((SearchResultViewHolder) holder, position);
    }

    public void bindSearchResult(SearchResultViewHolder holder, final int position) {
        //Find the product name view
        TextView searchResultProduct = (TextView) holder.itemView.findViewById(R.id.search_result_product_name);
        //Sets product name
        searchResultProduct.setText((CharSequence) items.get(position));
        //Set click action on product name
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraSearchActivity cameraSearchActivity = (CameraSearchActivity) context;
                // The position passed is the one captured when the row was bound.
                cameraSearchActivity.selectSearchResult(position);

            }
        });
    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Initialize UI with wishlist_category_content.xml
        View view = LayoutInflater.from(context).inflate(R.layout.wishlist_category_content, parent, false);
        return new SearchResultViewHolder(view);
    }

    /**
     * A plain holder with no cached views; bindSearchResult calls findViewById on every bind.
     */
    public class SearchResultViewHolder extends RecyclerView.ViewHolder {

        public SearchResultViewHolder(View itemView) {
            super(itemView);
        }
    }
}
