/*
 * Lists the customer's vouchers and lets the user hand a typed code back to the host activity.
 * onViewCreated reads the checkout flag from the arguments, sets the loading state and fetches the
 * vouchers. handleVoucherResponse checks the status, then either shows the empty state or passes
 * the document to showVouchers, which builds CartRule items for a UserSelectAdapter. The apply
 * button finishes the host UserDetailsActivity with the code as its result.
 */
package app.account;

import app.databinding.ProgressListBaseBinding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.activity.UserDetailsActivity;
import com.lorvilia.prestashop_app.model.CartRule;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.adapter.UserSelectAdapter;

import app.api.ApiEndpoints;

import constants.IntentKeys;

import app.network.RegistrationRequest;

public class VoucherFragment extends BaseFragment {

    private ProgressListBaseBinding binding;
    /**
     * Read from the arguments; it sets the initial loading flag and is passed to the adapter.
     */
    private boolean fromCheckout;
    /**
     * Set in onViewCreated, and used afterwards by the request, the adapter, the result casts and
     * onStop.
     */
    Context activity;

    public VoucherFragment() {
        // Required empty public constructor
    }


    @Override
    public void onStop() {
        super.onStop();
        // Targets requests by class name, the same tag loadVouchers gives its request.
        RegistrationRequest.cancelAll(activity, getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        binding = ProgressListBaseBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        activity = getActivity();
        Bundle args = getArguments();
        if (args != null)
            fromCheckout = args.getBoolean(IntentKeys.FROM_CHECKOUT);

        // The loading flag is on only when the fragment was opened from checkout; the empty state
        // starts hidden.
        binding.setLoading(fromCheckout);
        binding.setShowEmpty(false);

        binding.retryButton.setOnClickListener(v -> onApplyClick(v));
        loadVouchers();
    }

    /**
     * The trimmed code is returned under the "code" extra with RESULT_OK. A blank entry keeps the
     * screen open and shows an error on the input layout. The host must be UserDetailsActivity for
     * the casts to hold.
     */
    private void onApplyClick(View view) {
        String code = binding.searchEdit.getText().toString().trim();
        if (!code.isEmpty()) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("code", code);
            ((UserDetailsActivity) activity).setResult(Activity.RESULT_OK, returnIntent);
            ((UserDetailsActivity) activity).finish();
        } else {
            binding.searchLayout.setError(getResources().getString(R.string.enter_code_msg));
        }
    }

    public void loadVouchers() {
        new RegistrationRequest(activity, getClass().getName())
                .setEndpoint(ApiEndpoints.MY_VOUCHERS)
                .setListener(
                        VoucherFragment.this::handleVoucherResponse)
                .send();
    }

    /**
     * A document that fails to parse changes nothing on screen. Status "1" renders the list; any
     * other status shows the empty state and hides the progress bar.
     */
    private void handleVoucherResponse(String response) {
        Document xml = parseDocument(response);
        if (xml != null) {
            String status = getElementText(xml, "status");
            String message = getElementText(xml, "message");
            if (status.equals("1")) {
                binding.setShowEmpty(false);
                showVouchers(xml);
            } else {
                binding.setShowEmpty(true);
                binding.progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every voucher must carry name, code, quantity_for_user, value, cumulable, date_to and
     * minimal. A missing one makes item(0) null and throws, the exception is only printed, and no
     * adapter is set, so vouchers parsed before it are not shown either. The progress bar is
     * hidden in either case.
     */
    private void showVouchers(Document xml) {
        final List<CartRule> list = new ArrayList<>();
        try {
            final NodeList nList = xml.getElementsByTagName("myVouchers");

            for (int i = 0; i < nList.getLength(); i++) {
                final Element vouchersElement = (Element) nList.item(i);
                final NodeList voucherNodes = vouchersElement.getElementsByTagName("voucher");
                for (int j = 0; j < voucherNodes.getLength(); j++) {
                    final Element voucherElement = (Element) voucherNodes.item(j);
                    final CartRule voucher = new CartRule(voucherElement.getElementsByTagName("name").item(0).getTextContent(),
                            voucherElement.getElementsByTagName("code").item(0).getTextContent(),
                            voucherElement.getElementsByTagName("quantity_for_user").item(0).getTextContent(),
                            voucherElement.getElementsByTagName("value").item(0).getTextContent(),
                            null);

                    voucher.setV_cumulable(voucherElement.getElementsByTagName("cumulable").item(0).getTextContent());
                    voucher.setV_exp_date(voucherElement.getElementsByTagName("date_to").item(0).getTextContent());
                    voucher.setV_minimal(voucherElement.getElementsByTagName("minimal").item(0).getTextContent());
                    list.add(voucher);
                }
            }
            final UserSelectAdapter adapter = new UserSelectAdapter(activity, list, fromCheckout);
            binding.itemsList.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.progressBar.setVisibility(View.GONE);
    }
}
