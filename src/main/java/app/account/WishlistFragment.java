/*
 * Loads one wishlist from the server and shows its products in a vertical list. onViewCreated
 * reads the wishlist id and an optional map of wishlist names from the arguments and calls
 * loadWishlist, whose reply is parsed and passed to showWishlist. A status of "0" shows the title
 * view instead of the list. Any other status builds a ProductRowAdapter from parseWishlistProducts
 * together with the wishlist id and names. onStop cancels queued requests under this class's name.
 */
package app.account;

import app.databinding.RecyclerWithProgressBinding;

import app.network.RegistrationRequest;
import app.network.VolleySingleton;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ProductRowAdapter;
import app.api.ApiEndpoints;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Product2;
import com.lorvilia.prestashopbasemodule.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WishlistFragment extends BaseFragment {

    Context context;
    HashMap wishlistNames;
    String wishlistId;
    RecyclerWithProgressBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.view_wishlist, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = getActivity();
        Bundle extras = getArguments();
        if (extras != null) {
            wishlistId = extras.getString("wishlistId");
            // The names map is kept only when the argument is a HashMap. Otherwise the field stays
            // null and the adapter receives null.
            if (extras.containsKey("wishListNames") && extras.getSerializable("wishListNames") instanceof HashMap) {
                wishlistNames = (HashMap) extras.getSerializable("wishListNames");
            }
        }
        loadWishlist();
    }

    @Override
    public void onStop() {
        super.onStop();
        //for cancelling request.
        VolleySingleton.getInstance(context).getRequestQueue().cancelAll(getClass().getName());
    }

    public void loadWishlist() {

        HashMap<String, String> params = new HashMap<>();
        // The cast requires the hosting activity to be a BaseActivity.
        params.put("width", String.valueOf(getScreenWidth((BaseActivity) context)));
        params.put("id_wishlist", wishlistId);

        // The class name is passed to the request, the same name onStop uses with cancelAll. No
        // request method is set here, unlike the product list requests.
        new RegistrationRequest(context, this.getClass().getName()).setEndpoint(ApiEndpoints.WISHLIST).setParams(params).setListener(response -> onWishlistLoaded(response)).send();
    }

    private void onWishlistLoaded(String response) {
        showWishlist(parseDocument(response));
    }

    /**
     * Any exception, such as a missing status tag or a null document, hides the progress bar and
     * shows an error toast. The inner rethrow sends adapter or parsing failures to that same
     * handler.
     */
    public void showWishlist(Document wishlistXml) {

        try {

            String status = wishlistXml.getElementsByTagName("status").item(0).getTextContent();

            // For status "0" the title view replaces the list, and the progress bar is hidden.
            if (status.equals("0")) {
                binding.titleView.setVisibility(View.VISIBLE);

                binding.progressBar.setVisibility(View.GONE);

                binding.recyclerView.setVisibility(View.GONE);

            } else {

                binding.titleView.setVisibility(View.GONE);


                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
                binding.recyclerView.setLayoutManager(layoutManager);
                RecyclerView.Adapter adapter;

                try {

                    adapter = new ProductRowAdapter(context, parseWishlistProducts(wishlistXml), wishlistId, wishlistNames);

                    binding.recyclerView.setAdapter(adapter);

                    adapter.notifyDataSetChanged();

                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }

                binding.progressBar.setVisibility(View.GONE);

                binding.recyclerView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            binding.progressBar.setVisibility(View.GONE);
            Toast.makeText(context, context.getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Collects each product element under each wishlistproduct element. id_product, name,
     * quantity, priority, image_link, id_product_attribute and attributes_small are all read
     * without checks. A missing one throws out through showWishlist, so no partial list is shown.
     */
    public List parseWishlistProducts(Document wishlistXml) {

        List<Product2> wishlistProducts = new ArrayList<>();

        NodeList allWishlist = wishlistXml.getElementsByTagName("wishlistproduct");

        for (int i = 0; i < allWishlist.getLength(); i++) {
            Element childElement = (Element) allWishlist.item(i);
            NodeList allList = childElement.getElementsByTagName("product");

            for (int j = 0; j < allList.getLength(); j++) {

                Element product = (Element) allList.item(j);

                wishlistProducts.add(new Product2(product.getElementsByTagName("id_product").item(0).getTextContent(),
                        product.getElementsByTagName("name").item(0).getTextContent(),
                        product.getElementsByTagName("quantity").item(0).getTextContent(),
                        product.getElementsByTagName("priority").item(0).getTextContent(),
                        product.getElementsByTagName("image_link").item(0).getTextContent(),
                        null,
                        product.getElementsByTagName("id_product_attribute").item(0).getTextContent(),
                        product.getElementsByTagName("attributes_small").item(0).getTextContent(),
                        null));
            }
        }

        return wishlistProducts;
    }
}
