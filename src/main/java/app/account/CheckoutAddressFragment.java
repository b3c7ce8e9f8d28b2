/*
 * Runs the address step of checkout: it fetches the customer's addresses, decides which delivery
 * and invoice ids to display, lets the user change them through UserDetailsActivity, and saves
 * both to the cart before moving on to CarrierFragment. The two id strings are the shared state,
 * with "0" meaning no choice. onCreate seeds them from the arguments, and onActivityResult and the
 * invoice-same checkbox change them. After each accepted pick, loadAddresses fetches again and
 * showAddresses binds the ids against the result. onCreate must run before onViewCreated, because
 * the view setup compares both ids.
 */
package app.account;

import app.databinding.AddressBinding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.activity.CheckoutActivity;
import com.lorvilia.prestashop_app.activity.UserDetailsActivity;
import com.lorvilia.prestashop_app.model.Address;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import constants.IntentKeys;

import app.network.ProgressDialogHelper;

import app.network.RegistrationRequest;

import app.util.PrefsStore;

import app.api.ApiEndpoints;

/**
 * A simple {@link Fragment} subclass.
 */
public class CheckoutAddressFragment extends BaseFragment {

    /**
     * View binding inflated in onCreateView; showAddresses fills its two address slots, and its
     * checkbox ties the invoice id to the delivery id.
     */
    AddressBinding binding;
    /**
     * Host activity, cast in onViewCreated; it supplies the progress bar, the step indicator views
     * and the fragment manager used to advance to CarrierFragment.
     */
    CheckoutActivity checkoutActivity;

    /**
     * "0" means no id chosen. A delivery id of "0" is replaced by the first loaded address in
     * showAddresses, and an invoice id of "0" is replaced by the delivery id when Continue is
     * tapped.
     */
    String deliveryAddressId;
    String invoiceAddressId;
    /**
     * Raw list of Address objects from the last parse, replaced on every showAddresses;
     * onInvoiceSameClick uses its size to decide whether unchecking is refused.
     */
    List addresses = new ArrayList();
    /**
     * Progress bar from the activity layout; it is shown in onViewCreated and hidden once an
     * address response has been handled, on both the success and the error path.
     */
    ProgressBar progressBar;

    /**
     * The request code that comes back in onActivityResult decides which id the picked address replaces.
     */
    final int deliveryRequestCode = 0;
    final int invoiceRequestCode = 1;
    final int newAddressRequestCode = 2;

    /**
     * Required empty public constructor
     */
    public CheckoutAddressFragment() {

    }


    /**
     * Passes the class-name tag that loadAddresses and saveAddressesToCart also give their
     * requests, so both kinds of pending request are targeted.
     */
    @Override
    public void onStop() {
        super.onStop();
        RegistrationRequest.cancelAll(checkoutActivity, getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = AddressBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the host is CheckoutActivity, whose layout holds the progress bar and
        // step views looked up later.
        if(getActivity()!=null)
            checkoutActivity = (CheckoutActivity) getActivity();
        progressBar = checkoutActivity.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);

        // The title and country views both open the invoice picker, and the city view opens the
        // delivery picker; each passes its own request code so that onActivityResult knows which
        // id to replace.
        binding.titleText.setOnClickListener(v -> openInvoiceAddressPicker(v));
        binding.cityText.setOnClickListener(v -> openDeliveryAddressPicker(v));
        binding.countryText.setOnClickListener(v -> openInvoiceAddressEditor(v));
        binding.subtitleText.setOnClickListener(v -> openNewAddressForm(v));
        binding.saveButton.setOnClickListener(v -> onContinueClick(v));
        // The change listener keeps the ids and the title view in step with the box. The click
        // listener runs after the box has toggled, so it can undo an uncheck.
        binding.invoiceSameCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onInvoiceSameChanged(buttonView, isChecked));
        binding.invoiceSameCheck.setOnClickListener(v -> onInvoiceSameClick(v));

        // Both ids come from the arguments read in onCreate and must be non-null here. An invoice id of
        // "0" means none is chosen, so the box starts checked.
        if (invoiceAddressId.equals(deliveryAddressId) || invoiceAddressId.equals("0"))
            binding.invoiceSameCheck.setChecked(true);
        else
            binding.invoiceSameCheck.setChecked(false);

