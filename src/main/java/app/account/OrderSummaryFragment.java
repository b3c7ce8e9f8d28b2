/*
 * Shows the checkout order summary and leads on to payment. The summary covers the shipping
 * address, the cart products with their customizations, the vouchers and the totals. On view
 * creation it shows the activity's loader, reads its arguments and requests the summary for the
 * stored cart and customer. showSummary parses the XML reply, binds the values into the layout and
 * collects them into a local Cart. The pay button, debounced to one second, advances the step
 * indicators and swaps in PaymentFragment with the message and the unformatted grand total saved
 * by showSummary, so it depends on the summary having loaded first.
 */
package app.account;

import app.databinding.AddressDetailBaseBinding;

import app.adapter.CartProductAdapter2;
import app.adapter.SelectableListAdapter;

import app.network.RegistrationRequest;

import app.util.PrefsStore;

import app.api.ApiEndpoints;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Address;
import com.lorvilia.prestashop_app.model.Cart;
import com.lorvilia.prestashop_app.model.CartItem;
import com.lorvilia.prestashop_app.model.CartRule;
import com.lorvilia.prestashop_app.model.PaymentModule;
import com.lorvilia.prestashop_app.model.Product2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class OrderSummaryFragment extends BaseFragment {

    AddressDetailBaseBinding binding;
    ProgressBar progressBar;
    /**
     * The host activity, captured in onViewCreated and used for prefs, requests and toasts.
     */
    Context context;
    /**
     * Order message from the arguments, handed on to PaymentFragment.
     */
    String message = "";
    /**
     * Formatted total, shown in the amount row.
     */
    String grandTotal;
    /**
     * Raw cart_total_order value, passed to payment as cartOrderTotalNonFormatted. It stays null
     * until a reply with a cart element is parsed.
     */
    String grandTotalUnformatted;
    /**
     * Read from the "payment" argument. The bundles CarrierFragment builds carry only "message",
     * so on those paths it is null.
     */
    PaymentModule payment;
    /**
     * Timestamp for the 1000 ms debounce in onPayClicked.
     */
    long lastClickTime = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding= AddressDetailBaseBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels requests tagged with the class name, as the one from loadSummary is.
        RegistrationRequest.cancelAll(context,getClass().getName());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context=getActivity();
        // The loader is in the activity layout, not this fragment's, and stays visible until
        // handleSummaryResponse or showSummary hides it.
        progressBar = getActivity().findViewById(R.id.loader);
        progressBar.setVisibility(View.VISIBLE);
        Bundle bundle = getArguments();
        if(bundle!= null) {
            // An absent key yields null and replaces the "" default.
            message = bundle.getString("message");
            payment = (PaymentModule) bundle.getSerializable("payment");
        }

        //Set the on click listener to the button
        Button button = view.findViewById(R.id.pay_button);
        button.setOnClickListener(this::onPayClicked);

        //Make a webservice call to retrieve order summary
        loadSummary();

    }

    /**
     * Make a webservice call to retrieve various details of the order for performing a summary.
     */
    public void loadSummary() {
        // Sends the cart id and customer id from PrefsStore, plus the screen width from
        // getScreenWidth, as request parameters.
        HashMap<String, String> map = new HashMap<>();
        map.put("id_cart", String.valueOf(PrefsStore.getCartId(context)));
        map.put("id_customer", String.valueOf(PrefsStore.getCustomerId(context)));
        map.put("width", String.valueOf(getScreenWidth(getActivity())));
        new RegistrationRequest(context,
                getClass().getName())
                .setEndpoint(ApiEndpoints.ORDER_SUMMARY)
                .setParams(map)
                .setListener(result -> handleSummaryResponse(result)).send();
    }

    /**
     * When parseDocument yields null, only the loader is hidden; content and footer stay hidden
     * and no message appears.
     */
    private void handleSummaryResponse(String response) {
        Document document = parseDocument(response);
        if (document != null) {
            showSummary(document);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Parse the received XML document and render the view with the available details.
     * @param document The XML document received from webservice.
     * @see CartProductAdapter2
     * @see CartRule
     */
    public void showSummary(Document document)  {
        // All parsing sits in one try. A missing required element makes item(0) null, and the
        // catch hides the loader and toasts an error, leaving the content hidden.
        try {
            // Collects the address, products, vouchers and totals as they are parsed.
            Cart cart = new Cart(String.valueOf(PrefsStore.getCartId(context)), String.valueOf(PrefsStore.getCustomerId(context)));
            // Searches the whole document and uses only the first address element; with none, the
            // address section is left as it was.
            NodeList nodeList = document.getElementsByTagName("address");

            //Populate Address Section
            if(nodeList.getLength()>0) {
                Element element=(Element) nodeList.item(0);
                // Optional address fields default to "". alias, firstname, lastname and country
                // are required: if one is missing, item(0) is null and the exception is caught
                // below, where the loader is hidden and an error is shown.
                String deleted="";
                if(element.getElementsByTagName("deleted").getLength()>0){
                    deleted=element.getElementsByTagName("deleted").item(0).getTextContent();
                }
                String company="";
                if(element.getElementsByTagName("company").getLength()>0){
                    company=element.getElementsByTagName("company").item(0).getTextContent();
                }
                String address1="";
                if(element.getElementsByTagName("address1").getLength()>0){
                    address1=element.getElementsByTagName("address1").item(0).getTextContent();
                }
                String address2="";
                if(element.getElementsByTagName("address2").getLength()>0){
                    address2=element.getElementsByTagName("address2").item(0).getTextContent();
                }
                String city="";
                if(element.getElementsByTagName("city").getLength()>0){
                    city=element.getElementsByTagName("city").item(0).getTextContent();
                }
                String state="";
                if(element.getElementsByTagName("state").getLength()>0){
                    state=element.getElementsByTagName("state").item(0).getTextContent();
                }
                String postCode="";
                if(element.getElementsByTagName("postcode").getLength()>0){
                    postCode=element.getElementsByTagName("postcode").item(0).getTextContent();
                }
                String phone="";
                if(element.getElementsByTagName("phone").getLength()>0){
                    phone=element.getElementsByTagName("phone").item(0).getTextContent();
                }
                String phone_mobile="";
                if(element.getElementsByTagName("phone_mobile").getLength()>0){
                    phone_mobile=element.getElementsByTagName("phone_mobile").item(0).getTextContent();
                }
                String other="";
                if(element.getElementsByTagName("other").getLength()>0){
                    other=element.getElementsByTagName("other").item(0).getTextContent();
                }
                Address address = new Address(null,
                        element.getElementsByTagName("alias").item(0).getTextContent(),
                        element.getElementsByTagName("firstname").item(0).getTextContent(),
                        element.getElementsByTagName("lastname").item(0).getTextContent(),
                        company,
                        address1,
                        address2,
                        city,
                        state,
                        postCode,
                        element.getElementsByTagName("country").item(0).getTextContent(),phone, phone_mobile,other,deleted );
                // Setting the address on the binding fills the address section through data
                // binding.
                binding.setAddress(address);
                cart.setShippingAddress(address);
            }

            //Populate order details into the view
            nodeList =  document.getElementsByTagName("cart");
            if(nodeList.getLength()>0){
                Element element=(Element) nodeList.item(0);
                // getElementsByTagName searches all descendants in document order, so this takes
                // the first total anywhere under cart, including one inside a product.
                grandTotal = element.getElementsByTagName("total").item(0).getTextContent();
                grandTotalUnformatted = element.getElementsByTagName("cart_total_order").item(0).getTextContent();
                cart.setGrandTotal(grandTotal);
                cart.setGrandTotalUnFormatted(grandTotalUnformatted);
                List<Product2> products = new ArrayList<>();
                // Every product element under cart, at any depth, becomes one Product2.
                NodeList nList = element.getElementsByTagName("product");
                for(int i=0; i<nList.getLength(); i++) {
                    Element productElement = (Element) nList.item(i);
                    Product2 p = new Product2(
                            productElement.getElementsByTagName("id_product").item(0).getTextContent(),
                            productElement.getElementsByTagName("name").item(0).getTextContent(),
                            productElement.getElementsByTagName("cart_quantity").item(0).getTextContent(),
                            null,
                            productElement.getElementsByTagName("image_link").item(0).getTextContent(),
                            productElement.getElementsByTagName("price").item(0).getTextContent(),
                            null, null, null);
                    // reference and total are optional for each product; when absent, their
                    // setters are not called.
                    if(productElement.getElementsByTagName("reference").getLength()>0){
                        p.setAttribute(productElement.getElementsByTagName("reference").item(0).getTextContent());
                    }
                    if(productElement.getElementsByTagName("total").getLength()>0){
                        p.setTotal_price(productElement.getElementsByTagName("total").item(0).getTextContent());
                    }
                    // Only the product's first customizations element is read. Each customization
                    // becomes a CartItem with a quantity and optional picture and text_label
                    // lists. Example: a customization with two pictures and no text labels gets a
                    // two-entry picture list, and its texts are never set.
                    NodeList customizationsElem = productElement.getElementsByTagName("customizations");
                    if( customizationsElem.getLength()>0){
                        NodeList customizeLst = ((Element)customizationsElem.item(0)).getElementsByTagName("customization");
                        if(customizeLst.getLength()>0) {
                            List<CartItem> customizedValues = new ArrayList<>();
                            for (int j = 0; j < customizeLst.getLength(); j++) {
                                Element customization = (Element)customizeLst.item(j);
                                CartItem cartItem = new CartItem();
                                cartItem.setQuantity(customization.getElementsByTagName("quantity").item(0).getTextContent());
                                NodeList pictures = customization.getElementsByTagName("picture");
                                if(pictures.getLength()>0){
                                    List<String> picList=new ArrayList<>();
                                    for (int k = 0; k < pictures.getLength(); k++) {
                                        picList.add(pictures.item(k).getTextContent());
                                    }
                                    cartItem.setPictures(picList);
                                }
                                NodeList textLabels = customization.getElementsByTagName("text_label");
                                if(textLabels.getLength()>0){
                                    List<String> textList=new ArrayList<>();
                                    for (int k = 0; k < textLabels.getLength(); k++) {
                                        textList.add(textLabels.item(k).getTextContent());
                                    }
                                    cartItem.setTexts(textList);
                                }
                                customizedValues.add(cartItem);
                            }
                            p.setCustomizedValuesList(customizedValues);
                        }
                    }
                    products.add(p);
                }
                cart.setCartProducts(products);
                RecyclerView.Adapter productAdapter = new CartProductAdapter2(getActivity(), products,null)  ;
                LinearLayoutManager productLayoutManager = new LinearLayoutManager(getActivity());
                binding.productList.setLayoutManager(productLayoutManager);
                binding.productList.setAdapter(productAdapter);
                productAdapter.notifyDataSetChanged();
                binding.productList.setNestedScrollingEnabled(false);

                // Looks for vouchers under the cart element. If there is no vouchers element,
                // voucherList keeps its visibility; if it exists but holds no voucher_row, the
                // list is hidden.
                nodeList = element.getElementsByTagName("vouchers");
                if(nodeList.getLength()>0) {
                    List<CartRule> cartRulesList = new ArrayList<>();
                    NodeList voucher_row = ((Element) nodeList.item(0)).getElementsByTagName("voucher_row");
                    if (voucher_row.getLength() > 0) {
                        for (int i = 0; i < voucher_row.getLength(); i++) {
                            Element voucherElement = (Element) voucher_row.item(i);
                            // Only name, quantity and value_real are read; the other two
                            // constructor arguments are null.
                            CartRule voucher = new CartRule(
                                    voucherElement.getElementsByTagName("name").item(0).getTextContent(),
                                    null,
                                    voucherElement.getElementsByTagName("quantity").item(0).getTextContent(),
                                    voucherElement.getElementsByTagName("value_real").item(0).getTextContent(),
                                    null
                            );
                            cartRulesList.add(voucher);
                        }
                        cart.setCartVouchers(cartRulesList);
                        LinearLayoutManager discountLayoutManager = new LinearLayoutManager(getActivity());
                        binding.voucherList.setLayoutManager(discountLayoutManager);
                        RecyclerView.Adapter discountAdapter = new SelectableListAdapter(getActivity(), cartRulesList, 0);
                        binding.voucherList.setAdapter(discountAdapter);
                        discountAdapter.notifyDataSetChanged();
                    } else {
                        binding.voucherList.setVisibility(View.GONE);
                    }
                }

                // getElementText searches the whole document, unlike the cart-scoped lookups. A
                // flag of "1" selects the labels that exclude tax, and any other value selects the
                // ones that include it.
                if(getElementText(document,"price_display_exclusive").equals("1")){
                    binding.priceDisplayLabel.setText(R.string.price_display_exc);
                    binding.totalToPayLabel.setText(R.string.total_tp_paid_exc);
                }else{
                    binding.priceDisplayLabel.setText(R.string.price_display_inc);
                    binding.totalToPayLabel.setText(R.string.total_tp_paid_inc);
                }

                // The tax row is shown only when show_tax is "1".
                if(getElementText(document,"show_tax").equals("1")){
                    binding.taxRow.setVisibility(View.VISIBLE);
                }else{
                    binding.taxRow.setVisibility(View.GONE);
                }
                binding.totalTax.setText(getElementText(document,"total_tax"));
                binding.totalProducts.setText(element.getElementsByTagName("product_total").item(0).getTextContent());
                // The discount amount is inserted as the argument of the total_discount string
                // resource.
                binding.totalDiscount.setText(getString(R.string.total_discount, getElementText(document,"total_value_real_with_currency")));
                binding.totalShipping.setText(element.getElementsByTagName("shipping_cost").item(0).getTextContent());
                binding.totalAmount.setText(grandTotal);
                // The same values that are displayed are also stored on the cart.
                cart.setTotalProducts(element.getElementsByTagName("product_total").item(0).getTextContent());
                cart.setTotalVouchers(getElementText(document,"total_value_real_with_currency"));
                cart.setTotalShipping(element.getElementsByTagName("shipping_cost").item(0).getTextContent());
            }
            // Content and footer are revealed after a successful parse even with no cart element,
            // in which case the totals and lists keep their layout defaults.
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.footerLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            Toast.makeText(context, getString(R.string.error_occured), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Create a bundle with the required parameters to perform payment and instantiate payment fragment.
     * @param view onClick view.
     */

    private void onPayClicked(View view) {
        // Example: with an accepted tap at 5000 ms, a tap at 5800 ms is 800 ms later, under 1000,
        // so it is ignored. The first tap passes because elapsed time since boot far exceeds the
        // initial 0.
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        // Marks step 1 complete and makes step 2 clickable before payment is shown.
        getActivity().findViewById(R.id.step2_active).setClickable(true);
        ((ImageView) getActivity().findViewById(R.id.step1_active)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_complete));
        ((ImageView) getActivity().findViewById(R.id.arrow_1)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_forward_black_24dp));
        Fragment paymentFragment = new PaymentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        // Null if no summary with a cart element has been parsed yet.
        bundle.putString("cartOrderTotalNonFormatted", grandTotalUnformatted);
        paymentFragment.setArguments(bundle);
        // Added to the back stack, so Back returns to this summary.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.address_fragment_container, paymentFragment, "payment").addToBackStack("stack").commit();
    }
}
