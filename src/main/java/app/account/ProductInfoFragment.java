/*
 * Shows a product's attachments in a list. onViewCreated reads the XML string in the "data"
 * argument, and parseAttachments turns each attachment element into an Attachment, using childText
 * for every field. The resulting list feeds a DownloadsAdapter inside a RecyclerView, and the
 * empty text is made visible when the list has no entries. Without arguments, neither the list nor
 * the empty text is set up.
 */
package app.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DownloadsAdapter;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Attachment;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Lists the product's attachments from the "data" argument, the serialized attachments element.
 * Tapping a row asks the ProductActivity host to download that attachment.
 */
public class ProductInfoFragment extends BaseFragment {

    /**
     * Set from getActivity in onViewCreated and null before that; it serves as the context for
     * both the layout manager and the adapter.
     */
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.product_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        Bundle bundle = getArguments();
        // With no arguments nothing is bound, so the list stays without an adapter and the empty
        // text keeps its layout visibility.
        if (bundle != null) {
            // A missing "data" key gives null, so the StringReader in parseAttachments throws, the
            // catch swallows it, and the empty text shows.
            String attachmentsData = bundle.getString("data");
            List<Attachment> attachments = parseAttachments(attachmentsData);
            RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(new DownloadsAdapter(context, attachments));
            recyclerView.setNestedScrollingEnabled(false);
            // The adapter is set even for an empty list, and the empty text is only ever switched
            // to visible here, never hidden.
            if (attachments.isEmpty()) {
                view.findViewById(R.id.empty_text).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each attachment element gives id_attachment, name, file_size and description. A missing tag
     * reads as "". Returns the attachments parsed before any failure, never null.
     */
    public List<Attachment> parseAttachments(String attachmentsData) {
        // Created before the try so that entries added before a failure are still returned.
        List<Attachment> attachments = new ArrayList<>();
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            // Malformed XML throws here, before any entry is added, so the result is empty.
            Document doc = dBuilder.parse(new InputSource(new StringReader(attachmentsData)));

            NodeList allAttachments = doc.getElementsByTagName("attachments");
            for (int i = 0; i < allAttachments.getLength(); i++) {
                Element element = (Element) allAttachments.item(i);
                // getElementsByTagName searches all descendants, so an attachments element holding
                // two attachment elements adds two entries, in document order.
                NodeList attachmentList = element.getElementsByTagName("attachment");
                for (int j = 0; j < attachmentList.getLength(); j++) {
                    Element attachmentElement = (Element) attachmentList.item(j);
                    attachments.add(new Attachment(childText(attachmentElement, "id_attachment"),
                            childText(attachmentElement, "name"),
                            childText(attachmentElement, "file_size"),
                            childText(attachmentElement, "description")));
                }
            }
        } catch (Exception e) {
            // The failure is only printed; the caller cannot tell a partial list from a complete
            // one.
            e.printStackTrace();
        }
        return attachments;
    }

    /**
     * Takes the first descendant with the tag and trims it, so " 12 " reads as "12"; with none it
     * returns "", so one absent field does not end the parse.
     */
    private String childText(Element element, String tag) {
        NodeList nodes = element.getElementsByTagName(tag);
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : "";
    }
}
