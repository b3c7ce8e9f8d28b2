/*
 * Shows a product's reviews from an XML string passed in the arguments under "data". onViewCreated
 * parses the string with parseReviews and gives the resulting list to a ReturnAdapter in a
 * vertical list. Without arguments, the list gets no adapter.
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

import app.adapter.ReturnAdapter;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.ProductComment;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ReviewsFragment extends BaseFragment {

    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.product_reviews, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A null string makes the StringReader constructor throw inside parseReviews, so the
            // adapter then receives null.
            String reviewsData = bundle.getString("data");
            RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(new ReturnAdapter(parseReviews(reviewsData)));
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Reads every review element inside every reviews element into a ProductComment, taking
     * customer_name, content, grade, title and date_add from the first matching child of each. It
     * returns an empty list when there are no reviews. If parsing fails at any point, including a
     * missing child tag, it returns null instead of a partial list.
     */
    public List parseReviews(String reviewsData) {

        try {

            List<ProductComment> reviews = new ArrayList<>();
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(new InputSource(new StringReader(reviewsData)));

            NodeList allReviews = doc.getElementsByTagName("reviews");
            if (allReviews.getLength() > 0) {

                for (int i = 0; i < allReviews.getLength(); i++) {

                    Element element = (Element) allReviews.item(i);
                    NodeList reviewsList = element.getElementsByTagName("review");

                    for (int j = 0; j < reviewsList.getLength(); j++) {

                        ProductComment productComment = new ProductComment();

                        Element reviewEle = (Element) reviewsList.item(j);

                        productComment.setCustomerName(reviewEle.getElementsByTagName("customer_name").item(0).getTextContent());
                        productComment.setContent(reviewEle.getElementsByTagName("content").item(0).getTextContent());
                        // Example: grade text "4" parses to 4.0. Non-numeric text throws and
                        // discards every review parsed so far.
                        productComment.setGrade(Float.parseFloat(reviewEle.getElementsByTagName("grade").item(0).getTextContent()));
                        productComment.setTitle(reviewEle.getElementsByTagName("title").item(0).getTextContent());
                        productComment.setDate(reviewEle.getElementsByTagName("date_add").item(0).getTextContent());

                        reviews.add(productComment);

                    }
                }
            }
            return reviews;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
