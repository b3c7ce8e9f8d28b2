/*
 * Shows a product's HTML description, passed as the "data" argument, in a WebView, and keeps the
 * hosting activity as a ProductActivity.
 */
package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.activity.ProductActivity;

public class ProductDescriptionFragment extends BaseFragment {
    ProductActivity activity;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // activity stays null when the fragment has no hosting activity.
        if(getActivity()!=null){
            activity= (ProductActivity) getActivity();
        }
        View view =  inflater.inflate(R.layout.product_desc_fragment, container, false);

        String data = getArguments().getString("data");
        WebView webView = view.findViewById(R.id.web_view);
        webView.loadDataWithBaseURL("", data, "text/html", "utf-8", null);
      return view;
    }
}
