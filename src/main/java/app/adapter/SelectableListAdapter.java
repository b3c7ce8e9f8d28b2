/*
 * Shows cart rules, each bound to a CartRuleImageBinding. The row image is shown only when the
 * adapter's mode is 1; any other value hides it. The mode is fixed at construction and applies to
 * every row alike.
 */
package app.adapter;

import app.databinding.CartRuleImageBinding;

import ui.holder.BindWrapperViewHolder;

import com.lorvilia.prestashop_app.model.CartRule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SelectableListAdapter extends RecyclerView.Adapter {
    /**
     * Package-private, unlike the other fields.
     */
    Context context;
    private List items;
    private int mode;

    public SelectableListAdapter(Context context, List items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSelectable((BindWrapperViewHolder) holder, position);
    }

    public void bindSelectable(BindWrapperViewHolder holder, int position) {
        holder.bind.setCartRule((CartRule) items.get(position));
        // Both branches set the visibility explicitly, so a recycled row never keeps the state
        // from an earlier bind.
        if (mode == 1) {
            holder.bind.image.setVisibility(View.VISIBLE);
        } else {
            holder.bind.image.setVisibility(View.GONE);
        }
    }


    //---------------------View is initialized----------------------------------------//
    @Override
    public BindWrapperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CartRuleImageBinding binding = CartRuleImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindWrapperViewHolder(binding);
    }
}
