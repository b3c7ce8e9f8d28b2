/*
 * Shows vouchers as CartRule cards. When the adapter is selectable, tapping a card returns that
 * voucher's code to UserDetailsActivity as the "code" extra with RESULT_OK and finishes the
 * activity. Otherwise the cards are not clickable. The tap path casts the context, so the context
 * must be a UserDetailsActivity.
 */
package app.adapter;

import app.databinding.VoucherItemBinding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.activity.UserDetailsActivity;
import com.lorvilia.prestashop_app.model.CartRule;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class responsible for populating content in
 * {@code UserDetailsActivity} RecyclerView
 */

public class UserSelectAdapter extends RecyclerView.Adapter {

    private List items = new ArrayList<>();
    /**
     * Decides, on each bind, whether the cards accept taps.
     */
    private boolean selectable;
    private Context context;

    public UserSelectAdapter(Context context, List items, boolean selectable) {
        this.context = context;
        this.items = items;
        this.selectable = selectable;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VoucherItemBinding binding = VoucherItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new  UserViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
        UserSelectAdapter.UserViewHolder holder = (UserSelectAdapter.UserViewHolder) holders;
        bindUser(holder, position);
    }


    public void bindUser(UserViewHolder holder, int position) {
        holder.binding.setVoucher((CartRule)items.get(position));
        // When not selectable, no listener is set and the card is marked not clickable.
        if (selectable) {
            holder.binding.cardView.setClickable(true);
            holder.binding.cardView.setOnClickListener((view) -> onUserClick(holder, view));
        } else {
            holder.binding.cardView.setClickable(false);
        }
    }

    // Returns the selected voucher code to the calling activity
    private void onUserClick(UserViewHolder holder, View view) {
        // Uses the holder's current position, so the tapped voucher is found even if rows moved
        // after binding.
        CartRule cartRule = (CartRule) items.get(holder.getAdapterPosition());
        Intent intent = new Intent();
        // The calling screen reads the voucher code under the "code" key.
        intent.putExtra("code",cartRule.getV_code());
        ((UserDetailsActivity)context).setResult(Activity.RESULT_OK, intent);
        ((UserDetailsActivity)context).finish();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the voucher binding; it is an inner non-static class, so each holder keeps a reference
     * to its adapter.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {
        VoucherItemBinding binding;

        UserViewHolder(VoucherItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
