/*
 * Pages through categories, one ProductListFragment per Category, with the category names as page
 * titles. The titles are copied into an array once in the constructor, so they stay fixed, while
 * getCount and getItem read the live list.
 */
package app.adapter;

import app.account.ProductListFragment;

import com.lorvilia.prestashop_app.model.Category;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * <h1>CategoryPagerAdapter</h1>
 * <p>
 * CategoryPagerAdapter shows one product list page per category.
 */
public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

    private final String titles[];
    private List items;

    //--------------------------------Constructor for the adapter-------------------------//
    public CategoryPagerAdapter(FragmentManager fm, List items) {
        super(fm);
        this.items = items;
        // Sized from the list at construction; getPageTitle indexes this array directly.
        titles = new String[items.size()];
        int i = 0;
        // The unchecked cast assumes every element of the list is a Category.
        for (Category category : (List<Category>) this.items) {
            titles[i] = category.getCatName();
            i++;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is made per call; the two extra arguments are always null here.
        return ProductListFragment.newInstance((Category) items.get(position), null, null);
    }
}
