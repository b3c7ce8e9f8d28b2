/*
 * Intent extra key names, grouped by the value they carry. Several names are aliases, meaning they
 * hold the same string, so a screen can write under one name and another screen can read under a
 * different one. An alias is a second name for the same key, not a separate key. Putting two
 * aliases into one Intent therefore writes one extra twice, and the later put wins. For example,
 * putExtra(PRODUCT_ID, "1") followed by putExtra(EXTRA_ID, "2") leaves only "2" under
 * "product_id".
 */
package constants;

/**
 * Intent extra keys. Keys that name the same value on the writing and the reading side (for
 * example PRODUCT_ID, EXTRA_PRODUCT_ID, KEY_PRODUCT_ID, EXTRA_ID and productId) share one value.
 */
public final class IntentKeys {
    public static final String PRODUCT_ID = "product_id";
    /**
     * Each alias below holds the same "product_id" string, so it is interchangeable with
     * PRODUCT_ID on either side of an Intent.
     */
    public static final String EXTRA_PRODUCT_ID = PRODUCT_ID;
    public static final String KEY_PRODUCT_ID = PRODUCT_ID;
    public static final String EXTRA_ID = PRODUCT_ID;
    public static final String productId = PRODUCT_ID;

    public static final String PRODUCT_NAME = "product_name";
    public static final String EXTRA_TITLE = PRODUCT_NAME;
    public static final String KEY_PRODUCT_NAME = PRODUCT_NAME;
    public static final String EXTRA_NAME = PRODUCT_NAME;
    public static final String productName = PRODUCT_NAME;

    public static final String LAUNCHED_FROM = "launched_from";
    public static final String EXTRA_SOURCE = LAUNCHED_FROM;

    public static final String XML_DATA = "xml_data";
    public static final String EXTRA_RESPONSE_XML = XML_DATA;

    public static final String EXTRA_CATEGORY_ID = "category_id";
    /**
     * Shares "category_id" with EXTRA_CATEGORY_ID, so a code and an id cannot both travel in one
     * Intent. EXTRA_CATEGORY_NAME has its own key.
     */
    public static final String EXTRA_CATEGORY_CODE = EXTRA_CATEGORY_ID;
    public static final String EXTRA_CATEGORY_NAME = "category_name";

    public static final String ORDER_ID = "order_id";
    public static final String EXTRA_ORDER_ID = ORDER_ID;
    public static final String orderId = ORDER_ID;

    public static final String ORDER_RESPONSE = "order_response";
    public static final String KEY_ORDER_RESPONSE = ORDER_RESPONSE;
    public static final String ORDER_MESSAGE = "order_message";
    public static final String KEY_CONFIRM_MESSAGE = ORDER_MESSAGE;

    public static final String POSITION = "position";
    public static final String IMAGE_POSITION = POSITION;
    public static final String IMAGE_URLS = "image_urls";

    public static final String BLOCK_TYPE = "block_type";
    public static final String ITEM_ID = "item_id";
    public static final String EXTRA_CHECKOUT = "checkout";
    /**
     * Holds the same "checkout" key as EXTRA_CHECKOUT.
     */
    public static final String KEY_STATIC_TYPE = EXTRA_CHECKOUT;
    public static final String EXTRA_EMAIL = "email";
    public static final String PERSONAL_INFO = "personal_info";
    /**
     * CUSTOMER_ID and PERSONAL_INFO are one key, "personal_info". Whatever is stored under one is
     * read back under the other.
     */
    public static final String CUSTOMER_ID = PERSONAL_INFO;
    /** The account screens opened from checkout: they hand the choice back. */
    public static final String FROM_CHECKOUT = "from_checkout";
    public static final String EDITABLE = FROM_CHECKOUT;
    public static final String RETURN_RESULT = FROM_CHECKOUT;
    /** The account screen UserDetailsActivity shows; the drawer writes it as "option". */
    public static final String SCREEN_TYPE = "option";
    /**
     * Reads the same "option" extra as SCREEN_TYPE.
     */
    public static final String DETAIL_TYPE = SCREEN_TYPE;
    public static final String SEARCH_QUERY = "search_query";
    public static final String SELLER_ID = "seller_id";
    public static final String SELLER_NAME = "seller_name";

    private IntentKeys() {
    }
}
