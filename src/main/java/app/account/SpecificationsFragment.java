/*
 * Renders product features as a two-column table built in code from an XML string passed under
 * "data". onViewCreated finds the table view and calls populateFeatures. populateFeatures parses
 * name and value pairs into an insertion-ordered map and adds one row per pair, or adds a single
 * no data text when an exception occurs.
 */
package app.account;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvilia.prestashop_app.R;

import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SpecificationsFragment extends BaseFragment {

    Context context;
    TableLayout table;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.product_specifications, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            String featuresData = bundle.getString("data");
            table = view.findViewById(R.id.feature_table);
            populateFeatures(featuresData);
        }
    }

    /**
     * All features under every features element are collected before any row is built. A later
     * feature with the same trimmed name therefore replaces the earlier value but keeps its
     * original row position. An exception while parsing adds only the no data text. One thrown
     * while building rows leaves the rows already added and then appends that text.
     */
    public void populateFeatures(String featuresData) {

        try {

            LinkedHashMap featureMap = new LinkedHashMap();
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder;

            dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(new InputSource(new StringReader(featuresData)));
            NodeList allFeature = doc.getElementsByTagName("features");
            if (allFeature.getLength() > 0) {

                for (int i = 0; i < allFeature.getLength(); i++) {

                    Element element = (Element) allFeature.item(i);
                    NodeList featureList = element.getElementsByTagName("feature");

                    for (int j = 0; j < featureList.getLength(); j++) {

                        Element feature = (Element) featureList.item(j);

                        featureMap.put(feature.getElementsByTagName("name").item(0).getTextContent().trim(), feature.getElementsByTagName("value").item(0).getTextContent().trim());
                    }
                }

                // Each row gives the name weight 5 and the value weight 2 with zero base width, so
                // the name takes five sevenths of the row and the value two sevenths.
                for (Map.Entry entry : (Set<Map.Entry>) featureMap.entrySet()) {
                    TableRow rowTable = new TableRow(context);
                    rowTable.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    rowTable.setPadding(1, 1, 3, 1);
                    rowTable.setBackgroundResource(R.drawable.layout_background);

                    TextView textView = new TextView(context);
                    TableRow.LayoutParams params = new TableRow.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            5.0f);
                    textView.setLayoutParams(params);
                    textView.setPadding(8, 12, 8, 12);
                    textView.setTextSize(16);
                    textView.setTextColor(getResources().getColor(R.color.colorDarkGray));
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setBackgroundResource(2131100460);
                    textView.setText((CharSequence) entry.getKey());
                    rowTable.addView(textView);

                    TextView textView2 = new TextView(context);
                    TableRow.LayoutParams params2 = new TableRow.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            2.0f);
                    textView2.setLayoutParams(params2);
                    textView2.setPadding(8, 12, 8, 12);
                    textView2.setTextSize(16);
                    textView2.setText((CharSequence) entry.getValue());
                    rowTable.addView(textView2);

                    table.addView(rowTable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null data string also ends up here, since the StringReader cannot be built from
            // null.
            TextView noDataTitle = new TextView(context);

            noDataTitle.setText(getString(R.string.no_data_available));
            table.addView(noDataTitle);
        }
    }
}
