/*
 * Shows the messages of one order together with a selectable map of its products. newInstance
 * packs the order id, products and messages into the arguments. onViewCreated turns the products
 * into a name-to-id map for the binding, attaches an OrderMessageSender given this fragment, and
 * lists the messages through OrderMessageAdapter. addMessage appends to that adapter and refreshes
 * it.
 */
package app.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.adapter.OrderMessageAdapter;
import app.databinding.SortableListBinding;
import app.links.OrderMessageSender;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Message;
import com.lorvilia.prestashop_app.model.Product2;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class OrderDetailFragment extends BaseFragment {

    private static String ORDER_ID_KEY = "id_order";
    private static String PRODUCTS_KEY = "products";
    private static String MESSAGES_KEY = "messages";

    private SortableListBinding binding;
    private OrderMessageAdapter messageAdapter;

    public OrderDetailFragment() {
    }

    /**
     * The lists go in as parcelable arrays, so Product2 and Message are Parcelable; this factory
     * stores the keys that onViewCreated reads.
     */
    public static OrderDetailFragment newInstance(String orderId, ArrayList<Product2> products, ArrayList<Message> messages) {

        OrderDetailFragment detailFragment = new OrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_ID_KEY, orderId);
        bundle.putParcelableArrayList(PRODUCTS_KEY, products);
        bundle.putParcelableArrayList(MESSAGES_KEY, messages);
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = getActivity();

        // Stays an empty list only when there are no arguments; with arguments it is replaced by
        // the stored list.
        ArrayList<Message> messages = new ArrayList<>();
        if (getArguments() != null) {
            messages = getArguments().getParcelableArrayList(MESSAGES_KEY);

            ArrayList<Product2> products = getArguments().getParcelableArrayList(PRODUCTS_KEY);

            LinkedHashMap<String, String> productsIdsMap = new LinkedHashMap<>();
            // A general entry with id "0" goes in first, and LinkedHashMap keeps insertion order,
            // so it leads the products. Products are keyed by name, so two products with the same
            // name keep only the later id.
            productsIdsMap.put(context.getString(R.string.return_order_general_text), "0");

            if (products == null) products = new ArrayList<>();

            for (Product2 product : products) {
                productsIdsMap.put(product.getProductName(), product.getProductId());
            }

            binding.setItems(productsIdsMap);

            binding.setHandler(new OrderMessageSender(context, binding, getArguments().getString(ORDER_ID_KEY), this));
        }
        messageAdapter = new OrderMessageAdapter(context, messages);
        binding.itemList.setAdapter(messageAdapter);
    }

    /**
     * Requires onViewCreated to have run, since messageAdapter is created there.
     */
    public void addMessage(Message message) {
        messageAdapter.addMessage(message);
        messageAdapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated here so the binding exists before onViewCreated uses it.
        binding = SortableListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
