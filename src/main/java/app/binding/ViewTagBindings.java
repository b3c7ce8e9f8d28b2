/*
 * Stores an object in a view's keyed tag and returns the object it replaced, or null if the slot
 * was empty.
 */
package app.binding;

import android.util.SparseArray;
import android.view.View;

public abstract class ViewTagBindings {

    private static final SparseArray tagKeys = new SparseArray();


    public static Object swapTag(View view, Object tag, int tagKey) {
        Object oldTag = view.getTag(tagKey);
        view.setTag(tagKey, tag);
        return oldTag;
    }
}
