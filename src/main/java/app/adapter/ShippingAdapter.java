/*
 * Lists shipping carriers as radio options and keeps one choice across rows. Each bound row shows
 * the carrier's names and delays in pairs, with a one-pixel divider between pairs. The adapter
 * remembers the checked button and its position. A click unchecks the previous button, clears the
 * old Carrier's selected flag, sets the new one and writes its id to the static
 * CarrierFragment.selectedCarrierId. A carrier already flagged selected becomes the remembered
 * choice when it is bound.
 */
package app.adapter;

import app.databinding.RadioOptionBinding;

import app.account.CarrierFragment;

import ui.holder.ContentViewHolder;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Carrier;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ShippingAdapter extends RecyclerView.Adapter {
    private List items;
    /**
     * The radio button of the chosen row, or null until a selected carrier is bound or a button is
     * clicked.
     */
    private AppCompatRadioButton selectedButton;
    private Context context;
    /**
     * Index into items of the chosen carrier; it starts at 0 and is only used while selectedButton
     * is set.
     */
    private int selectedPosition;

    public ShippingAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindShipping((ContentViewHolder) holder, position);
    }

    public void bindShipping(ContentViewHolder holder, final int position) {
        holder.mBinding.setOption((Carrier) items.get(position));
        // The position is stored in the tag, and the click listener reads it to find the carrier.
        holder.mBinding.radioButton.setTag(holder.getAdapterPosition());
        // Clears the pairs added by an earlier bind, because the holder may have shown another
        // carrier.
        holder.mBinding.container.removeAllViews();
        // getName and getDelay are parallel arrays: pair i takes entry i of each, so getDelay
        // needs at least as many entries as getName.
        for (int i = 0; i < ((Carrier) items.get(position)).getName().length; i++) {
            LinearLayout container = new LinearLayout(context);
            container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.setGravity(Gravity.CENTER);
            container.setOrientation(LinearLayout.VERTICAL);

            TextView nameView = new TextView(context);
            nameView.setTextColor(context.getResources().getColor(R.color.Black));
            nameView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            nameView.setText(((Carrier) items.get(position)).getName()[i]);

            TextView delayView = new TextView(context);
            delayView.setTextColor(context.getResources().getColor(R.color.Black));
            delayView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            delayView.setText(((Carrier) items.get(position)).getDelay()[i]);

            container.addView(nameView);
            container.addView(delayView);
            holder.mBinding.container.addView(container);
            // Dividers go only between pairs: three names give three pairs and two dividers.
            if (i < (((Carrier) items.get(position)).getName().length) - 1) {
                View view = new View(context);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                view.setBackgroundResource(R.color.divider_line);
                holder.mBinding.container.addView(view);
            }
        }

        // Binding a carrier that is already flagged selected makes its button the remembered
        // choice, so a later click on another row can uncheck it.
        if (((Carrier) items.get(holder.getAdapterPosition())).isSelected()) {
            selectedButton = holder.mBinding.radioButton;
            selectedPosition = holder.getAdapterPosition();
        }

        holder.mBinding.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppCompatRadioButton button = (AppCompatRadioButton) v;
                int index = (Integer) button.getTag();
                // Only a click that leaves the button checked changes the choice.
                if (button.isChecked()) {
                    if (selectedButton != null) {
                        // Clicking the chosen button again leaves it checked; its carrier's flag
                        // is cleared and then set again below.
                        if (selectedButton != button) {
                            selectedButton.setChecked(false);
                        }
                        ((Carrier) items.get(selectedPosition)).setSelected(false);
                    }
                    selectedButton = button;
                    selectedPosition = index;
                    // The chosen id goes into a static field that is shared by every instance.
                    CarrierFragment.selectedCarrierId = ((Carrier) items.get(selectedPosition)).getId();
                    ((Carrier) items.get(selectedPosition)).setSelected(true);
                }
            }
        });
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RadioOptionBinding binding = RadioOptionBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ContentViewHolder(binding);
    }

}
