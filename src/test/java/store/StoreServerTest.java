/*
 * Plain JUnit tests, without Robolectric, of the store server's rules over real HTTP. Each test
 * starts a server and stops it afterwards. call builds GET or POST requests as the app does, and
 * tag reads the first element's text from the XML answer. addToCart, upload and orderTwoMugs
 * compose those calls into steps. The customer field is shared across helpers: once it is set,
 * every later call carries id_customer. Some assertions read the server's public collections
 * (orders, customers, addresses, returns) directly, not over HTTP.
 */
package store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The store server's rules that the app's jobs rest on, asked over HTTP in the form the app's
 * RegistrationRequest uses: the endpoint with ws_key, id_lang, id_currency (and id_customer once
 * logged in) in the query, and an XML body {@code <prestashop><wrapper>..</wrapper></prestashop>}.
 */
public class StoreServerTest {
    private StoreServer store;
    /** The logged-in customer's id, sent with every request as the app does; "" for a guest. */
    private String customer = "";

    @Before
    public void startStore() throws IOException {
        store = StoreServer.start(0);
    }

    @After
    public void stopStore() {
        store.stop();
    }

    /** GET (wrapper null, pairs in the query) or POST (pairs in a body under wrapper). */
    private String call(String endpoint, String wrapper, String... pairs) throws IOException {
        // Every request carries ws_key, id_lang=1 and id_currency=1. The caller's pairs come after
        // them.
        StringBuilder query = new StringBuilder("?ws_key=YOUR_WS_KEY&id_lang=1&id_currency=1");
        // The body is built for GETs too, but it is only sent when wrapper is non-null.
        StringBuilder body = new StringBuilder("<prestashop xmlns=\"http://www.w3.org/1999/xlink\"><" + wrapper + ">");
        if (!customer.isEmpty()) {
            query.append("&id_customer=").append(customer);
        }
        // Pairs alternate name and value, and an odd count throws at pairs[i + 1]. For example,
        // ("id_cart", "7") becomes "&id_cart=7" on a GET and "<id_cart>7</id_cart>" on a POST.
        // Values are neither URL-encoded nor XML-escaped, so raw XML passed as a value nests into
        // the body.
        for (int i = 0; i < pairs.length; i += 2) {
            if (wrapper == null) {
                query.append('&').append(pairs[i]).append('=').append(pairs[i + 1]);
            } else {
                body.append('<').append(pairs[i]).append('>').append(pairs[i + 1]).append("</").append(pairs[i]).append('>');
            }
        }
        // The endpoint is appended straight to baseUrl, with the query right after it.
        HttpURLConnection http = (HttpURLConnection) new URL(store.baseUrl() + endpoint + query).openConnection();
        if (wrapper != null) {
            // Writing to the output stream turns HttpURLConnection's default GET into a POST.
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/xml; charset=utf-8");
            try (OutputStream out = http.getOutputStream()) {
                out.write((body + "</" + wrapper + "></prestashop>").getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws IOException for HTTP error codes, so a server error fails the test
        // instead of returning a body.
        return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The text of the first element of that name, as the app reads it; "" if there is none. */
    private static String tag(String xml, String name) {
        // The name is not regex-quoted, the match is non-greedy and the first one wins. An element
        // with attributes, or with text spanning lines, does not match. A missing element and an
        // empty one both give "".
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    /** Adds a product to the cart (a new one when cartId is ""); returns the cart id. */
    private String addToCart(String cartId, String productId, int quantity) throws IOException {
        String answer = call("add_product_to_cart", "addproducttocart", "id_cart", cartId, "id_customer", customer, "id_guest", "",
                "id_product", productId, "quantity", String.valueOf(quantity), "id_product_attribute", "0", "operator", "up");
        // The whole answer is the assertion message, so a refusal shows the server's reply.
        assertEquals(answer, "1", tag(answer, "status"));
        return tag(answer, "id_cart");
    }

    /** POSTs a multipart body as the app's uploads do: the text pairs, then the picture as a file part; returns the answer. */
    private String upload(String endpoint, String filePart, byte[] picture, String... pairs) throws IOException {
        // Unlike call, uploads send no ws_key or language query.
        HttpURLConnection http = (HttpURLConnection) new URL(store.baseUrl() + endpoint).openConnection();
        http.setDoOutput(true);
        // Parts are separated by "--*****" and the body closes with "--*****--". The text pairs
        // come before the file part.
        http.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****");
        try (OutputStream out = http.getOutputStream()) {
            for (int i = 0; i < pairs.length; i += 2) {
                out.write(("--*****\r\nContent-Disposition: form-data; name=\"" + pairs[i] + "\"\r\n\r\n" + pairs[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--*****\r\nContent-Disposition: form-data; name=\"" + filePart + "\"; filename=\"picture.jpg\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(picture);
            out.write("\r\n--*****--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The seed customer logs in, orders two mugs (product 4) by bank wire and gets the order id. */
    private String orderTwoMugs() throws IOException {
        // Setting customer here makes every following call carry id_customer.
        customer = tag(call("login", "login", "email", "pub@example.com", "passwd", "123456789"), "id_customer");
        String cart = addToCart("", "4", 2);
        call("cart_addresses", null, "id_cart", cart, "id_address", "1", "id_address_invoice", "1");
        call("update_cart_carrier", "updatecartcarrier", "id_cart", cart, "id_address_delivery", "1", "id_address_invoice", "1", "id_carrier", "1");
        // The total is read from the summary and passed back as total_paid, so the order states
        // the server's own figure.
        String total = tag(call("order_summary", null, "id_cart", cart, "width", "480"), "cart_total_order");
        String order = call("create_order", "createorder", "module", "ps_wirepayment", "payment", "Pay by bank wire", "total_paid", total,
                "id_customer", customer, "id_cart", cart, "is_android", "1", "current_state", "10");
        assertEquals(order, "1", tag(order, "status"));
        return tag(order, "id_order");
    }

    @Test
    public void voucherRulesInCartTotals() throws IOException {
        // welcome10 takes 10% off 23.90, which is 2.39, leaving 21.51. FIVEOFF is refused first
        // because 23.90 is below its minimum.
        String cart = addToCart("", "1", 1); // 23.90
        String refused = call("apply_voucher", "applyvoucher", "id_cart", cart, "code", "FIVEOFF");
        assertEquals("0", tag(refused, "status"));
        assertTrue(tag(refused, "message").contains("minimum amount"));
        assertEquals("1", tag(call("apply_voucher", "applyvoucher", "id_cart", cart, "code", "welcome10"), "status"));
        assertEquals("21.51", tag(call("cart_details", null, "id_cart", cart), "total_unformatted"));

        // On 47.80, 10% is 4.78, and with 5 more the vouchers total 9.78, giving 38.02.
        addToCart(cart, "1", 1); // 47.80: now above the $30 minimum; 10% and $5 off
        assertEquals("1", tag(call("apply_voucher", "applyvoucher", "id_cart", cart, "code", "FIVEOFF"), "status"));
        String details = call("cart_details", null, "id_cart", cart);
        assertTrue(tag(details, "total_vouchers").endsWith("9.78"));
        assertEquals("38.02", tag(details, "total_unformatted"));
        // A voucher already on the cart cannot be applied twice.
        assertEquals("0", tag(call("apply_voucher", "applyvoucher", "id_cart", cart, "code", "FIVEOFF"), "status"));
    }

    @Test
    public void orderEmptiesItsCartAndTakesStockAndReorderRefillsIt() throws IOException {
        String orderId = orderTwoMugs();
        StoreServer.Order order = store.orders.get(orderId);
        // Two mugs come to 23.80, the same total that orderTwoMugs read from the summary.
        assertEquals(23.80, order.total, 0.001);
        // The stock reads 38 after the two ordered mugs were taken.
        assertEquals("38", tag(call("product_details", null, "id_product", "4"), "quantity"));
        // The ordered cart no longer answers: cart_details gives status 0.
        assertEquals("0", tag(call("cart_details", null, "id_cart", order.cartId), "status"));
        String again = call("create_order", "createorder", "module", "ps_wirepayment", "payment", "Pay by bank wire",
                "total_paid", "23.80", "id_customer", customer, "id_cart", order.cartId, "is_android", "1", "current_state", "10");
        assertEquals("0", tag(again, "status"));
        // The refused second order on the same cart is not stored.
        assertEquals(1, store.orders.size());

        // Reordering twice adds both orders' mugs to one line of one new cart.
        call("reorder", null, "id_order", orderId);
        String reordered = call("reorder", null, "id_order", orderId);
        // Two mugs from each reorder give x4 on a single line, and the new cart carries no voucher
        // rules.
        assertEquals("4:0 x4 rules=[]", store.cartContent(tag(reordered, "id_cart")));
    }

    @Test
    public void productWithoutStockOffersNoCart() throws IOException {
        String none = call("product_details", null, "id_product", "6");
        // Product 6 has no stock, so it offers no add-to-cart, while product 4 does.
        assertEquals("0", tag(none, "display_addtocart"));
        assertEquals("1", tag(call("product_details", null, "id_product", "4"), "display_addtocart"));
    }

    @Test
    public void uploadedPicturesAreServedWhereTheAnswersPoint() throws IOException {
        // The bytes include values above 127, which need the byte cast, so the round trip must be
        // byte-exact rather than text-safe.
        byte[] profile = {1, 2, 3, (byte) 0xff}, custom = {4, 5, (byte) 0xd9};
        String uploaded = upload("upload_image", "image", profile, "id_customer", "1");
        // file_name holds a full URL, and fetching it must return the uploaded bytes unchanged.
        assertArrayEquals(profile, new URL(tag(uploaded, "file_name")).openStream().readAllBytes());
        // An empty id_cart makes the customization upload create a cart, whose id is reused below.
        String cart = tag(upload("customization_upload", "file2", custom, "id_product", "5", "id_cart", "", "textField1", "Hi"), "id_cart");
        addToCart(cart, "5", 1);
        call("cart_addresses", null, "id_cart", cart, "id_address", "1", "id_address_invoice", "1");
        // The summary's picture URL must serve the customization file attached to product 5.
        assertArrayEquals(custom, new URL(tag(call("order_summary", null, "id_cart", cart, "width", "480"), "picture")).openStream().readAllBytes());
    }

    @Test
    public void loginAndRegistrationRefusals() throws IOException {
        String wrong = call("login", "login", "email", "pub@example.com", "passwd", "wrong-password");
        assertEquals("0", tag(wrong, "status"));
        // A refused login carries no id_customer, or an empty one, since tag returns "" in both
        // cases.
        assertEquals("", tag(wrong, "id_customer"));
        assertEquals("1", tag(call("login", "login", "email", "pub@example.com", "passwd", "123456789"), "id_customer"));

        // This email differs from the seed customer's only in case, and it is still refused as a
        // duplicate.
        String duplicate = call("save_customer", "savecustomer", "active", "1", "firstname", "Jane", "lastname", "Roe",
                "email", "PUB@example.com", "passwd", "secret12");
        assertEquals("0", tag(duplicate, "status"));
        String created = call("save_customer", "savecustomer", "active", "1", "firstname", "Jane", "lastname", "Roe",
                "email", "jane@example.com", "passwd", "secret12");
        assertEquals("1", tag(created, "status"));
        // customers is keyed by the id string the answer returns.
        assertEquals("jane@example.com", store.customers.get(tag(created, "id_customer")).email);
    }

    @Test
    public void addressValidationNamesTheFaultyField() throws IOException {
        // With customer set, the query also carries id_customer=1.
        customer = "1";
        String noCity = call("save_address", "saveaddress", "id_customer", "1", "alias", "Work", "firstname", "John", "lastname", "Doe",
                "address1", "1 Rue", "postcode", "75001", "city", "", "id_country", "8");
        assertEquals("0", tag(noCity, "status"));
        // field_name names the first field that failed, here the empty city.
        assertEquals("city", tag(noCity, "field_name"));
        String noState = call("save_address", "saveaddress", "id_customer", "1", "alias", "Work", "firstname", "John", "lastname", "Doe",
                "address1", "1 Main St", "postcode", "35004", "city", "Moody", "id_country", "21", "id_state", "");
        // For id_country 21 an empty id_state is refused, and that field is named.
        assertEquals("id_state", tag(noState, "field_name"));
        int before = store.addresses.size();
        String saved = call("save_address", "saveaddress", "id_customer", "1", "alias", "Work", "firstname", "John", "lastname", "Doe",
                "address1", "1 Main St", "postcode", "35004", "city", "Moody", "id_country", "21", "id_state", "4");
        assertEquals("1", tag(saved, "status"));
        // Only the valid request adds an address, so the count grows by exactly one.
        assertEquals(before + 1, store.addresses.size());
    }

    @Test
    public void returnCannotExceedWhatWasOrdered() throws IOException {
        String orderId = orderTwoMugs();
        // tag takes the first id_order_detail, which is the mug line of this one-line order.
        String detail = tag(call("order_details", null, "id_order", orderId, "width", "480"), "id_order_detail");
        String tooMany = call("create_rma_slip", "creatermaslip", "id_order", orderId, "id_customer", customer, "return_explanation", "Broken",
                "classic_product_details", "<product><id_order_detail>" + detail + "</id_order_detail><qty>3</qty></product>");
        assertEquals("0", tag(tooMany, "status"));
        String two = call("create_rma_slip", "creatermaslip", "id_order", orderId, "id_customer", customer, "return_explanation", "Broken",
                "classic_product_details", "<product><id_order_detail>" + detail + "</id_order_detail><qty>2</qty></product>");
        assertEquals("1", tag(two, "status"));
        String oneMore = call("create_rma_slip", "creatermaslip", "id_order", orderId, "id_customer", customer, "return_explanation", "Broken",
                "classic_product_details", "<product><id_order_detail>" + detail + "</id_order_detail><qty>1</qty></product>");
        // Both mugs were already returned, so even one more is refused.
        assertEquals("0", tag(oneMore, "status"));
        // Refused slips are not stored, so only the accepted one remains.
        assertEquals(1, store.returns.size());
    }
}
