/*
 * Shows the names of a list of FilterOption objects as a single-choice list and reports clicked
 * positions to the parent fragment. setData must run before onCreate, which builds the labels and
 * the adapter; onStart then selects the first row. The activated position is saved and restored
 * under one bundle key. updateLabel adds a checked count to the label of the row clicked last.
 */
package app.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.FilterOption;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceListFragment extends ListFragment {
    ArrayList valueLists, valueCounts;
    /**
     * Stays INVALID_POSITION until a saved position is restored. Only a valid position is written
     * to the saved state.
     */
    private int activatedPosition;
    ListAdapter adapter;
    /**
     * Row labels, index-aligned with items. updateLabel relies on this to rebuild a row's text
     * from its option's name.
     */
    List<String> labels = new ArrayList<>();
    List<FilterOption> items = new ArrayList<>();

    /**
     * The fragment's current callback object, which is notified of list item
     * clicks.
     */
    private ItemSelectionListener selectionListener = position -> {
    };
    /**
     * -1 until a row is clicked. onStart clicks row 0, so from then on it is at least 0.
     */
    int selectedPosition = -1;

    /**
     * A callback interface that lets the host of this fragment be notified
     * of item selections.
     */
    public interface ItemSelectionListener {
        /**
         * Callback for when an item has been selected.
         */
        void onItemSelected(int position);
    }

    public SingleChoiceListFragment() {
        activatedPosition = ListView.INVALID_POSITION;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // "activated_position" is the same key onViewCreated reads back.
        if (activatedPosition != ListView.INVALID_POSITION) {
            outState.putInt("activated_position", activatedPosition);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null && savedInstanceState
                .containsKey("activated_position")) {
            setActivatedPosition(savedInstanceState.getInt("activated_position"));
        }
        // Single choice mode makes setItemChecked keep just one row checked.
        getListView().setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time onStart runs, row 0 is clicked and checked, which notifies the listener with
        // position 0.
        onListItemClick(getListView(), getView(), 0, 0);
        getListView().setItemChecked(0, true);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Labels are built only here, so setData must be called before onCreate; options set later
        // do not appear.
        for (FilterOption option : items) {
            labels.add(option.getName());
        }
        // The adapter is set only when getActivity() is non-null.
        if (getActivity() != null) {
            // The ArrayAdapter is built on the labels list itself, so updateLabel's changes to
            // labels show after notifyDataSetChanged.
            adapter = new ArrayAdapter<>(
                    getActivity(),
                    R.layout.custom_list_item_activated_1,
                    R.id.listItemText,
                    labels);
            setListAdapter(adapter);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This fragment must be nested in a parent fragment that implements ItemSelectionListener.
        // Otherwise the cast throws, or with no parent the listener is null.
        selectionListener = (ItemSelectionListener) getParentFragment();
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        // Recorded before the listener is notified, so an updateLabel call made from the listener
        // updates this row.
        selectedPosition = position;
        // Notify the listener that an item has been selected.
        selectionListener.onItemSelected(position);
    }

    /**
     * Only stores the references. The labels are built from items later, in onCreate.
     */
    public void setData(List<FilterOption> items, ArrayList valueLists, ArrayList valueCounts) {
        this.items = items;
        this.valueCounts = valueCounts;
        this.valueLists = valueLists;
    }

    /**
     * INVALID_POSITION unchecks the row activated before; any other position is checked. Either
     * value is then remembered.
     */
    private void setActivatedPosition(int position) {
        if (position == ListView.INVALID_POSITION) {
            getListView().setItemChecked(activatedPosition, false);
        } else {
            getListView().setItemChecked(position, true);
        }
        activatedPosition = position;
    }

    /**
     * With row 2 selected for option "Color", a count of 3 sets its label to "Color (3)" and a
     * count of 0 restores "Color". Before any row is selected nothing changes.
     */
    public void updateLabel(int checkedCount) {
       if(selectedPosition>=0) {
           if (checkedCount > 0) {
               labels.set(selectedPosition, items.get(selectedPosition).getName() + " (" + checkedCount + ")");
           } else {
               labels.set(selectedPosition, items.get(selectedPosition).getName());
           }
           ((BaseAdapter) getListAdapter()).notifyDataSetChanged();
       }
    }

}
