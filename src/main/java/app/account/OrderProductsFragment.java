/*
 * Shows the products of an order for a return. One OrderReturnManager serves as the binding's
 * model and as the handler passed to the QuantityAdapter rows. The products come from the "pList"
 * argument and the title from "orderid".
 */
package app.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.QuantityAdapter;
import app.databinding.CardListBinding;
import app.links.OrderReturnManager;

import com.lorvilia.prestashop_app.R;

import java.util.ArrayList;

public class OrderProductsFragment extends BaseFragment {

    CardListBinding binding;
    Context context;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        // Throws ClassCastException unless the host is a FragmentActivity.
        FragmentActivity fragActivity = (FragmentActivity) context;
        OrderReturnManager handler = new OrderReturnManager(fragActivity);
        binding.setModel(handler);
        binding.setQuery("");

        Bundle args = getArguments();
        if (args != null) {
            ArrayList proList = args.getParcelableArrayList("pList");
            binding.setTitle(args.getString("orderid"));
            // With arguments present the progress bar is hidden even when the list is empty; in
            // that case the card is left as it is and no adapter is set.
            binding.progressBar.setVisibility(View.GONE);

            if (proList != null && proList.size() > 0) {
                binding.card.setVisibility(View.GONE);
                binding.container.setVisibility(View.VISIBLE);
                QuantityAdapter quantityAdapter = new QuantityAdapter(context, proList, handler);
                binding.list.setLayoutManager(new LinearLayoutManager(context));
                binding.list.setAdapter(quantityAdapter);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates reason_dialogbox; the binding must be set here before onViewCreated uses it.
        binding = DataBindingUtil.inflate(inflater, R.layout.reason_dialogbox, container,false);

        return binding.getRoot();
    }
}