        loadAddresses();
    }

    /**
     * Posts the stored customer id to the addresses endpoint, and the response goes to
     * onAddressesResponse. Runs on view creation and after each RESULT_OK from a picker, so the
     * binding is rebuilt from fresh data.
     */
    public void loadAddresses() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id_customer", String.valueOf(PrefsStore.getCustomerId(checkoutActivity)));
        new RegistrationRequest(checkoutActivity, getClass().getName())
                .setEndpoint(ApiEndpoints.CUSTOMER_ADDRESSES)
                .setParams(params)
                .setListener(
                        CheckoutAddressFragment.this::onAddressesResponse)
                .send();
    }

    /**
     * When the document does not parse, the address card is hidden, but the spinner still stops
     * and the layout is revealed, so the user sees the step with a toast instead of an endless
     * spinner.
     */
    private void onAddressesResponse(String response) {
        Document xml = parseDocument(response);
        if (xml != null) {
            showAddresses(xml);
        } else {
            binding.addressCard.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            binding.addressLayout.setVisibility(View.VISIBLE);
            Toast.makeText(checkoutActivity, checkoutActivity.getString(R.string.error_occured), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Collects every address element under each addresses element in document order, and keeps
     * only those whose first deleted element reads "0". The id and deleted elements are read
     * without a presence check, so each address must carry both or the call throws. Every other
     * field becomes an empty string when its tag is absent. getElementsByTagName searches all
     * descendants, so item(0) is the first match at any depth.
     */
    private List parseAddresses(Document xml) {
        final List<Address> list = new ArrayList<>();
        final NodeList addressesNodes = xml.getElementsByTagName("addresses");
        for (int i = 0; i < addressesNodes.getLength(); i++) {
            final Element addressesElement = (Element) addressesNodes.item(i);
            final NodeList addressNodes = addressesElement.getElementsByTagName("address");
            if (addressNodes.getLength() > 0) {
                for (int j = 0; j < addressNodes.getLength(); j++) {
                    final Element addressElement = (Element) addressNodes.item(j);
                    if (addressElement.getElementsByTagName("deleted").item(0).getTextContent().equals("0")) {
                        final Address address = new Address(addressElement.getElementsByTagName("id").item(0).getTextContent(),
                                addressElement.getElementsByTagName("alias").getLength() > 0 ? addressElement.getElementsByTagName("alias").item(0).getTextContent() : "",
                                addressElement.getElementsByTagName("firstname").getLength() > 0 ? addressElement.getElementsByTagName("firstname").item(0).getTextContent() : "",
                                addressElement.getElementsByTagName("lastname").getLength() > 0 ? addressElement.getElementsByTagName("lastname").item(0).getTextContent() : "",
                                addressElement.getElementsByTagName("company").getLength() > 0 ? addressElement.getElementsByTagName("company").item(0).getTextContent() : "",
                                addressElement.getElementsByTagName("address1").getLength() > 0 ? addressElement.getElementsByTagName("address1").item(0).getTextContent() : "",
                                addressElement.getElementsByTagName("address2").getLength() > 0 ? addressElement.getElementsByTagName("address2").item(0).getTextContent() : "",
                                addressElement.getElementsByTagName("city").getLength() > 0 ? addressElement.getElementsByTagName("city").item(0).getTextContent() : "",
                                addressElement.getElementsByTagName("state").getLength() > 0 ? addressElement.getElementsByTagName("state").item(0).getTextContent() : "",
                                addressElement.getElementsByTagName("postcode").getLength() > 0 ? addressElement.getElementsByTagName("postcode").item(0).getTextContent() : "",
                                addressElement.getElementsByTagName("country").getLength() > 0 ? addressElement.getElementsByTagName("country").item(0).getTextContent() : "",
                                addressElement.getElementsByTagName("phone").getLength() > 0 ? addressElement.getElementsByTagName("phone").item(0).getTextContent() : "",
                                addressElement.getElementsByTagName("phone_mobile").getLength() > 0 ? addressElement.getElementsByTagName("phone_mobile").item(0).getTextContent() : "",
                                addressElement.getElementsByTagName("other").getLength() > 0 ? addressElement.getElementsByTagName("other").item(0).getTextContent() : "",
                                addressElement.getElementsByTagName("deleted").getLength() > 0 ? addressElement.getElementsByTagName("deleted").item(0).getTextContent() : "");
                        list.add(address);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Binds both ids against the parsed list. Example: delivery "7", invoice "0", box checked from
     * onViewCreated, addresses with ids 12 and 7. The id-7 address fills the invoice-address slot,
     * the invoice id becomes "7", the same address fills the delivery-address slot, and
     * contentLayout is hidden. With an empty list only the card is hidden, and both ids keep their
     * values.
     */
    public void showAddresses(Document xml) {
        addresses = parseAddresses(xml);
        if (addresses.size() > 0) {
            binding.addressCard.setVisibility(View.VISIBLE);
            // The address matching deliveryAddressId goes into the binding's invoice-address slot;
            // a "0" id takes the first address instead.
            if (!deliveryAddressId.equals("0")) {
                for (Address address : (List<Address>) addresses) {
                    if (deliveryAddressId.equals(address.getAddress_id())) {
                        binding.setInvoiceAddress(address);
                        break;
                    }
                }
            } else {
                deliveryAddressId = ((Address) addresses.get(0)).getAddress_id();
                binding.setInvoiceAddress(((Address) addresses.get(0)));
            }
            // Fallback for a delivery id that matched nothing. It tests the slot rather than the
            // search, so it acts only while nothing has been bound yet; after an earlier load, the
            // previously bound address keeps the slot filled.
            if (binding.getInvoiceAddress() == null) {
                deliveryAddressId = ((Address) addresses.get(0)).getAddress_id();
                binding.setInvoiceAddress(((Address) addresses.get(0)));
            }

            // With the box checked, the invoice id follows the delivery id just resolved. An
            // invoice id with no match leaves the delivery-address slot as it was.
            if (binding.invoiceSameCheck.isChecked())
                invoiceAddressId = deliveryAddressId;
            for (Address address : (List<Address>) addresses) {
                if (invoiceAddressId.equals(address.getAddress_id())) {
                    binding.setDeliveryAddress(address);
                    break;
                }
            }

            // contentLayout is hidden only when the ids match and the box is checked; different
            // ids, or matching ids with the box unchecked, keep it visible.
            if (invoiceAddressId.equals(deliveryAddressId))
                if (binding.invoiceSameCheck.isChecked())
                    binding.contentLayout.setVisibility(View.GONE);
                else
                    binding.contentLayout.setVisibility(View.VISIBLE);
            else
                binding.contentLayout.setVisibility(View.VISIBLE);

            if (addresses.size() == 1) {
                binding.invoiceSameCheck.setClickable(true);
            } else {
                binding.invoiceSameCheck.setClickable(true);
            }
        } else {
            binding.addressCard.setVisibility(View.GONE);
        }
        // Both branches end here, so the spinner stops and the layout appears whether or not any
        // address was found.
        progressBar.setVisibility(View.GONE);
        binding.addressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Opens UserDetailsActivity with DETAIL_TYPE 1 and the checkout flag; the id it returns under
     * "id" becomes the delivery id.
     */
    private void openDeliveryAddressPicker(View view) {
        Intent intent = new Intent(checkoutActivity, UserDetailsActivity.class);
        intent.putExtra(IntentKeys.DETAIL_TYPE, 1);
        intent.putExtra(IntentKeys.FROM_CHECKOUT, true);
        startActivityForResult(intent, deliveryRequestCode);
    }

    /**
     * Uses the same extras as the delivery picker and differs only in the request code, so the
     * returned id replaces the invoice id.
     */
    private void openInvoiceAddressPicker(View view) {
        Intent intent = new Intent(checkoutActivity, UserDetailsActivity.class);
        intent.putExtra(IntentKeys.DETAIL_TYPE, 1);
        intent.putExtra(IntentKeys.FROM_CHECKOUT, true);
        startActivityForResult(intent, invoiceRequestCode);
    }

    /**
     * Matches openInvoiceAddressPicker exactly, but is wired to the country view instead of the
     * title view.
     */
    private void openInvoiceAddressEditor(View view) {
        Intent intent = new Intent(checkoutActivity, UserDetailsActivity.class);
        intent.putExtra(IntentKeys.DETAIL_TYPE, 1);
        intent.putExtra(IntentKeys.FROM_CHECKOUT, true);
        startActivityForResult(intent, invoiceRequestCode);
    }

    /**
     * Differs from the pickers by DETAIL_TYPE -1; the id returned from the form replaces the
     * delivery id, just as a delivery pick does.
     */
    private void openNewAddressForm(View view) {
        Intent intent = new Intent(checkoutActivity, UserDetailsActivity.class);
        intent.putExtra(IntentKeys.DETAIL_TYPE, -1);
        intent.putExtra(IntentKeys.FROM_CHECKOUT, true);
        startActivityForResult(intent, newAddressRequestCode);
    }

    /**
     * Only RESULT_OK with extras changes anything; a cancelled picker leaves both ids and the
     * display untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {
            // The id is read from the "id" extra. A request code outside the three still reloads,
            // with the ids unchanged.
            String addressId = data.getExtras().getString("id");
            switch (requestCode) {
                case deliveryRequestCode:
                    deliveryAddressId = addressId;
                    break;
                case invoiceRequestCode:
                    invoiceAddressId = addressId;
                    break;
                case newAddressRequestCode:
                    deliveryAddressId = addressId;
                    break;
            }
            loadAddresses();
        }
    }

    /**
     * on continue button click
     **/
    private long mLastClickTime = 0;

    /**
     * Debounced by mLastClickTime: with a tap at 5000 ms elapsed, a tap at 5600 ms is dropped (600
     * < 1000) and one at 6100 ms proceeds. With no delivery id, nothing is sent and a warning
     * dialog appears instead.
     */
    private void onContinueClick(View v) {
        // ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
            return;
        // The time is stored before any request, so the one-second window starts from the accepted
        // tap.
        mLastClickTime = SystemClock.elapsedRealtime();
        if (!deliveryAddressId.equals("0")) {
            // An unset invoice id takes the delivery id, so neither id sent to the cart is "0".
            if (invoiceAddressId.equals("0"))
                invoiceAddressId = deliveryAddressId;
            // onCartSaveResponse dismisses this progress dialog before it reads the response.
            ProgressDialogHelper.showProgress(checkoutActivity);
            saveAddressesToCart();
        } else {
            AlertDialog dialog = new AlertDialog.Builder(checkoutActivity).create();
            // The timer's first tick shows the dialog with the warning text, and its finish
            // dismisses it about two seconds later.
            new AddressWarningTimer(this, 2000, 1000, dialog).start();
        }
    }

    /**
     * Posts the cart id with both ids, sending delivery as id_address and invoice as
     * id_address_invoice. The response goes to onCartSaveResponse, and the request carries the
     * class-name tag used in onStop.
     */
    public void saveAddressesToCart() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id_cart", String.valueOf(PrefsStore.getCartId(checkoutActivity)));
        params.put("id_address", deliveryAddressId);
        params.put("id_address_invoice", invoiceAddressId);
        new RegistrationRequest(checkoutActivity, getClass().getName())
                .setEndpoint(ApiEndpoints.CART_ADDRESSES)
                .setParams(params)
                .setListener(
                        CheckoutAddressFragment.this::onCartSaveResponse)
                .send();
    }

    /**
     * Only status "1" advances: the step indicators are updated and CarrierFragment replaces this
     * fragment with both ids in its arguments. Any other status only closes the progress dialog
     * and leaves the user on this step.
     */
    private void onCartSaveResponse(String response) {
        ProgressDialogHelper.dismissProgress();
        Document xml = parseDocument(response);
        String status = getElementText(xml, "status");
        if (status.equals("1")) {
            checkoutActivity.findViewById(R.id.step1_layout).setClickable(true);
            ((ImageView) checkoutActivity.findViewById(R.id.imageView_delivery)).setImageDrawable(ContextCompat.getDrawable(checkoutActivity, R.drawable.checked));
            ((ImageView) checkoutActivity.findViewById(R.id.imageView_address)).setImageDrawable(ContextCompat.getDrawable(checkoutActivity, R.drawable.truck_red));
            Fragment fragment = new CarrierFragment();
            Bundle b = new Bundle();
            b.putString("delivery_id", deliveryAddressId);
            b.putString("invoice_id", invoiceAddressId);
            fragment.setArguments(b);
            // Adding the transaction to the back stack means Back returns to this address step.
            checkoutActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment, "delivery")
                    .addToBackStack("stack")
                    .commit();
        }
    }

    /**
     * Runs after the box has already toggled. If the user unchecks it while only one address
     * exists, a toast is shown and the box is re-checked. That fires onInvoiceSameChanged again,
     * which resets the invoice id to the delivery id.
     */
    private void onInvoiceSameClick(View v) {
        if (!binding.invoiceSameCheck.isChecked())
            if (addresses.size() == 1) {
                Toast.makeText(checkoutActivity, checkoutActivity.getString(R.string.one_address_required_msg), Toast.LENGTH_SHORT).show();
                binding.invoiceSameCheck.setChecked(true);
            }
    }

    /**
     * Unchecking only enables the invoice picker on the title view; the ids and contentLayout stay
     * as they are until a pick comes back. Checking ties the invoice id to the delivery id, hides
     * contentLayout and disables the picker.
     */
    private void onInvoiceSameChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            binding.titleText.setClickable(true);
            binding.titleText.setEnabled(true);
        } else {
            invoiceAddressId = deliveryAddressId;
            binding.contentLayout.setVisibility(View.GONE);
            binding.titleText.setClickable(false);
            binding.titleText.setEnabled(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ids come from "delivery_address" and "invoice_address". Without arguments they stay
        // null, and onViewCreated then compares them.
        Bundle args = getArguments();
        if (args != null) {
            deliveryAddressId = args.getString("delivery_address");
            invoiceAddressId = args.getString("invoice_address");
        }
    }
}
