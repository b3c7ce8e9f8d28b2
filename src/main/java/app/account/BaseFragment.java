/*
 * Shared base for the account fragments, giving them XML and display helpers: parseDocument turns
 * a response string into a DOM Document, and getElementText then reads single values from it by
 * tag name.
 */
package app.account;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;

import androidx.fragment.app.Fragment;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class BaseFragment extends Fragment {

    private String tag = "BaseFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns null when the string cannot be parsed, after printing the stack trace, so callers
     * must check for null before using the result.
     */
    public Document parseDocument(String resp) {
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            return builder.parse(new InputSource(new StringReader(resp)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Width in pixels of the default display, as reported by Display.getSize.
     */
    public int getScreenWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * Returns the trimmed text of the first element with this tag anywhere in the document, so
     * <flag> 1 </flag> gives "1". Returns an empty string when the tag is absent or reading fails,
     * so an absent tag and an empty one look the same.
     */
    public String getElementText(Document document, String key) {
        try {
            NodeList nodes = document.getElementsByTagName(key);
            if (nodes.getLength() > 0) {
                Element element = (Element) nodes.item(0);
                return element.getTextContent().trim();
            } else {
                new StringBuilder().append("getValueFromDocument: Unavailable tag -").append(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
