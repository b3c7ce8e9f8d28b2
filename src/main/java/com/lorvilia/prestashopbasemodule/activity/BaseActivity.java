/*
 * Base activity for the app's screens. onCreate opens a RoomDbHelper, locks portrait orientation
 * and applies the colour theme saved in PrefsStore, and onStop dismisses any shared progress
 * dialog. Network failures flow from handleVolleyError, which picks a message by VolleyError type,
 * into internetAlert, whose positive button calls onAlertConfirm to queue the last finished Volley
 * request again. Static helpers convert between dp and pixels and log Firebase Analytics events,
 * while instance helpers parse XML into DOM documents, read tag text and style the action bar
 * title.
 */
package com.lorvilia.prestashopbasemodule.activity;

import app.base.DrawableRes;
import app.base.StringRes;
import base.ThemeRes;

import database.RoomDbHelper;

import app.network.ProgressDialogHelper;
import app.network.VolleySingleton;

import app.util.PrefsStore;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate, so it is null until super.onCreate has run in a subclass.
     */
    public RoomDbHelper mRoomDBHelper;

    private final String TAG = BaseActivity.class.getSimpleName();

    /**
     * @param context Context
     * @param dialog  DialogInterface
     * @param which   int
     */
    private static void onAlertConfirm(Context context, DialogInterface dialog, int which) {
        // Retries by adding the request VolleySingleton last recorded as finished back into the
        // shared queue, then closes the alert.
        VolleySingleton.getInstance(context).addToRequestQueue(VolleySingleton.getLastFinishedRequest());
        dialog.dismiss();
    }

    public static int dpToPixel(int dp) {
        // Uses the system display density, not this activity's resources, and truncates: at
        // density 1.5, 3 dp gives 4.5 and returns 4.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Sends an add_to_cart event with the product id and quantity as strings and the product name
     * stored under the item variant key.
     */
    public static void logAddedToCartEvent(Context context, String productId, String qty, String productName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, productId);
        bundle.putString(FirebaseAnalytics.Param.QUANTITY, qty);
        bundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT, productName);
        FirebaseAnalytics.getInstance(context).logEvent("add_to_cart", bundle);
    }

    /**
     * Same bundle layout as logAddedToCartEvent, logged as add_to_wishlist.
     */
    public static void logAddedToWishlistEvent(Context context, String productID, String quantity, String productName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, productID);
        bundle.putString(FirebaseAnalytics.Param.QUANTITY, quantity);
        bundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT, productName);
        FirebaseAnalytics.getInstance(context).logEvent("add_to_wishlist", bundle);
    }

    public static void logAppOpen(Context context) {
        FirebaseAnalytics.getInstance(context).logEvent("app_open", null);
    }

    public static void logDeleteProductFromCart(Context context, String productId) {
        Bundle bundle = new Bundle();
        // The stored cart id goes under a custom CART_ID key next to the removed product id.
        bundle.putInt("CART_ID", PrefsStore.getCartId(context));
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, productId);
        FirebaseAnalytics.getInstance(context).logEvent("remove_from_cart", bundle);
    }

    public static void logInitiatedCheckoutEvent(Context context, String grandTotal) {
        Bundle bundle = new Bundle();
        // The stored cart id goes under the item id key and the stored cart item count under
        // quantity, both as ints, while the grand total is passed through as a string price.
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, PrefsStore.getCartId(context));
        bundle.putInt(FirebaseAnalytics.Param.QUANTITY, PrefsStore.getItemsCart(context));
        bundle.putString(FirebaseAnalytics.Param.PRICE, grandTotal);
        FirebaseAnalytics.getInstance(context).logEvent("begin_checkout", bundle);
    }

    public static void logLoginInApp(Context context) {
        Bundle bundle = new Bundle();
        // The stored customer id is logged under a custom Customer key.
        bundle.putInt("Customer", PrefsStore.getCustomerId(context));
        FirebaseAnalytics.getInstance(context).logEvent("login", bundle);
    }

    public static int pxToDp(int px) {
        // Inverse of dpToPixel with the same truncation: 45 px at density 2.0 gives 22.5 and
        // returns 22.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Method used to show or handle volley error
     *
     * @param error   VolleyError
     * @param context Context
     */
    public void handleVolleyError(VolleyError error, Context context) {
        String message = null;
        // Auth, server and parse errors share the generic message; network errors get the client
        // message, timeouts the server message, and any other VolleyError falls back to generic.
        if (error instanceof AuthFailureError || error instanceof ServerError || error instanceof ParseError) {
            message = getString(StringRes.ERROR_GENERIC);
        } else if (error instanceof NetworkError) {
            message = getString(StringRes.ERROR_CLIENT);
        } else if (error instanceof TimeoutError) {
            message = getString(StringRes.ERROR_SERVER);
        } else {
            message = getString(StringRes.ERROR_GENERIC);
        }
        // Once the activity is finishing, no alert is shown and the message is dropped.
        if (!isFinishing()) {
            internetAlert(message, context);
        }
    }

    public void getChatCount() {
        PrefsStore.isLoggedIn(this);
    }

    /**
     * Parses the given xml string and returns the trimmed text of the first
     * element with the requested tag
     *
     * @param response          String xml data
     * @param valueWantedForTag String value of tag
     * @return String value for requested tag otherwise empty String
     */
    @Deprecated
    public String getDataFromInputStream(String response, String valueWantedForTag) {
        // Stays empty when the tag is missing or when building or parsing the document throws,
        // since every exception is caught and only printed.
        String value = "";
        try {
            DocumentBuilder db = DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(response));
            Document doc = db.parse(is);
            NodeList nodes = doc.getElementsByTagName(valueWantedForTag);
            // Only the first element with the tag is read; its text content includes the text of
            // all descendants, trimmed at both ends.
            if (nodes.getLength() > 0) {
                value = nodes.item(0).getTextContent().trim();
            } else
                new StringBuilder().append("getValueFromDocument: Unavailable tag -").append(valueWantedForTag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Returns null if parsing fails; getValueFromDocument turns that null into an empty string,
     * while getXmlStringFromDocumentNode does not accept it.
     */
    public Document getDocument(String data) {
        Document doc = null;
        try {
            DocumentBuilder db = DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(data));
            doc = db.parse(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return doc;
    }

    public int getScreenWidth() {
        // Width in pixels of the window manager's default display.
        Point size = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        display.getSize(size);
        return size.x;
    }

    public String getValueFromDocument(Document doc, String valueWantedForTag) {
        String value = "";
        try {
            // Works on an already parsed Document so several tags can be read from one parse; a
            // null doc throws inside the try and yields the empty string.
            NodeList nodes = doc.getElementsByTagName(valueWantedForTag);
            if (nodes.getLength() > 0) {
                value = nodes.item(0).getTextContent().trim();
            } else
                new StringBuilder().append("getValueFromDocument: Unavailable tag -").append(valueWantedForTag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public String getXmlStringFromDocumentNode(Document doc, String tag) {
        // The lookup sits outside any try, so doc must not be null. The first element with the tag
        // is written back to XML text with its children through a default Transformer; the result
        // is null when no element has the tag or the transform fails.
        NodeList nodes = doc.getElementsByTagName(tag);
        if (nodes.getLength() > 0) {

            StringWriter sw = new StringWriter();
            try {
                javax.xml.transform.Transformer t = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
                t.transform(new javax.xml.transform.dom.DOMSource(nodes.item(0)), new javax.xml.transform.stream.StreamResult(sw));
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }

            return sw.toString();
        }
        return null;
    }

    public void internetAlert(String message, Context context) {
        // The alert is built on the passed context but reads its texts from this activity; a null
        // context shows nothing.
        if (context != null) {
            try {
                // Cancelable, so dismissing it without the positive button never retries the
                // request; exceptions from building or showing are caught and printed.
                new AlertDialog.Builder(context).setTitle(getString(StringRes.ALERT_TITLE)).setMessage(message)
                        .setPositiveButton(StringRes.ALERT_POSITIVE, (dialog, which) -> onAlertConfirm(context, dialog, which)).setCancelable(true).create().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoomDBHelper = new RoomDbHelper(this);
        // Every screen extending this class is forced to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        String theme = PrefsStore.getTheme(this);
        // The splash screen and an empty stored theme keep their declared theme, and a stored name
        // matching none of the five cases changes nothing. setTheme affects only views inflated
        // afterwards, so subclasses need to call super.onCreate before setContentView.
        if (!this.getLocalClassName().equals("SplashScreenActivity") && !theme.equals("")) {
            switch (theme) {
                case "orange_and_teal_green":
                    setTheme(ThemeRes.ORANGE_AND_TEAL_GREEN);
                    break;
                case "teal_green_and_red":
                    setTheme(ThemeRes.TEAL_GREEN_AND_RED);
                    break;
                case "blue_and_orange":
                    setTheme(ThemeRes.BLUE_AND_ORANGE);
                    break;
                case "deep_purple_and_pink":
                    setTheme(ThemeRes.DEEP_PURPLE_AND_PINK);
                    break;
                case "light_blue_and_red":
                    setTheme(ThemeRes.LIGHT_BLUE_AND_RED);
                    break;
            }
        }
        // Lets AppCompat load vector drawables from resources; the flag is static, so it applies
        // to the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStop() {
        // If stopping or dismissing the progress dialog throws, the exception is logged and both
        // calls run once more; a second failure propagates.
        try {
            super.onStop();
            ProgressDialogHelper.dismissProgress();
        } catch (Exception e) {
            Log.w(TAG, "onStop()", e);
            super.onStop();
            ProgressDialogHelper.dismissProgress();
        }
    }

    /**
     * Method to set action bar title and properties
     *
     * @param actionBar ActionBar type object
     * @param title     String value of title
     */
    public void setActionBar(ActionBar actionBar, String title) {
        if (actionBar != null) {
            // Only the custom view is shown, which also hides the default title.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            // A custom view set earlier is reused and must be a TextView or the cast throws; it
            // keeps the styling it was given when created.
            if (actionBar.getCustomView() != null) {
                ((TextView) actionBar.getCustomView()).setText(title);
            } else {
                // New title views use black 15 sp text and are not bold, unlike those from the
                // resource id overload.
                TextView textView = new TextView(getApplicationContext());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(layoutParams);
                textView.setText(title);

                textView.setTextColor(Color.BLACK);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                actionBar.setCustomView(textView);
            }
           // Elevation is given in pixels, so 5 is not scaled for density; the up indicator is the
           // drawable from DrawableRes.
           actionBar.setElevation(Float.parseFloat("5"));
           actionBar.setHomeAsUpIndicator(DrawableRes.ACTION_BAR_BACKGROUND);
           actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Changes the JVM default locale and this activity's base resources; views already inflated
     * keep their text until they are created again.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.setLocale(myLocale);
        getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    /**
     * Method to set action bar title and properties
     *
     * @param actionBar ActionBar type object
     * @param resId     int value for string resource id
     */
    public void setActionBar(ActionBar actionBar, int resId) {
        // Same steps as the String overload, except that the title comes from a string resource
        // and new title views are bold.
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            if (actionBar.getCustomView() != null) {
                ((TextView) actionBar.getCustomView()).setText(resId);
            } else {
                TextView textView = new TextView(getApplicationContext());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(layoutParams);
                textView.setText(resId);
                textView.setTypeface(null, Typeface.BOLD);
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                actionBar.setCustomView(textView);
            }
            actionBar.setElevation(Float.parseFloat("5"));
            actionBar.setHomeAsUpIndicator(DrawableRes.ACTION_BAR_BACKGROUND);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
