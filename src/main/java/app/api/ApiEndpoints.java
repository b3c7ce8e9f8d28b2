package app.api;

/**
 * Paths of the store web service, appended by RegistrationRequest to its base URL.
 */
public final class ApiEndpoints {
    public static final String ADDRESSES = "addresses";
    public static final String ADDRESS_FIELDS = "address_fields";
    public static final String ADD_ORDER_MESSAGE = "add_order_message";
    public static final String ADD_PRODUCT_TO_CART = "add_product_to_cart";
    public static final String ADD_REMOVE_WISHLIST = "add_remove_wishlist_product";
    public static final String ADD_REMOVE_WISHLIST_PRODUCT = "add_remove_wishlist_product";
    public static final String ADD_WISHLIST = "add_wishlist";
    public static final String APP_CONFIG = "app_config";
    public static final String BLOCK_PRODUCTS = "block_products";
    public static final String CARRIER_LIST = "carrier_list";
    public static final String CART_ADDRESSES = "cart_addresses";
    public static final String CATEGORIES = "categories";
    public static final String CREATE_ORDER = "create_order";
    public static final String CREATE_RMA_SLIP = "create_rma_slip";
    public static final String CREDIT_SLIPS = "credit_slips";
    public static final String CUSTOMER_ACCOUNT = "customer_account";
    public static final String CUSTOMER_ADDRESSES = "customer_addresses";
    public static final String CUSTOMER_FORM = "customer_form";
    public static final String CUSTOMER_PROFILE = "customer_profile";
    public static final String DELETE_ADDRESS = "delete_address";
    public static final String DOWNLOAD_ATTACHMENT = "download_attachment";
    public static final String DOWNLOAD_FILE = "download_file";
    public static final String DOWNLOAD_INVOICE = "download_invoice";
    public static final String DOWNLOAD_PRODUCT = "download_product";
    public static final String GET_WISHLISTS = "get_wishlists";
    public static final String HOME = "home";
    public static final String INVOICE = "invoice";
    public static final String LOGOUT_URL = "logout";
    public static final String MANAGE_WISHLIST = "manage_wishlist";
    public static final String MY_VOUCHERS = "my_vouchers";
    public static final String NOTIFICATIONS = "notifications";
    public static final String ORDERS = "orders";
    public static final String ORDER_DETAILS = "order_details";
    public static final String ORDER_INVOICE = "order_invoice";
    public static final String ORDER_SUMMARY = "order_summary";
    public static final String PAYMENT_METHODS = "payment_methods";
    public static final String PERSONAL_DATA = "personal_data";
    public static final String POST_REVIEW = "post_review";
    public static final String PRODUCT_DETAILS = "product_details";
    public static final String PRODUCT_LIST = "product_list";
    public static final String PRODUCT_SEARCH = "product_search";
    public static final String REGISTER_FORM = "register_form";
    public static final String REGISTER_GCM_USER = "register_gcm_user";
    public static final String REMOVE_WISHLIST = "remove_wishlist";
    public static final String REORDER = "reorder";
    public static final String RETURNS = "returns";
    public static final String RETURN_DETAILS = "return_details";
    public static final String RETURN_PDF = "return_pdf";
    public static final String SAVE_ADDRESS = "save_address";
    public static final String SAVE_CUSTOMER = "save_customer";
    public static final String SEARCH_URL = "search";
    public static final String TERMS_AND_CONDITIONS = "terms_and_conditions";
    public static final String UPDATE_CART_CARRIER = "update_cart_carrier";
    public static final String WISHLIST = "wishlist";
    public static final String WISHLISTS = "wishlists";

    /**
     * POST &lt;login&gt;: email, passwd. Answers status, message and, on "1", id_customer, id_cart,
     * id_admin, email, firstname, lastname, customer_profile_image, psgdpr_token, nb_products.
     */
    public static final String LOGIN = "login";
    /**
     * GET id_cart. Answers status, message, cart/id_cart, nb_products,
     * products/product*{id_product, id_product_attribute, name, cart_quantity, quantity, price,
     * total, image_link, attributes_small}, vouchers/voucher_row*{id_cart_rule, name, code,
     * value_real}, product_total, shipping_cost, total_vouchers, total, total_unformatted.
     */
    public static final String CART_DETAILS = "cart_details";
    /** POST &lt;updatecartquantity&gt;: id_cart, id_product, id_product_attribute, quantity (0 removes the line). Answers status, message, nb_products. */
    public static final String UPDATE_CART_QUANTITY = "update_cart_quantity";
    /** POST &lt;applyvoucher&gt;: id_cart, code. Answers status, message. */
    public static final String APPLY_VOUCHER = "apply_voucher";
    /** POST &lt;removevoucher&gt;: id_cart, id_cart_rule. Answers status, message. */
    public static final String REMOVE_VOUCHER = "remove_voucher";

    /** GET id_cms (1 about, 2 customer service, 3 terms, 4 privacy). Answers cms/{title, content (HTML)}. */
    public static final String CMS = "cms";
    /** POST &lt;contactus&gt;: email, message. Answers status, message. */
    public static final String CONTACT_US = "contact_us";

    private ApiEndpoints() {
    }
}
