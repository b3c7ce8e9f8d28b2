/*
 * Fetches addresses from the ADDRESSES endpoint once the view is created and shows them in a
 * RecyclerView, or shows an empty-state text when the response holds none. onViewCreated wires the
 * views and calls loadAddresses. Its callback chooses between the empty and list states and hands
 * the XML to parseAddresses, which turns each address element into an Address for the adapter. The
 * fromCheckout flag comes from the arguments; it hides the add button and is passed to the
 * adapter, and otherwise the button opens AddressEditFragment in the host container. Requests
 * carry the class name as tag so onStop can cancel whatever is still pending.
 */
package app.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Address;
import com.lorvilia.prestashopbasemodule.activity.BaseActivity;

import app.adapter.CartItemAdapter;
import app.api.ApiEndpoints;
import app.network.RegistrationRequest;
import app.network.StringCallback;
import constants.IntentKeys;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class AddressListFragment extends BaseFragment {

    /**
     * context and activity are the same object, both taken from getActivity() in onViewCreated;
     * activity is the BaseActivity view whose getDataFromInputStream drives the empty check.
     */
    Context context;
    BaseActivity activity;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    /**
     * Recreated on every successful load rather than updated in place.
     */
    CartItemAdapter addressAdapter;
    TextView emptyView;
    FloatingActionButton addButton;
    /**
     * Stays false when the fragment has no arguments.
     */
    boolean fromCheckout = false;

    @Override
    public void onStop() {
        super.onStop();
        // Uses the same tag string that loadAddresses gives its request, so a response still in
        // flight is dropped once the fragment stops; both places must change together.
        RegistrationRequest.cancelAll(context, getClass().getName());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.address_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        // Throws ClassCastException if the host activity is not a BaseActivity.
        activity = (BaseActivity) getActivity();

        Bundle args = getArguments();
        if (args != null) {
            fromCheckout = args.getBoolean(IntentKeys.FROM_CHECKOUT);
        }

        progressBar = view.findViewById(R.id.recycler_view_progress_bar);
        addButton = view.findViewById(R.id.add_button);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment addressEditFragment = new AddressEditFragment();
                // Replaces the list inside the host's fl_user_details_activity_container, so the
                // host layout must have that id; the back-stack entry lets Back return to this
                // list.
                getFragmentManager().beginTransaction().replace(R.id.fl_user_details_activity_container, addressEditFragment, "string")
                        .addToBackStack("stack").commit();
            }
        });

        emptyView = view.findViewById(R.id.emptyTextView);
        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Runs on each view creation, so coming back from the back stack fetches the list again.
        loadAddresses();
    }

    public void loadAddresses() {
        RegistrationRequest addressRequest = new RegistrationRequest(context, getClass().getName());
        addressRequest.setEndpoint(ApiEndpoints.ADDRESSES).setListener(new StringCallback() {
            @Override
            public void onResult(String response) {
                // The progress bar is hidden for any response, whether or not it holds addresses.
                progressBar.setVisibility(View.GONE);
                if (fromCheckout) addButton.setVisibility(View.GONE);
                else addButton.setVisibility(View.VISIBLE);
                // An empty value for the addresses tag, as returned by the activity helper, means
                // there are no addresses: the empty text replaces the list and no parsing happens.
                if (activity.getDataFromInputStream(response, "addresses").equals("")) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    try {
                        // parseAddresses returns null only when parsing throws; the list is then
                        // left visible without an adapter from this call.
                        if (parseAddresses(response) != null) {
                            addressAdapter = new CartItemAdapter(context, parseAddresses(response),fromCheckout);
                            recyclerView.setAdapter(addressAdapter);
                            addressAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).send();
    }

    /**
     * Walks every addresses element and, under each, every descendant address element, giving one
     * Address per address element in document order. Each field takes the text of the first
     * descendant with that exact tag; a missing tag keeps the default. For example
     * <address><id>7</id><city>Lyon</city></address> yields id "7", city "Lyon" and every other
     * field empty. Any exception, such as malformed XML, discards the partial list and returns
     * null.
     */
    List parseAddresses(String responseString) {
        List addressList = new ArrayList<>();
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document xmlDoc = builder.parse(new InputSource(new StringReader(responseString)));
            NodeList addresses = xmlDoc.getElementsByTagName("addresses");
            for (int i = 0; i < addresses.getLength(); i++) {
                Element addressesElement = (Element) addresses.item(i);
                NodeList addressElements = addressesElement.getElementsByTagName("address");
                for (int j = 0; j < addressElements.getLength(); j++) {
                    Element address = (Element) addressElements.item(j);
                    // Unlike the other fields, id stays null rather than empty when its tag is
                    // absent.
                    String id = null;
                    String aliasName = "";
                    String firstName = "";
                    String lastName = "";
                    String company = "";
                    String address1 = "";
                    String address2 = "";
                    String city = "";
                    String state = "";
                    String postcode = "";
                    String country = "";
                    String phone = "";
                    String mobilePhone = "";
                    String other = "";
                    String dniNumber = "";

                    // getElementsByTagName searches all descendants, so a tag nested deeper inside
                    // the address also matches; item(0) is the first match in document order.
                    if (address.getElementsByTagName("dni").getLength() > 0) {
                        dniNumber = address.getElementsByTagName("dni").item(0).getTextContent();
                    }
                    if (address.getElementsByTagName("id").getLength() > 0) {
                        id = address.getElementsByTagName("id").item(0).getTextContent();
                    }
                    if (address.getElementsByTagName("alias").getLength() > 0) {
                        aliasName = address.getElementsByTagName("alias").item(0).getTextContent();
                    }
                    if (address.getElementsByTagName("firstname").getLength() > 0) {
                        firstName = address.getElementsByTagName("firstname").item(0).getTextContent();
                    }
                    if (address.getElementsByTagName("lastname").getLength() > 0) {
                        lastName = address.getElementsByTagName("lastname").item(0).getTextContent();
                    }
                    if (address.getElementsByTagName("company").getLength() > 0) {
                        company = address.getElementsByTagName("company").item(0).getTextContent();
                    }
                    if (address.getElementsByTagName("address1").getLength() > 0) {
                        address1 = address.getElementsByTagName("address1").item(0).getTextContent();
                    }
                    if (address.getElementsByTagName("address2").getLength() > 0) {
                        address2 = address.getElementsByTagName("address2").item(0).getTextContent();
                    }
                    if (address.getElementsByTagName("city").getLength() > 0) {
                        city = address.getElementsByTagName("city").item(0).getTextContent();
                    }
                    if (address.getElementsByTagName("state").getLength() > 0) {
                        state = address.getElementsByTagName("state").item(0).getTextContent();
                    }
                    if (address.getElementsByTagName("postcode").getLength() > 0) {
                        postcode = address.getElementsByTagName("postcode").item(0).getTextContent();
                    }
                    if (address.getElementsByTagName("country").getLength() > 0) {
                        country = address.getElementsByTagName("country").item(0).getTextContent();
                    }
                    // "phone" fills phone and "phone_mobile" fills mobilePhone. This matches
                    // their positions in the Address constructor call below.
                    if (address.getElementsByTagName("phone").getLength() > 0) {
                        phone = address.getElementsByTagName("phone").item(0).getTextContent();
                    }
                    if (address.getElementsByTagName("phone_mobile").getLength() > 0) {
                        mobilePhone = address.getElementsByTagName("phone_mobile").item(0).getTextContent();
                    }
                    if (address.getElementsByTagName("other").getLength() > 0) {
                        other = address.getElementsByTagName("other").item(0).getTextContent();
                    }

                    // The arguments are positional strings, so their order must follow the Address
                    // constructor's parameter order; a swap still compiles.
                    Address addressObject = new Address(id, aliasName, firstName, lastName, company, address1,
                            address2, city, state, postcode, country, phone, mobilePhone, other, dniNumber);
                    addressList.add(addressObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Null, not an empty list, signals failure to loadAddresses.
            return null;
        }
        return addressList;
    }
}
