/*
 * Parses filter XML from the "data" argument into groups of options and shows them as two child
 * fragments: a group list in the left frame and the selected group's options in the right frame.
 * loadFilters fills three parallel lists, one entry per group that has options. Selecting a group
 * at position p builds an option list from entry p of the value and count lists, and a
 * checked-count change from that list updates the group list's label.
 */
package app.account;

import app.databinding.CheckoutLayoutBinding;
import app.links.CatalogFilterHandler;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.FilterOption;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class FilterFragment extends BaseFragment implements SingleChoiceListFragment.ItemSelectionListener, FilterFragment2.CheckedCountListener, Serializable {
    String responseXml;

    CatalogFilterHandler filterHandler = null;
    CheckoutLayoutBinding binding;
    /**
     * Static, so shared by every instance; loadFilters clears and refills them, and index i in
     * each of the three lists refers to the same group.
     */
    public static  List filterGroups = new ArrayList();
    public static ArrayList filterValueLists = new ArrayList();

    /**
     * The number of options in each kept group, at the same index as its group.
     */
    private ArrayList filterCounts = new ArrayList();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            responseXml = getArguments().getString("data");
            // The handler is bound only if setFilterHandler ran before the view was created.
            if(filterHandler!=null)
                binding.setHandler(filterHandler);
            loadFilters();
        }
    }

    public void loadFilters() {

        filterGroups.clear();
        filterValueLists.clear();
        filterCounts.clear();

        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document xmlDocument = builder.parse(new InputSource(new StringReader(responseXml)));

            // Groups come from filters elements under each navigation_details element; a group
            // with a slider element gets a single range option, any other gets one option per
            // value element.
            NodeList xmlSections = xmlDocument.getElementsByTagName("navigation_details");

            for (int i = 0; i < xmlSections.getLength(); i++) {
                Element xmlSection = (Element) xmlSections.item(i);
                NodeList attributeNodes = xmlSection.getElementsByTagName("filters");

                for (int j = 0; j < attributeNodes.getLength(); j++) {
                    Element attributeElement = (Element) attributeNodes.item(j);
                    FilterOption group = new FilterOption();
                    String name = attributeElement.getElementsByTagName("attribute_group_name").item(0).getTextContent();
                    String name_rewrite = attributeElement.getElementsByTagName("attribute_group_rewrite").item(0).getTextContent();

                    group.setName(name);
                    group.setName_rewrite(name_rewrite);

                    NodeList sliders = attributeElement.getElementsByTagName("slider");
                    String value, value_count, value_rewrite;
                    ArrayList values = new ArrayList();

                    // The range is kept only when max exceeds min, e.g. min 10 and max 10 drops
                    // it, and then the group too.
                    if (sliders != null && sliders.getLength() > 0) {
                        FilterOption sliderValue = new FilterOption();
                         value = attributeElement.getElementsByTagName("min").item(0).getTextContent();
                         value_count = attributeElement.getElementsByTagName("max").item(0).getTextContent();
                         value_rewrite = attributeElement.getElementsByTagName("unit").item(0).getTextContent();

                        if(Float.parseFloat(value_count)>Float.parseFloat(value)) {
                            sliderValue.setIsrange(Float.parseFloat(value), Float.parseFloat(value_count), value_rewrite);
                            values.add(sliderValue);
                        }
                    } else {
                        NodeList valuesNodes = attributeElement.getElementsByTagName("values");

                        for (int k = 0; k < valuesNodes.getLength(); k++) {
                            Element valuesNode = (Element) valuesNodes.item(k);
                            NodeList valueNodes = valuesNode.getElementsByTagName("value");

                            for (int l = 0; l < valueNodes.getLength(); l++) {
                                Element valueNode = (Element) valueNodes.item(l);
                                FilterOption attributeValue= new FilterOption();
                                 value = valueNode.getElementsByTagName("name").item(0).getTextContent();
                                 value_count = valueNode.getElementsByTagName("nbr").item(0).getTextContent();
                                 value_rewrite = valueNode.getElementsByTagName("name_rewrite").item(0).getTextContent();


                                attributeValue.setName(value);
                                attributeValue.setNumber(value_count);
                                attributeValue.setName_rewrite(value_rewrite);
                                values.add(attributeValue);
                            }
                        }
                    }

                    // Groups with no options are skipped, which keeps the three lists
                    // index-aligned.
                    if (values.size() > 0) {
                        filterGroups.add(group);
                        filterValueLists.add(values);
                        filterCounts.add(values.size());
                    }
                }
            }
        } catch (Exception e) {
            // A parse error is printed; groups added before it are still shown.
            e.printStackTrace();
        }

        // The group list is added even when nothing parsed, and then gets empty lists.
        SingleChoiceListFragment groupListFragment = new SingleChoiceListFragment();
        groupListFragment.setData(filterGroups, filterValueLists, filterCounts);
        getChildFragmentManager().beginTransaction().add(R.id.left_frame, groupListFragment).commit();
    }

    public void setFilterHandler(CatalogFilterHandler filterHandler) {
        this.filterHandler = filterHandler;
    }

    @Override
    public void onCheckedCountChanged(int count) {
        SingleChoiceListFragment listFragment = (SingleChoiceListFragment) getChildFragmentManager().findFragmentById(R.id.left_frame);
        // Expects the group list added by loadFilters to be in the left frame.
        listFragment.updateLabel(count);
    }

    @Override
    public void onItemSelected(int position) {
        FilterFragment2 optionListFragment = new FilterFragment2();
        // Replacing the right frame swaps out the previously selected group's option list.
        optionListFragment.setOptions((List) filterValueLists.get(position), (Integer) filterCounts.get(position));

        getChildFragmentManager().beginTransaction().replace(R.id.right_frame,optionListFragment).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is created here so onViewCreated can set the handler on it.
        binding = CheckoutLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
