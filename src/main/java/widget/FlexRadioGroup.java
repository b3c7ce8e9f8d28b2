/*
 * Keeps single-choice behaviour over RadioButton children that the flexbox wraps freely. Each
 * RadioButton added gets an id and the group's shared child listener. When a button becomes
 * checked, the listener calls setCheckedId. setCheckedId unchecks every other RadioButton, then
 * records the id, then notifies the group listener. A guard flag stops the unchecking from looping
 * back into the child listener.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.google.android.flexbox.FlexboxLayout;

/**
 * A radio group laid out by FlexboxLayout, so its buttons wrap onto several lines. Like
 * RadioGroup, at most one RadioButton child is checked: checking one unchecks the others and tells
 * the listener the id of the checked button (buttons without an id get a generated one).
 */
public class FlexRadioGroup extends FlexboxLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(FlexRadioGroup group, int checkedId);
    }

    /**
     * Stays View.NO_ID until a button is checked, either when it is added or by the user.
     */
    private int checkedId = View.NO_ID;
    private OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Set only while uncheckOthers runs, so its setChecked(false) calls are not taken as new
     * choices.
     */
    private boolean protectFromCheckedChange = false;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecks never report anything; only a button turning checked changes the selection.
            if (protectFromCheckedChange || !isChecked) {
                return;
            }
            setCheckedId(buttonView.getId());
        }
    };

    public FlexRadioGroup(Context context) {
        super(context);
    }

    public FlexRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ViewGroup's other addView overloads and layout inflation all route through this signature,
     * so every child passes here.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof RadioButton) {
            RadioButton button = (RadioButton) child;
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            // Replaces any listener the button already had.
            button.setOnCheckedChangeListener(childListener);
            // A button added already checked becomes the selection and clears the others, but the
            // group listener is not called.
            if (button.isChecked()) {
                uncheckOthers(button.getId());
                checkedId = button.getId();
            }
        }
        super.addView(child, index, params);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    private void setCheckedId(int id) {
        uncheckOthers(id);
        checkedId = id;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    private void uncheckOthers(int id) {
        protectFromCheckedChange = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only direct RadioButton children are touched; other children and nested buttons are
            // left alone.
            if (child instanceof RadioButton && child.getId() != id) {
                ((RadioButton) child).setChecked(false);
            }
        }
        protectFromCheckedChange = false;
    }
}
