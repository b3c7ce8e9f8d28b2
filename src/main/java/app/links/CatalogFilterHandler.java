/*
 * Drives the catalog's options popup for a ProductListFragment inside CatalogActivity. The popup
 * offers filter only when a sort key was given and sort only when the options map is non-empty;
 * the layout toggle is always added. Filter shows a FilterFragment in the fragment's child manager
 * under the tag "start". applyFilters turns FilterFragment's static group and value lists into a
 * slash-separated path for applySelectedFilters and hides the panel, while closeFilters removes it
 * and reloads. The bottom bar is hidden while the panel is open and shown again on apply or close.
 */
package app.links;

import app.account.FilterFragment;
import app.account.ProductListFragment;
import app.util.PrefsStore;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.activity.CatalogActivity;
import com.lorvilia.prestashop_app.model.FilterOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CatalogFilterHandler {

    private Context context;
    private ProductListFragment catalogFragment;

    /**
     * True only when options is non-null and has entries; it decides whether the sort item is
     * added.
     */
    private boolean hasOptions;

    /**
     * Maps each label shown on a sort radio button to the value passed to applyCustomFilter.
     */
    private HashMap<String, String> options;

    /**
     * True when a sort key was given; it decides whether the filter item is added. The key itself
     * goes to FilterFragment under "data".
     */
    private boolean hasSortKey;

    private String sortKey;
    /**
     * Hides the bottom bar before the panel opens; applyFilters and closeFilters show it again.
     * Each item handler returns true to consume the click.
     */
    private boolean onFilterItemClick(MenuItem menuItem) {
        ((CatalogActivity) context).setBottomBarVisibility(false);
        showFilterFragment();
        return true;
    }

    private boolean onSortItemClick(MenuItem menuItem) {
        showSortDialog();
        return true;
    }

    private boolean onLayoutItemClick(MenuItem menuItem) {
        toggleLayout();
        return true;
    }

    /**
     * Reads the checked button's text and scans options for an equal key, applying the first
     * match's value. If no key matches, nothing is applied, but the sheet still closes.
     */
    private void onSortSelected(BottomSheetDialog dialog, RadioGroup radioGroup, int checkId) {
        RadioButton radioButton = radioGroup.findViewById(checkId);
        String btnText = radioButton.getText().toString();
        for (Map.Entry<String, String> entry : options.entrySet()) {
            if (btnText.equals(entry.getKey())) {
                catalogFragment.applyCustomFilter(entry.getValue());
                break;
            }

        }
        dialog.dismiss();
    }

    public CatalogFilterHandler(Context context, ProductListFragment fragment, HashMap<String, String> options, String sortKey) {
        this.context = context;
        this.catalogFragment = fragment;
        hasOptions = options != null && options.size() > 0;
        this.options = options;
        hasSortKey = sortKey != null;
        this.sortKey = sortKey;
    }
    /**
     * Flips between list and grid and saves the choice, so the next toggle and the popup label
     * read the new state. List uses a LinearLayoutManager with layout type 1; grid uses
     * column_count columns with type 0.
     */
    private void toggleLayout(){
        if (PrefsStore.isGridView(context)) {
            catalogFragment.binding.listView.setLayoutManager(new LinearLayoutManager(context));
            catalogFragment.productAdapter.setLayoutType(1);
            PrefsStore.setGridView(context, false);
        } else {
            int columnCount = context.getResources().getInteger(R.integer.column_count);
            catalogFragment.binding.listView.setLayoutManager(new GridLayoutManager(context, columnCount));
            catalogFragment.productAdapter.setLayoutType(0);
            PrefsStore.setGridView(context, true);
        }
    }


    // Displays filter fragment on screen
    private void showFilterFragment() {
        FragmentTransaction fragmentTransaction = catalogFragment.getChildFragmentManager().beginTransaction();
        // Check if fragment is already attached
        Fragment fragment = catalogFragment.getChildFragmentManager().findFragmentByTag("start");
        // A panel hidden by applyFilters is shown again as it was, keeping its selections. A new
        // one with the sort key is built only on first use or after closeFilters removed it.
        if (fragment == null) {
            FilterFragment filterFragment = new FilterFragment();
            Bundle bundle = new Bundle();
            bundle.putString("data", sortKey);
            filterFragment.setArguments(bundle);
            fragmentTransaction.add(2131361996, filterFragment, "start");
            filterFragment.setFilterHandler(this);
        } else fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }


    // Display a bottom sheet of layout
    private void showSortDialog() {
        // Reached only through the sort item, which showPopupMenu adds only when hasOptions is
        // true.
        if (options.size() > 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.sort_dialog, null);
            RadioGroup sortGroup = view.findViewById(R.id.radioGroup);

            for (Map.Entry<String, String> entry : options.entrySet()) {
                RadioButton radioButton = new RadioButton(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(20, 20, 20, 20);
                radioButton.setLayoutParams(params);
                radioButton.setTextColor(Color.GRAY);
                radioButton.setPadding(20, 20, 20, 20);
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                radioButton.setText(entry.getKey());
                sortGroup.addView(radioButton);
                // Pre-checks the button whose value equals the active custom filter, so the sheet
                // opens on the current sort. This happens before the listener is attached, so it
                // does not trigger onSortSelected.
                if (catalogFragment.getCustomFilter() != null)
                    if (catalogFragment.getCustomFilter().equals(entry.getValue()))
                        radioButton.setChecked(true);
            }
            BottomSheetDialog dialog = new BottomSheetDialog(context);
            dialog.setContentView(view);
            // The listener is attached only after all buttons are added and checked, so only a
            // user choice applies a sort.
            sortGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> onSortSelected(dialog, radioGroup, checkedId));
            dialog.show();
        }
    }



    // Applying all filter on the product.
    public void applyFilters(View view) {
        // Builds one path segment per group, starting from the group's name_rewrite. Each range
        // option appends "-min-max", with "-unit" inserted first when the stored version flag is
        // set. Each checked option appends its name_rewrite directly. A range group named "price"
        // set to 10 and 50 gives "price-10-50".
        String[] filter = new String[FilterFragment.filterGroups.size()];
        String filteredUrl = "";

        for (int x = 0; x < FilterFragment.filterGroups.size(); x++) {
            filter[x] = ((FilterOption) FilterFragment.filterGroups.get(x)).getName_rewrite();
            ArrayList<FilterOption> filterValues = (ArrayList<FilterOption>)
                    FilterFragment.filterValueLists.get(x);

            // Counts the options that added something. Range options count whether or not their
            // bounds were moved, so a range group is always included.
            int filterCounter = 0;
            for (int f = 0; f < filterValues.size(); f++) {
                FilterOption filterOption = filterValues.get(f);
                if (filterOption.isRange()) {
                    if (PrefsStore.isPrestashopVersion17(context))
                        filter[x] += "-" + filterOption.getUnit();
                    filter[x] = filter[x] + "-" + filterOption.getSetMin() + "-" + filterOption.getSetMax();
                } else if (filterOption.isChecked()) {
                    filter[x] = filter[x] + filterOption.getName_rewrite();
                } else
                    continue;

                filterCounter++;
            }
            // Groups with no contribution are left out, so an empty group adds no bare name to the
            // path.
            if (filterCounter != 0) {
                filteredUrl = filteredUrl + filter[x] + "/";
            }
        }

        // Hides rather than removes the panel, so showFilterFragment can bring back the same
        // selections.
        FragmentTransaction transaction = catalogFragment.getChildFragmentManager().beginTransaction();
        Fragment fragment = catalogFragment.getChildFragmentManager().findFragmentByTag("start");
        if (fragment != null)
            transaction.hide(fragment);
        transaction.commit();

        ((CatalogActivity) context).setBottomBarVisibility(true);

        // Drops the trailing slash; "price-10-50/" becomes "price-10-50". An empty path applies
        // nothing, though the panel has already been hidden.
        if (filteredUrl.length() != 0){
            filteredUrl = filteredUrl.substring(0, filteredUrl.length() - 1);
            catalogFragment.applySelectedFilters(filteredUrl);
        }
    }





    /**
     * The layout item's label names the current layout: grid_view_text while in grid, list_view
     * otherwise.
     */
    public void showPopupMenu(View view) {
        PopupMenu popup = new PopupMenu(context, view);
        if (hasSortKey) {
            popup.getMenu().add(R.string.filter).
                    setOnMenuItemClickListener(this::onFilterItemClick);
        }
        if (hasOptions) {
            popup.getMenu().add(R.string.sort_text).
                    setOnMenuItemClickListener(this::onSortItemClick);
        }
        String layoutPreference = PrefsStore.isGridView(context) ?
                context.getResources().getString(R.string.grid_view_text) :
                context.getResources().getString(R.string.list_view);
        popup.getMenu().add(layoutPreference).setOnMenuItemClickListener(this::onLayoutItemClick);
        popup.show();
    }


    /**
     * Removes the panel so the next open builds a fresh one, restores the bottom bar, and reloads
     * the product list.
     */
    public void closeFilters(View view) {

        FragmentTransaction transaction = catalogFragment.getChildFragmentManager().beginTransaction();
        Fragment fragment = catalogFragment.getChildFragmentManager().findFragmentByTag("start");
        if (fragment != null)
            transaction.remove(fragment);

        ((CatalogActivity) context).setBottomBarVisibility(true);

        transaction.commit();

        catalogFragment.reloadProducts();
    }
}
