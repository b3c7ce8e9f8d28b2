/*
 * Builds the option list for one filter group inside optionsContainer. Each FilterOption becomes
 * either a checkbox labelled with its product count or a RangeSlider with a text showing the
 * chosen bounds. setOptions must supply the list and group id before onCreateView runs, and a
 * group id of 0 shows only a no-options message. Checkbox toggles and slider moves write the
 * selection back into the FilterOption objects. A running checked count goes to the parent
 * fragment through CheckedCountListener, which onAttach takes from getParentFragment().
 */
package app.account;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.slider.RangeSlider;
import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.FilterOption;

import java.util.ArrayList;
import java.util.List;

public class FilterFragment2 extends BaseFragment {
    /**
     * checkedCount is the number of this group's checkboxes currently checked; it starts at 0 and
     * is not reset when the view is built. groupId 0 selects the no-options message.
     */
    int checkedCount = 0, groupId;
    /**
     * Replaced by setOptions. The checkbox and slider listeners change the FilterOption objects in
     * this list in place, so the caller's objects hold the selections.
     */
    List<FilterOption> options = new ArrayList<>();
    Context context;
    /**
     * The parent fragment, assigned in onAttach. It receives the running total on every toggle and
     * once for each checkbox built.
     */
    CheckedCountListener listener;

    /**
     * Each state change moves the count by exactly one. With two boxes checked, unchecking one
     * sets that option's flag to false, drops the count to 1 and reports 1.
     */
    private void onOptionToggled(FilterOption option, CompoundButton option_view, boolean isChecked) {
        if (isChecked) {
            option.setIsChecked(true);
            checkedCount++;
            listener.onCheckedCountChanged(checkedCount);
        } else {
            option.setIsChecked(false);
            checkedCount--;
            listener.onCheckedCountChanged(checkedCount);
        }
    }

    public interface CheckedCountListener {
        void onCheckedCountChanged(int selectedOptionsCount);

    }

    /**
     * Must run before onCreateView, which reads both fields. A null groupId throws
     * NullPointerException when it is unboxed into the int field.
     */
    public void setOptions(List<FilterOption> options, Integer groupId) {
        this.options = options;
        this.groupId = groupId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The object from getParentFragment() must implement CheckedCountListener, or attaching throws
        // ClassCastException.
        listener = (CheckedCountListener) getParentFragment();
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter2, container, false);
        context = getActivity();
        LinearLayout group = view.findViewById(R.id.optionsContainer);
        if (groupId != 0) {
            group.setGravity(Gravity.NO_GRAVITY);
            for (FilterOption option : options) {
                if (!option.isRange()) {
                    CheckBox checkbox = new CheckBox(context);
                    // The listener is attached before setChecked, so an option already marked
                    // checked goes through onOptionToggled and is counted.
                    checkbox.setOnCheckedChangeListener(((optionView, isChecked) -> {
                        onOptionToggled(option, optionView, isChecked);
                    }));
                    checkbox.setText(option.getName() + "(" + option.getNumber() + " " + getString(R.string.products) + ")");
                    // A new CheckBox starts unchecked, so setChecked(true) fires the listener and
                    // raises the count, and the next call reports that same total again.
                    // setChecked(false) changes nothing and only reports the current total.
                    if (option.isChecked()) {
                        checkbox.setChecked(true);
                        listener.onCheckedCountChanged(checkedCount);
                    } else {
                        checkbox.setChecked(false);
                        listener.onCheckedCountChanged(checkedCount);
                    }
                    // matches needs the whole string to equal "0", so "10" stays enabled. Only a
                    // product count of exactly zero disables and greys the box.
                    if (option.getNumber().matches("0")) {
                        checkbox.setEnabled(false);
                        checkbox.setTextColor(Color.LTGRAY);
                    } else {
                        checkbox.setEnabled(true);
                        checkbox.setTextColor(Color.BLACK);
                    }
                    group.addView(checkbox);

                } else {
                    // Inflated through data binding from the filter_range layout with the
                    // container's context; that layout's root must be a RangeSlider for the cast
                    // to succeed.
                    RangeSlider rangeSlider = (RangeSlider) DataBindingUtil.inflate(LayoutInflater.from(container.getContext()), R.layout.filter_range, container, false).getRoot();
                    // The label is the unit, a space, then the lower and upper set values joined
                    // by a dash. The change listener below rebuilds it the same way.
                    String rangeOptionsText = option.getUnit() + " " + option.getSetMin() + "-" + option.getSetMax();
                    TextView rangeText = new TextView(context);
                    rangeText.setText(rangeOptionsText);
                    rangeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    rangeText.setPadding(0, 8, 0, 8);
                    // Both bounds are set before the two thumb values, which are expected to lie
                    // between option.getMin() and option.getMax().
                    rangeSlider.setValueFrom(option.getMin());
                    rangeSlider.setValueTo(option.getMax());
                    rangeSlider.setValues(option.getSetMin(), option.getSetMax());
                    // Two values were set, so index 0 is the lower thumb and index 1 the upper.
                    // Both are stored back as strings on every change, whatever the value of
                    // fromUser.
                    rangeSlider.addOnChangeListener((RangeSlider.OnChangeListener) (slider, value, fromUser) -> {
                        option.setSetMin(String.valueOf(slider.getValues().get(0)));
                        option.setSetMax(String.valueOf(slider.getValues().get(1)));
                        rangeText.setText(option.getUnit() + " " + option.getSetMin() + "-" + option.getSetMax());
                    });
                    // The label is added right after its slider, so each range's text follows it
                    // in the container.
                    group.addView(rangeSlider);
                    group.addView(rangeText);
                }
            }
        } else {
            // With groupId 0 the options list is ignored and only a centred message is shown.
            group.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            TextView textView = new TextView(context);
            textView.setText(R.string.no_filter_options_available);
            group.addView(textView);
        }
        return view;
    }


}
