/*
 * Shows the customer's wishlists. onViewCreated attaches a CategoryActionListener as the view
 * model and fetches the lists; showWishlists hides the loading bar and chooses between the list
 * and the empty content; parseWishlists turns each wishlist element into a Wishlist for
 * WishlistAdapter. The request is tagged with the class name, so onStop can cancel it through the
 * shared Volley queue.
 */
package app.account;

import app.databinding.ProductListBinding3;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.lorvilia.prestashop_app.model.Wishlist;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.adapter.WishlistAdapter;

import app.api.ApiEndpoints;

import app.links.CategoryActionListener;

import app.network.RegistrationRequest;

import app.network.VolleySingleton;

public class WishlistListFragment extends BaseFragment {
    ProductListBinding3 binding;
    /**
     * Set in onViewCreated; the request, the adapter and onStop all use it.
     */
    Context activity;

    public WishlistListFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = ProductListBinding3.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Cancels on the Volley request queue by the class-name tag that loadWishlists gives its
        // request.
        VolleySingleton.getInstance(activity).getRequestQueue().cancelAll(getClass().getName());
    }


    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Stores the host in activity and also hands it to the view model as a FragmentActivity,
        // so the host must be one for the cast to hold.
        FragmentActivity hostActivity = (FragmentActivity) (activity = getActivity());
        binding.setViewModel(new CategoryActionListener(hostActivity));
        loadWishlists();
    }

    public void loadWishlists() {
        new RegistrationRequest(activity, getClass().getName())
                .setEndpoint(ApiEndpoints.WISHLISTS)
                .setListener(
                        WishlistListFragment.this::showWishlists)
                .send();
    }

    private void showWishlists(String response) {
        // The loading bar is hidden on every response. The list appears only for a parsed document
        // whose wishlists text is non-empty; otherwise the empty content layout is shown.
        binding.loadingBar.setVisibility(View.GONE);
        Document xml = parseDocument(response);
        if (xml != null && !getElementText(xml, "wishlists").isEmpty()) {
            binding.contentLayout.setVisibility(View.GONE);
            binding.itemList.setVisibility(View.VISIBLE);
            //fill adapter with wishlist data
            binding.itemList.setAdapter(new WishlistAdapter(activity, parseWishlists(xml)));
        } else {
            binding.itemList.setVisibility(View.GONE);
            binding.contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each wishlist needs all seven tags read here. A missing one throws and the exception is
     * printed, but the wishlists parsed before it are still returned and shown, so a bad entry
     * cuts the list short instead of emptying it. Example: with three wishlists where the second
     * lacks token, the result has one item.
     */
    public List parseWishlists(Document xml) {
        final List<Wishlist> list = new ArrayList<>();
        try {
            final NodeList nList = xml.getElementsByTagName("wishlists");

            for (int i = 0; i < nList.getLength(); i++) {
                final Element wishlistsElement = (Element) nList.item(i);
                final NodeList wishlistNodes = wishlistsElement.getElementsByTagName("wishlist");
                for (int j = 0; j < wishlistNodes.getLength(); j++) {
                    final Element wishlistElement = (Element) wishlistNodes.item(j);
                    final Wishlist wishlist = new Wishlist(wishlistElement.getElementsByTagName("id_wishlist").item(0).getTextContent(),
                            wishlistElement.getElementsByTagName("name").item(0).getTextContent(),
                            wishlistElement.getElementsByTagName("nbProducts").item(0).getTextContent(),
                            wishlistElement.getElementsByTagName("counter").item(0).getTextContent(),
                            wishlistElement.getElementsByTagName("date_add").item(0).getTextContent(),
                            wishlistElement.getElementsByTagName("default").item(0).getTextContent(),
                            wishlistElement.getElementsByTagName("token").item(0).getTextContent()
                    );
                    list.add(wishlist);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
