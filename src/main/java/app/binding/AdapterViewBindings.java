/*
 * Two-way data-binding helpers for AdapterView selection. setItemSelectedListener installs an
 * ItemSelectedListener that reports both a new selection and the loss of selection to the
 * InverseBindingListener, so the binding can read the position back. setSelectedPosition is the
 * forward direction and pushes a bound position into the view. The two marker interfaces only fill
 * attribute slots in the listener signatures.
 */
package app.binding;

import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.InverseBindingListener;

public abstract class AdapterViewBindings {

    public interface SelectedAttr {}
    public interface NothingSelectedAttr {}

    public static class ItemSelectedListener implements AdapterView.OnItemSelectedListener {


        private final InverseBindingListener listener;

        /**
         * Keeps only the inverse listener; the two attribute arguments are accepted but not
         * stored.
         */
        public ItemSelectedListener(SelectedAttr selected, NothingSelectedAttr nothingSelected, InverseBindingListener listener) {

            this.listener = listener;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (listener != null) {listener.onChange();}
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            if (listener != null) {listener.onChange();}
        }

    };


    public static void setItemSelectedListener(AdapterView view,
                                                   SelectedAttr selected,
                                                   NothingSelectedAttr nothingSelected,
                                                   InverseBindingListener listener) {
        // With all three arguments null, the view's listener is removed rather than replaced by
        // one that does nothing.
        if (selected == null && nothingSelected == null && listener == null) {
            view.setOnItemSelectedListener(null);
        } else {
            view.setOnItemSelectedListener(
                    new ItemSelectedListener(selected, nothingSelected, listener));
        }
    }


    public static void setSelectedPosition(AdapterView view, int position) {
        // Skips setSelection when the view already shows the position, e.g. writing back 3 just
        // after the user picked 3.
        if (view.getSelectedItemPosition() != position) {
            view.setSelection(position);
        }
    }
}
