/*
 * Static helpers that bind data to Android views. They load HTML into a WebView, fill a Spinner
 * from a label-to-value map, pick the nav icon and texts for an EventType, list strings as
 * TextViews, load remote images through the shared Volley ImageLoader, and set layout sizes.
 * Sizing delegates to ImageSizer; loadImage starts the image request first and then, if an
 * ImageSize is given, resizes the view from the screen width.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.base.DrawableRes;
import app.base.StringRes;
import app.network.VolleySingleton;
import app.util.ImageSizer.ImageSize;
import config.AllowedModules.EventType;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

public abstract class ViewHelper {

    public static void loadHtml(final WebView webView, String html) {
        webView.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
    }

    /**
     * The spinner shows the map's keys in insertion order. Each selection stores the matching
     * value as the spinner's tag, so callers read the chosen value with getTag() rather than from
     * the adapter.
     */
    public static void setupSpinner(final Spinner spnr, final LinkedHashMap<String, String> map, String defSelected) {
        if (map != null) {
            String[] arr = new String[map.size()];
            int j = 0;
            int selected = 0;
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // defSelected is compared with values, not keys; if several values match, the last
                // one wins, and with no match or a null defSelected the first entry is selected.
                // Example: {"Red"->"1", "Blue"->"2"} with defSelected "2" selects index 1.
                if (defSelected != null && entry.getValue().equals(defSelected))
                    selected = j;
                arr[j] = entry.getKey();
                j++;
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(spnr.getContext(), android.R.layout.simple_spinner_item, arr);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spnr.setAdapter(adapter);
            spnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String r = (String) parent.getSelectedItem();
                    parent.setTag(map.get(r));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // The listener is attached before this call, so the tag is set for the default item
            // whenever the selection callback fires.
            spnr.setSelection(selected);

        }
    }

    /**
     * Types without a case leave the ImageView unchanged; a null type throws NullPointerException,
     * as any switch on a null enum does.
     */
    public static void setNavIcon(ImageView imageView, EventType type) {
        switch (type) {
            case CATALOG:
                imageView.setImageResource(DrawableRes.ic_catalog);
                break;
            case CART:
                imageView.setImageResource(DrawableRes.ic_cart);
                break;
            case ORDER:
                imageView.setImageResource(DrawableRes.ic_order);
                break;
            case NOTIFICATION:
                imageView.setImageResource(DrawableRes.ic_notification);
                break;
            case WISHLIST:
                imageView.setImageResource(DrawableRes.ic_wishlist);
                break;
            case VOUCHERS:
                imageView.setImageResource(DrawableRes.ic_vouchers);
                break;
        }
    }

    /**
     * Handles the same six types as setNavIcon; any other type leaves the current text in place,
     * and null throws.
     */
    public static void setNavTitle(TextView textView, EventType type) {
        switch (type) {
            case CATALOG:
                textView.setText(textView.getContext().getString(StringRes.catalog_title));
                break;
            case CART:
                textView.setText(textView.getContext().getString(StringRes.cart_title));
                break;
            case ORDER:
                textView.setText(textView.getContext().getString(StringRes.order_title));
                break;
            case NOTIFICATION:
                textView.setText(textView.getContext().getString(StringRes.notification_title));
                break;
            case WISHLIST:
                textView.setText(textView.getContext().getString(StringRes.wishlist_title));
                break;
            case VOUCHERS:
                textView.setText(textView.getContext().getString(StringRes.vouchers_title));
                break;
        }
    }

    /**
     * Uses the subtitle strings for the same six types as setNavTitle, with the same behaviour for
     * other and null types.
     */
    public static void setNavSubtitle(TextView textView, EventType type) {
        switch (type) {
            case CATALOG:
                textView.setText(textView.getContext().getString(StringRes.catalog_subtitle));
                break;
            case CART:
                textView.setText(textView.getContext().getString(StringRes.cart_subtitle));
                break;
            case ORDER:
                textView.setText(textView.getContext().getString(StringRes.order_subtitle));
                break;
            case NOTIFICATION:
                textView.setText(textView.getContext().getString(StringRes.notification_subtitle));
                break;
            case WISHLIST:
                textView.setText(textView.getContext().getString(StringRes.wishlist_subtitle));
                break;
            case VOUCHERS:
                textView.setText(textView.getContext().getString(StringRes.vouchers_subtitle));
                break;
        }
    }

    /**
     * Clears the layout first, so repeated calls replace the rows rather than append; a null list
     * leaves the layout empty. Each row gets 8 raw pixels of bottom padding, not
     * density-independent pixels.
     */
    public static void addTextViews(final LinearLayout layout, List<String> lst) {
        layout.removeAllViews();
        if (lst != null) {
            for (String r : lst) {
                TextView textView = new TextView(layout.getContext());
                textView.setText(r);
                textView.setPadding(0, 0, 0, 8);
                layout.addView(textView);
            }
        }
    }

    /**
     * There are three paths. With no URL, the given drawable or the placeholder is shown. With a
     * URL and no default, Volley's stock listener shows the placeholder while loading and on
     * error. With a URL and a default, the default is shown at once and kept on error or when no
     * bitmap arrives.
     */
    public static void loadImage(final ImageView imageView, String url, final ImageSize size, final Drawable defDrawable) {
        if (url == null || url.isEmpty()) {
            if (defDrawable == null)
                imageView.setImageResource(DrawableRes.placeholder_image);
            else
                imageView.setImageDrawable(defDrawable);
        } else {
            ImageLoader imageLoader = VolleySingleton.getInstance(imageView.getContext().getApplicationContext()).getImageLoader();
            if (defDrawable == null)
                imageLoader.get(url, ImageLoader.getImageListener(imageView, DrawableRes.placeholder_image, DrawableRes.placeholder_image));
            else {
                imageView.setImageDrawable(defDrawable);
                imageLoader.get(url, new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        // ImageLoader can call onResponse immediately with a null bitmap while the
                        // request is still running, so a null bitmap falls back to the default
                        // instead of clearing the view.
                        if (response.getBitmap() != null)
                            imageView.setImageBitmap(response.getBitmap());
                        else
                            imageView.setImageDrawable(defDrawable);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        imageView.setImageDrawable(defDrawable);
                    }
                });
            }
        }

        // The view is resized on every path and independently of the asynchronous load; a null
        // size leaves the layout params unchanged.
        if (size != null) {
            ImageSizer.applyImageSize(imageView, size);
        }
    }

    /**
     * Changes only the height and keeps the current width; like applyImageSize, the view needs
     * existing LayoutParams, or the assignment throws.
     */
    public static void setHeightForSize(final View view, final ImageSize size) {
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = ImageSizer.getImageHeight(view, size);
        view.setLayoutParams(params);
    }

    /**
     * Counterpart of setHeightForSize that takes getImageWidth's rules, such as full width for
     * every banner size.
     */
    public static void setWidthForSize(final View view, final ImageSize size) {
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = ImageSizer.getImageWidth(view, size);
        view.setLayoutParams(params);
    }

    /**
     * Takes raw pixels; the LayoutParams constants MATCH_PARENT and WRAP_CONTENT are also
     * accepted.
     */
    public static void setHeight(final View view, final int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setWidth(final View view, final int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    /**
     * Passing false removes the password visibility toggle icon from the field; true shows it.
     */
    public static void setPasswordToggleEnabled(TextInputLayout textInputLayout, boolean enabled) {
        textInputLayout.setPasswordVisibilityToggleEnabled(enabled);
    }

}
