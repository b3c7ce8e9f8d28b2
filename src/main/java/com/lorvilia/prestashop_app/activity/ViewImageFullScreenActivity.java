/*
 * Shows a swipeable full-screen gallery of the image URLs passed in the launch extras, opening at
 * the given position. The inner pager adapter builds a zoomable image view for each page and loads
 * it through the Volley ImageLoader taken from VolleySingleton. It removes each view from the
 * container when the pager discards that page. The pager is only set up when extras exist.
 */
package com.lorvilia.prestashop_app.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import app.network.VolleySingleton;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashopbasemodule.activity.BaseActivity;
import com.lorvilia.prestashopbasemodule.custom_view.ExtendedViewPager;

import java.util.ArrayList;

import constants.IntentKeys;
import widget.ZoomImageView;
import com.android.volley.toolbox.ImageLoader;

public class ViewImageFullScreenActivity extends BaseActivity {
  /**
   * Empty until replaced from the extras; the adapter's page count and URL lookups read this list.
   */
  ArrayList imageUrls = new ArrayList();
  /**
   * Re-fetched from the singleton each time a page is created.
   */
  ImageLoader imageLoader;


  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView( R.layout.activity_fullscreen_view_image);
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    setActionBar(getSupportActionBar(), "");

    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      imageUrls = bundle.getStringArrayList(IntentKeys.IMAGE_URLS);
      // Defaults to 0, the first image, when the extra is absent.
      int position = bundle.getInt(IntentKeys.POSITION);

      ExtendedViewPager mPager = findViewById(R.id.pager);
      mPager.setAdapter(new ImagePagerAdapter());
      // Set after the adapter is attached, so the pager has pages to move to.
      mPager.setCurrentItem(position);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  class ImagePagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    ImagePagerAdapter() {

    }

    // removes the page view of a discarded item
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    // number of pages
    @Override
    public int getCount() {
      return imageUrls.size();
    }

    // a page object is its own view
    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    // creates the zoomable image page for a position
    @Override
    public View instantiateItem(ViewGroup container, int position) {
      ZoomImageView imageView = new ZoomImageView(container.getContext());
      imageLoader = VolleySingleton.getInstance(ViewImageFullScreenActivity.this).getImageLoader();
      // Passing 0 for both resource ids sets no placeholder or error image while loading.
      imageLoader.get(((String) imageUrls.get(position)), ImageLoader.getImageListener(imageView, 0, 0));
      // Each page fills the pager in both directions.
      container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      return imageView;
    }
  }


  @Override
  protected void onResume() {
    super.onResume();
    // Rebuilds the options menu every time the activity returns to the foreground.
    invalidateOptionsMenu();
  }

}
