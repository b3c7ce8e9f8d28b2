/*
 * Abstract base activity that gives each screen extending it a shared shell: a toolbar with
 * search, cart and camera actions, a side navigation drawer and a bottom bar. onCreate inflates
 * the shell layout and binds the drawer, toggle and bottom bar views. Every handler that touches
 * those fields depends on that binding. onCreateOptionsMenu wires the search box, which sends a
 * request on every text change, fills a suggestion cursor from the XML reply and opens a product
 * or the catalog search. setupDrawerContent rebuilds the drawer from server XML and lists held in
 * AllowedModules: categories, languages and currencies. It then hands off to
 * setupCmsMenuVisibility for the page entries and the item listener. Picking a new language or
 * currency clears the local database and restarts the app from the splash screen.
 */
package com.lorvilia.prestashop_app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.lorvilia.prestashop_app.MobikulApplication;
import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.ProductSuggestion;
import com.lorvilia.prestashop_app.model.Category;
import com.lorvilia.prestashop_app.model.Product2;
import com.lorvilia.prestashopbasemodule.activity.BaseActivity;

import app.api.ApiEndpoints;
import config.AllowedModules;
import constants.IntentKeys;
import icons.BadgeUtils;
import icons.LetterIconUtils;
import com.lorvilia.prestashop_app.model.Language;
import auth.NavigationIntents;
import app.network.RegistrationRequest;
import app.network.VolleySingleton;
import app.util.PrefsStore;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.google.android.gms.tasks.Task;

/**
 * Subclasses inherit the shell layout and menus. Their own content is expected to go into the
 * protected frame, and they drive the bottom bar through setBottomBarSelected and
 * setBottomBarVisibility.
 */
public abstract class DrawerActivity extends BaseActivity {
  /**
   * Request code passed to startActivityForResult for both camera search modes, and matched in
   * onActivityResult to read back the detected query.
   */
  public static final int RC_CAMERA_SEARCH = 108;

  /**
   * Assigned in onCreate. Nearly every click handler calls closeDrawers on it first, so those
   * handlers only work once onCreate has run.
   */
  DrawerLayout mDrawerLayout;
  /**
   * Built by getToggle with its drawer indicator disabled, so a home button press is handled in
   * onOptionsItemSelected, which opens the drawer explicitly.
   */
  private ActionBarDrawerToggle mDrawerToggle;
  private LinearLayout mBottomNavigationView;

  /**
   * These four views only carry a selected state. removeAllBottomSelection clears all of them
   * before a bottom bar click opens another screen, and setBottomBarSelected marks one.
   */
  private TextView mBottomBarHome;
  private TextView mBottomBarCategory;
  private TextView mBottomBarNotification;
  private TextView mBottomBarProfile;

  /**
   * Static and replaced with a new instance on every onCreate, so it is shared by all instances of
   * every subclass.
   */
  static Gson gson;
  static int i;
  /**
   * Protected views and menu items for subclasses. itemCart and itemPickCamera are rebound in both
   * onCreateOptionsMenu and onPrepareOptionsMenu, so they point at the current menu.
   */
  protected ProgressBar mainProgressBar;
  protected FrameLayout frame;
  protected SearchView searchView;
  protected MenuItem itemPickCamera;
  protected MenuItem itemCart;

  /**
   * Filled by setupDrawerContent from the root_category entries. It is cleared at the start of
   * each call so repeated rebuilds do not pile up entries.
   */
  private ArrayList<Category> categories = new ArrayList<>();

  /**
   * Completion callback for the messaging token fetch. A failed task only logs a warning and
   * returns. A successful one yields the token as a String.
   */
  private static void logFcmToken(Task task) {
    if (!task.isSuccessful()) {
      Log.w("Jordan", "Fetching FCM token failed", task.getException());
      return;
    }

    String token = (String) task.getResult();
    String tokenMessage = "FCM Token: " + token;
  }

  /**
   * Returning true marks the menu click as consumed, so no further menu handling runs for the
   * camera item.
   */
  private boolean onPickCameraClicked(MenuItem item) {
    showCameraSearchDialog();
    return true;
  }

  private boolean onCartClicked(MenuItem item) {
    startActivity(new Intent(DrawerActivity.this, CartActivity.class));
    return true;
  }


  /**
   * Called from the dialog's show listener because the dialog's buttons only exist once it is
   * shown. It recolours the Cancel button with the secondary colour.
   */
  private static void styleNegativeButton(AlertDialog dialog, Activity activity, DialogInterface dialogInterface) {
    Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
    negativeButton.setTextColor(activity.getResources().getColor(R.color.secondary));
  }

  /**
   * The tapped option is matched by its label against the same string resources used to build the
   * list. Text scans ask CameraSearchActivity for "Text Detection" and image scans for "Product
   * Detection". The result comes back to the passed activity under RC_CAMERA_SEARCH.
   */
  private static void onCameraSearchOptionSelected(Activity activity, CharSequence[] options, DialogInterface dialog, int which) {
    if (options[which].equals(activity.getString(R.string.scan_text))) {
      Intent serviceIntent = new Intent(activity, CameraSearchActivity.class);
      serviceIntent.putExtra("selectedModel", "Text Detection");
      activity.startActivityForResult(serviceIntent, RC_CAMERA_SEARCH);
    } else if (options[which].equals(activity.getString(R.string.scan_image))) {
      Intent serviceIntent = new Intent(activity, CameraSearchActivity.class);
      serviceIntent.putExtra("selectedModel", "Product Detection");
      activity.startActivityForResult(serviceIntent, RC_CAMERA_SEARCH);
    }
  }

  private static void dismissDialog(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
  }

  /**
   * Items are matched by identity against the items found by id in the drawer menu. Each of the
   * four page entries opens CMSActivity with its own "parent" code: about 1, customer service 2,
   * terms 3, privacy 4. Returning false tells NavigationView not to show the tapped item as
   * selected.
   */
  private boolean onDrawerItemSelected(NavigationView navigationView, Context context, MenuItem menuItem) {
    if (menuItem == navigationView.getMenu().findItem(R.id.about)) {
      startActivity(new Intent(context, CMSActivity.class).putExtra("parent", 1));
    } else if (menuItem == navigationView.getMenu().findItem(R.id.customer_service)) {
      startActivity(new Intent(context, CMSActivity.class).putExtra("parent", 2));
    } else if (menuItem == navigationView.getMenu().findItem(R.id.terms_conditions)) {
      startActivity(new Intent(context, CMSActivity.class).putExtra("parent", 3));
    } else if (menuItem == navigationView.getMenu().findItem(R.id.privacy_policy)) {
      startActivity(new Intent(context, CMSActivity.class).putExtra("parent", 4));
    } else if (menuItem == navigationView.getMenu().findItem(R.id.contact)) {
      startActivity(new Intent(context, ContactUsActivity.class));
    } else if (menuItem == navigationView.getMenu().findItem(R.id.agora)) {
      // The agora and seller zone targets come from the application and can be null.
      // setupCmsMenuVisibility shows these entries only when the matching class is present.
      startActivity(new Intent(context, ((MobikulApplication) getApplication()).getAgoraActivityClass()));
    } else if (menuItem == navigationView.getMenu().findItem(R.id.seller_zone)) {
      startActivity(new Intent(context, ((MobikulApplication) getApplication()).getSellerZoneActivityClass()));

    }
    return false;
  }

  /**
   * CLEAR_TOP together with SINGLE_TOP brings back an existing HomeActivity in the task and drops
   * the screens above it, instead of stacking a new copy.
   */
  private boolean onHomeMenuSelected(MenuItem menuItem) {
    mDrawerLayout.closeDrawers();
    Intent serviceIntent = new Intent(DrawerActivity.this, HomeActivity.class);
    serviceIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(serviceIntent);
    return true;
  }

  private boolean onCategoryMenuSelected(Category category, MenuItem menuItem) {
    startActivity(NavigationIntents.createCatalogIntent(DrawerActivity.this, category));
    mDrawerLayout.closeDrawers();
    return true;
  }

  /**
   * The chosen code is turned into a Locale and compared with the first configured locale. Locale
   * equality also checks the country, so code "fr" does not equal a current fr-FR locale. An equal
   * locale only closes the drawer and returns false.
   */
  private boolean onLanguageMenuSelected(Language language, MenuItem menuItem) {
    mDrawerLayout.closeDrawers();

    if (!new Locale(language.getCode()).equals(getBaseContext().getResources().getConfiguration().getLocales().get(0))) {
      String abbreviation = language.getCode();
      // The language id, its code and a changed flag are saved before the restart, so the splash
      // screen sees the new choice.
      PrefsStore.setLangId(DrawerActivity.this, language.getId());
      PrefsStore.setIsoSelected(DrawerActivity.this, abbreviation);
      PrefsStore.setIsLang(DrawerActivity.this, true);

      menuItem.setChecked(true);
      // Cached data from the old language is dropped so the restarted app loads everything again.
      mRoomDBHelper.clearData();

      setLocale(abbreviation);

      // Restart the app from the splash screen in a fresh task
      Intent serviceIntent = new Intent(getBaseContext(), SplashScreenActivity.class);
      // CLEAR_TASK only takes effect together with NEW_TASK. Together they wipe the whole back
      // stack, and finish() then closes this screen as well.
      serviceIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
      serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(serviceIntent);
      finish();

      return true;
    }
    return false;
  }

  /**
   * Each entry's key is the display name and its value is the currency id. Only the id is compared
   * with the stored id and saved. Choosing the current currency just closes the drawer and returns
   * false.
   */
  private boolean onCurrencyMenuSelected(Map.Entry currency, MenuItem menuItem) {
    mDrawerLayout.closeDrawers();

    if (!currency.getValue().equals(PrefsStore.getCurrencyId(DrawerActivity.this))) {
      PrefsStore.setCurrencyId(DrawerActivity.this, (String) currency.getValue());

      menuItem.setChecked(true);
      mRoomDBHelper.clearData();

      // Restart the app from the splash screen in a fresh task
      Intent serviceIntent = new Intent(getBaseContext(), SplashScreenActivity.class);
      serviceIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
      serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(serviceIntent);
      finish();

      return true;
    }
    return false;
  }

  /**
   * The two labels come from string resources, and the selection handler compares against those
   * same resources. Changing a label in one place keeps both sides in step.
   */
  private void showCameraSearchDialog() {
    CharSequence[] options = new CharSequence[]{getResources().getString(R.string.scan_text), getResources().getString(R.string.scan_image)};
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(DrawerActivity.this);
    dialogBuilder.setTitle(getResources().getString(R.string.camera_search));
    dialogBuilder.setItems(options, (dialog, which) -> onCameraSearchOptionSelected(DrawerActivity.this, options, dialog, which));
    dialogBuilder.setNegativeButton("Cancel", DrawerActivity::dismissDialog);
    AlertDialog dialog = dialogBuilder.create();
    dialog.setOnShowListener(dialogInterface -> styleNegativeButton(dialog, DrawerActivity.this, dialogInterface));
    dialog.show();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The result is only used when it is the camera search request, it succeeded and it carries
    // data. Any other result falls through to the base class alone.
    if (requestCode == RC_CAMERA_SEARCH && resultCode == RESULT_OK && data != null) {
      // The text found by the camera search goes into the search box
      String query = data.getStringExtra(IntentKeys.SEARCH_QUERY);
      // Passing true submits the query. Because onQueryTextSubmit returns false, the search view
      // starts the searchable activity set in onCreateOptionsMenu.
      searchView.setQuery(query, true);
    }
  }

  /**
   * Parses cmsTabsXml and makes visible the drawer page entries named by the tab elements under
   * the first cms_tabs element. This step only ever shows these four entries, never hides them, so
   * their starting visibility is whatever the menu resource sets.
   */
  private void setupCmsMenuVisibility(NavigationView navigationView) {
    if (AllowedModules.cmsTabsXml != null) {
      try {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = dbf.newDocumentBuilder();
        InputSource is = new InputSource(new StringReader(AllowedModules.cmsTabsXml));

        Document doc = db.parse(is);

        NodeList mainList = doc.getElementsByTagName("cms_tabs");
        if (mainList.getLength() > 0) {
          Element rootElem = (Element) mainList.item(0);
          NodeList tabs = rootElem.getElementsByTagName("tab");
          for (int i = 0; i < tabs.getLength(); i++) {
            Element tab = (Element) tabs.item(i);
            // Tab text must match a case label exactly, including case and spacing. Any other tab
            // text is ignored.
            switch (tab.getTextContent()) {
              case "About Us":
                navigationView.getMenu().findItem(R.id.about).setVisible(true);
                break;

              case "Customer Service":
                navigationView.getMenu().findItem(R.id.customer_service).setVisible(true);
                break;

              case "Privacy Policy":
                navigationView.getMenu().findItem(R.id.privacy_policy).setVisible(true);
                break;

              case "Terms and Conditions":
                navigationView.getMenu().findItem(R.id.terms_conditions).setVisible(true);
                break;
            }
          }
        }
        // Seller zone depends on the admin id, with "" and "0" both meaning none, and on the seller
        // module being in the app; agora on its module alone. When cmsTabsXml is null or fails to
        // parse, this step is skipped and the visibility is left as it was.
        MobikulApplication application = (MobikulApplication) getApplication();
        if (!PrefsStore.getIdAdmin(this).isEmpty() && !PrefsStore.getIdAdmin(this).equals("0")
                && application.getSellerZoneActivityClass() != null) {
          navigationView.getMenu().findItem(R.id.seller_zone).setVisible(true);
        } else {
          navigationView.getMenu().findItem(R.id.seller_zone).setVisible(false);
        }
        navigationView.getMenu().findItem(R.id.agora).setVisible(application.getAgoraActivityClass() != null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // Registered outside the XML branch, so drawer items respond even when cmsTabsXml is null or
    // fails to parse.
    navigationView.setNavigationItemSelectedListener(menuItem -> onDrawerItemSelected(navigationView, DrawerActivity.this, menuItem));
  }

  /**
   * Loads the icon for a drawer item through the shared Volley image loader. For an image that is
   * not cached, Volley first calls onResponse at once with a null bitmap, so the placeholder shows
   * until a second call brings the bitmap. A failed load also ends on the placeholder.
   */
  public void drawableFromUrl(String url, MenuItem item) {
    VolleySingleton.getInstance(this).getImageLoader().get(url, new ImageLoader.ImageListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        item.setIcon(ContextCompat.getDrawable(DrawerActivity.this, R.drawable.ic_category_icon));
      }

      @Override
      public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        if (response.getBitmap() != null) {
          item.setIcon(new BitmapDrawable(getResources(), response.getBitmap()));
        } else {
          item.setIcon(ContextCompat.getDrawable(DrawerActivity.this, R.drawable.ic_category_icon));
        }
      }
    });
  }

  /**
   * Each handler of this kind closes the drawer and opens UserDetailsActivity with an "option"
   * code. The codes used here are: wishlist 0, addresses 1, order history 2, dashboard 4, returns
   * 5, credit slips 6, personal info 7, vouchers 8, seller profile 9, seller products 11, seller
   * orders 12, seller request 13, personal data 14.
   */
  public void ShowAddresses(View v) {
    mDrawerLayout.closeDrawers();
    Intent serviceIntent = new Intent(DrawerActivity.this, UserDetailsActivity.class);
    serviceIntent.putExtra("option", 1);
    startActivity(serviceIntent);
  }

  public void ShowChatLayout(View v) {
    mDrawerLayout.closeDrawers();
    // The chat screen class is supplied by the application object rather than named here.
    Intent serviceIntent = new Intent(DrawerActivity.this, ((MobikulApplication) getApplication()).getChatActivityClass());
    startActivity(serviceIntent);
  }

  public void ShowCreditSlips(View v) {
    mDrawerLayout.closeDrawers();
    Intent serviceIntent = new Intent(DrawerActivity.this, UserDetailsActivity.class);
    serviceIntent.putExtra("option", 6);
    startActivity(serviceIntent);
  }

  public void ShowDashboard(View v) {
    mDrawerLayout.closeDrawers();
    Intent serviceIntent = new Intent(DrawerActivity.this, UserDetailsActivity.class);
    serviceIntent.putExtra("option", 4);
    startActivity(serviceIntent);
  }

  public void ShowMerchandiseReturns(View v) {
    mDrawerLayout.closeDrawers();
    Intent serviceIntent = new Intent(DrawerActivity.this, UserDetailsActivity.class);
    serviceIntent.putExtra("option", 5);
    startActivity(serviceIntent);
  }

  public void ShowNotifications(View v) {
    mDrawerLayout.closeDrawers();
    // A view's context is the activity hosting it, so tapping the bell while already on
    // NotificationActivity does nothing. Otherwise CLEAR_TOP drops any screens above an existing
    // NotificationActivity in the task.
    if (!(v.getContext() instanceof NotificationActivity)) {
      removeAllBottomSelection();
      Intent serviceIntent = new Intent(DrawerActivity.this, NotificationActivity.class);
      serviceIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(serviceIntent);
    }
  }

  public void ShowOrderHistory(View v) {
    mDrawerLayout.closeDrawers();
    Intent serviceIntent = new Intent(DrawerActivity.this, UserDetailsActivity.class);
    serviceIntent.putExtra("option", 2);
    startActivity(serviceIntent);
  }

  public void ShowPersonalInfo(View v) {
    mDrawerLayout.closeDrawers();
    // The clicked view's tag must be a String or null; any other type fails the cast. The tag is
    // forwarded as the personal info extra.
    String accessData = (String) v.getTag();
    Intent serviceIntent = new Intent(DrawerActivity.this, UserDetailsActivity.class);
    serviceIntent.putExtra("option", 7);
    serviceIntent.putExtra(IntentKeys.PERSONAL_INFO, accessData);
    startActivity(serviceIntent);
  }

  public void ShowVouchers(View v) {
    mDrawerLayout.closeDrawers();
    Intent serviceIntent = new Intent(DrawerActivity.this, UserDetailsActivity.class);
    serviceIntent.putExtra("option", 8);
    startActivity(serviceIntent);
  }

  public void ShowWishlist(View v) {
    mDrawerLayout.closeDrawers();
    Intent serviceIntent = new Intent(DrawerActivity.this, UserDetailsActivity.class);
    serviceIntent.putExtra("option", 0);
    startActivity(serviceIntent);
  }

  /**
   * Stores the toggle in mDrawerToggle and also returns it. Opening or closing the drawer
   * invalidates the options menu, which makes onPrepareOptionsMenu refresh the cart badge. The
   * hamburger indicator is replaced by the nav_other icon.
   */
  public ActionBarDrawerToggle getToggle(DrawerLayout drawerLayout, Context context) {
    this.mDrawerToggle = new ActionBarDrawerToggle((Activity) context, drawerLayout, R.string.open_drawer, R.string.close_drawer) {
      @Override
      public void onDrawerClosed(View drawerView) {
        invalidateOptionsMenu();
      }

      @Override
      public void onDrawerOpened(View drawerView) {
        invalidateOptionsMenu();
      }
    };
    mDrawerToggle.setDrawerIndicatorEnabled(false);
    mDrawerToggle.setHomeAsUpIndicator(R.drawable.nav_other);
    drawerLayout.addDrawerListener(mDrawerToggle);
    return mDrawerToggle;
  }

  /**
   * Asks for confirmation first. Only the positive button sends the stored token and admin id to
   * the logout endpoint.
   */
  public void logOut(View v) {
    mDrawerLayout.closeDrawers();
    AlertDialog dialog = new AlertDialog.Builder(this)
            .setMessage(R.string.logout_message)
            .setPositiveButton(getString(R.string.logout), new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                HashMap<String, String> params = new HashMap<>();
                params.put("token", PrefsStore.getToken(DrawerActivity.this));
                params.put("id_admin", PrefsStore.getIdAdmin(DrawerActivity.this));

                new RegistrationRequest(DrawerActivity.this, getClass().getName()).setEndpoint(ApiEndpoints.LOGOUT_URL).setParams(params).setListener(response -> onLogoutResponse(dialogInterface, response)).send();
              }

              // Local customer data is cleared only after the server reply arrives, whatever its
              // content. The menu is then invalidated so the cart badge is redrawn from the
              // now-empty preferences, and the logout screen is opened.
              private void onLogoutResponse(DialogInterface dialogInterface, String response) {
                PrefsStore.getEditor(DrawerActivity.this, "CustomerData").clear().apply();
                invalidateOptionsMenu();
                dialogInterface.dismiss();
                startActivity(NavigationIntents.getLogoutIntent(DrawerActivity.this));
              }
            }).create();
    dialog.show();
  }

  public void myPersonalData(View v) {
    mDrawerLayout.closeDrawers();
    // Uses toString on the tag, so the view must carry a non-null tag.
    String accessData = v.getTag().toString();
    Intent serviceIntent = new Intent(DrawerActivity.this, UserDetailsActivity.class);
    serviceIntent.putExtra("accessData", accessData);
    serviceIntent.putExtra("option", 14);
    startActivity(serviceIntent);
  }

  public void onClickAccountNavigation(View v) {
    // Skipped when already on the profile screen. Logged-out users are sent to the login screen
    // instead of the profile.
    if (!(v.getContext() instanceof ProfileActivity)) {
      removeAllBottomSelection();

      if (!PrefsStore.isLoggedIn(this)) {
        startActivity(NavigationIntents.getLoginIntent(DrawerActivity.this, null));
      } else {
        startActivity(new Intent(DrawerActivity.this, ProfileActivity.class));
      }
    }
  }

  public void onClickAllCategories(View v) {
    if (!(v.getContext() instanceof CatalogActivity)) {
      removeAllBottomSelection();
      // Passes no category, unlike the drawer entries, which pass the chosen one.
      startActivity(NavigationIntents.createCatalogIntent(DrawerActivity.this, null));
    }
  }

  public void onClickHomeNavigation(View v) {
    if (!(v.getContext() instanceof HomeActivity)) {
      removeAllBottomSelection();
      Intent i = new Intent(DrawerActivity.this, HomeActivity.class);
      // Without SINGLE_TOP, CLEAR_TOP drops the screens above an existing HomeActivity and
      // delivers the intent to a fresh copy in the standard launch mode.
      i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(i);
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // The toggle must be told about configuration changes to resync its indicator. mDrawerToggle
    // is set in onCreate, so this relies on onCreate having run.
    mDrawerToggle.onConfigurationChanged(newConfig);
  }

  /**
   * Order matters here. The shell layout is set before any findViewById, and the toolbar becomes
   * the support action bar before getSupportActionBar is read. The toggle is created after
   * mDrawerLayout is bound.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.drawer_main_layout);
    this.frame = findViewById(R.id.frame);
    this.mainProgressBar = findViewById(R.id.loading_indicator);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    ActionBar ab = getSupportActionBar();
    Log.e("jordan", "Jordan Print");

    FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
    firebaseMessaging.getToken().addOnCompleteListener(DrawerActivity::logFcmToken);
    // When the bar has a non-empty title, it is replaced by a custom black text view that always
    // shows the app name, with the home button enabled to open the drawer.
    if (ab != null && ab.getTitle() != null && !ab.getTitle().equals("")) {
      TextView titleTextView = new TextView(getApplicationContext());
      RelativeLayout.LayoutParams slp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      titleTextView.setLayoutParams(slp);
      titleTextView.setText(getString(R.string.app_name));
      titleTextView.setTextColor(Color.BLACK);
      titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
      ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
      ab.setCustomView(titleTextView);
      ab.setDisplayHomeAsUpEnabled(true);
      ab.setElevation(Float.parseFloat("5"));
      ab.setDisplayShowTitleEnabled(false);
    }
    this.mDrawerLayout = findViewById(R.id.drawer_layout);

    // The scrim colour is black with alpha 0x80 out of 0xFF, about half opacity, laid over the
    // content while the drawer is open.
    this.mDrawerLayout.setDrawerShadow(R.color.BlackOpacity, GravityCompat.END);
    mDrawerLayout.setScrimColor(Color.parseColor("#80000000"));
    this.mBottomNavigationView = findViewById(R.id.bottom_bar);

    this.mDrawerToggle = getToggle(mDrawerLayout, this);

    this.mBottomBarHome = findViewById(R.id.bottom_bar_home);
    this.mBottomBarCategory = findViewById(R.id.bottom_bar_category);
    this.mBottomBarNotification = findViewById(R.id.bottom_bar_notification);
    this.mBottomBarProfile = findViewById(R.id.bottom_bar_account);

    gson = new Gson();

    // The notification permission only exists as a runtime permission from Android 13 (TIRAMISU).
    // It is requested only when it is currently denied.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
      ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
    }
  }

  /**
   * Builds the toolbar menu each time it is created. This covers the search view styling, the
   * searchable target, the camera and cart click listeners, the cart badge, the live suggestion
   * pipeline and the expand and collapse swaps between the cart and camera items.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu options from XML
    getMenuInflater().inflate(R.menu.drawer_menu, menu);
    // Get the SearchView and set the searchable configuration
    MenuItem searchItem = menu.findItem(R.id.action_search);
    searchView = (SearchView) searchItem.getActionView();
    searchView.setIconifiedByDefault(false);
    AutoCompleteTextView searchEditText = searchView.findViewById(R.id.search_src_text);
    searchEditText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_search), null, null, null);
    searchEditText.setHintTextColor(getResources().getColor(R.color.secondary));
    searchEditText.setTextColor(getResources().getColor(R.color.secondary));
    ((SearchView) searchItem.getActionView()).setIconified(true);

    ImageView closeButton = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
    closeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_dismiss));
    ImageView search = searchView.findViewById(androidx.appcompat.R.id.search_mag_icon);
    search.setImageResource(R.drawable.ic_search);
    searchView.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);

    // Searches are handled by CatalogActivity
    SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
    // Ties the search view to CatalogActivity's searchable configuration, so a submitted query
    // launches CatalogActivity with a search intent.
    if (searchManager != null) {
      searchView.setSearchableInfo(searchManager.getSearchableInfo(new ComponentName(DrawerActivity.this, CatalogActivity.class)));
    }
    itemCart = menu.findItem(R.id.action_cart);
    itemPickCamera = menu.findItem(R.id.action_pick_camera);
    itemPickCamera.setOnMenuItemClickListener(this::onPickCameraClicked);

    // The cart icon must be a LayerDrawable for the cast to succeed. BadgeUtils draws the stored
    // cart item count onto it.
    LayerDrawable icon = (LayerDrawable) itemCart.getIcon();
    BadgeUtils.setBadgeCount(this, icon, PrefsStore.getItemsCart(DrawerActivity.this));
    itemCart.setOnMenuItemClickListener(this::onCartClicked);

    // Shared by the query listener, which refills it, and the suggestion listener, which reads it.
    // Each onCreateOptionsMenu call gets a fresh list.
    final List<ProductSuggestion> suggestions = new ArrayList<>();
    final String[] from = new String[]{"suggest_text_1"};
    final int[] to = new int[]{android.R.id.text1};
    // Maps the suggest_text_1 column to text1 in each row layout. It starts with no cursor until
    // the first reply builds one.
    final CursorAdapter suggestionAdapter = new SimpleCursorAdapter(this, R.layout.layout_search_item, null, from, to, 0);
    searchView.setSuggestionsAdapter(suggestionAdapter);
    searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
      @Override
      public boolean onSuggestionSelect(int position) {
        return false;
      }

      @Override
      public boolean onSuggestionClick(int position) {
        // Cursor rows are built in the same order as the list, so the clicked position indexes the
        // list directly.
        String product_id = suggestions.get(position).getId();
        String product_name = suggestions.get(position).getName();

        // The whole suggestion list goes along as Product2 objects carrying only id and name. For
        // suggestions A, B and C, tapping row 1 opens B with a list of all three.
        ArrayList<Product2> productList = new ArrayList<>();

        for (ProductSuggestion productSuggestion : suggestions) {
          Product2 product = new Product2();
          product.setProductId(productSuggestion.getId());
          product.setProductName(productSuggestion.getName());
          productList.add(product);

        }
        Intent mIntent = new Intent(DrawerActivity.this, ((MobikulApplication) getApplication()).getProductActivityClass());
        mIntent.putExtra(IntentKeys.PRODUCT_ID, product_id);
        mIntent.putExtra(IntentKeys.PRODUCT_NAME, product_name);
        mIntent.putParcelableArrayListExtra("productList", productList);
        startActivity(mIntent);
        return true;
      }
    });
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextChange(String query) {
        try {
          // URL-encodes the text as UTF-8, so "red shoes" becomes "red+shoes". UTF-8 is a charset
          // every Java runtime must support.
          query = URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }

        final HashMap<String, String> param = new HashMap<>();
        param.clear();
        param.put("key", query);

        new RegistrationRequest(DrawerActivity.this, getClass().getName()).setEndpoint(ApiEndpoints.SEARCH_URL).setParams(param).setListener(response -> showSuggestions(suggestions, suggestionAdapter, response)).send();
        return true;
      }

      private void showSuggestions(List<ProductSuggestion> suggestions, CursorAdapter suggestionAdapter, String response) {
        Document xmlResponse = getDocument(response);
        // A reply that does not parse, or whose suggestions value comes back empty, leaves the
        // previous list and cursor in place. Only a non-empty reply clears and refills them.
        if (xmlResponse != null && !getValueFromDocument(xmlResponse, "suggestions").equals("")) {
          suggestions.clear();
          try {
            NodeList nodeList = xmlResponse.getElementsByTagName("suggestions");
            for (int j = 0; j < nodeList.getLength(); j++) {
              Element suggestionsElement = (Element) nodeList.item(j);
              NodeList suggestionNodes = suggestionsElement.getElementsByTagName("suggestion");
              for (int i = 0; i < suggestionNodes.getLength(); i++) {
                Element element = (Element) suggestionNodes.item(i);
                // Each suggestion element is read for its first id_product and name children, so
                // both must be present for the entry to be added.
                String product_id = element.getElementsByTagName("id_product").item(0).getTextContent();
                String product_name = element.getElementsByTagName("name").item(0).getTextContent();
                suggestions.add(new ProductSuggestion(product_id, product_name));
              }
            }
            // CursorAdapter needs an _id column, filled here with the row index. The product name
            // fills both the display column and the intent data column.
            String[] columns = new String[]{BaseColumns._ID, "suggest_text_1", "suggest_intent_data"};
            MatrixCursor recsCursor = new MatrixCursor(columns);
            for (int i = 0; i < suggestions.size(); i++) {
              String[] row = {Integer.toString(i), suggestions.get(i).getName(), suggestions.get(i).getName()};
              recsCursor.addRow(row);
            }
            // changeCursor closes the previous cursor, so each reply leaves only one cursor open.
            suggestionAdapter.changeCursor(recsCursor);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }

      @Override
      public boolean onQueryTextSubmit(String newText) {
        // Returning false lets the search view handle submission itself, using the searchable info
        // set above.
        return false;
      }
    });
    searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
      @Override
      public boolean onMenuItemActionExpand(MenuItem item) {
        // While search is expanded, the field may take the whole toolbar width, the cart is hidden
        // and the camera search action is shown. Collapsing reverses the swap.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        itemCart.setVisible(false);
        itemPickCamera.setVisible(true);
        return true;
      }

      @Override
      public boolean onMenuItemActionCollapse(MenuItem item) {
        itemCart.setVisible(true);
        itemPickCamera.setVisible(false);
        return true;
      }
    });
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // navigation
    if (item.getItemId() == android.R.id.home) {
      mDrawerLayout.openDrawer(GravityCompat.START);
      return true;
    }

    if (item.getItemId() == 1000) {
      Toast.makeText(DrawerActivity.this, "askjdd", Toast.LENGTH_LONG).show();
    }

    // Anything not handled above goes to the toggle first and then to the base class.
    return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // Runs after every invalidateOptionsMenu call, such as a drawer open or close, or a logout. It
    // rebinds the items and redraws the badge from the stored count, so the cart number stays
    // current.
    itemCart = menu.findItem(R.id.action_cart);
    itemPickCamera = menu.findItem(R.id.action_pick_camera);
    LayerDrawable icon = (LayerDrawable) itemCart.getIcon();
    BadgeUtils.setBadgeCount(DrawerActivity.this, icon, PrefsStore.getItemsCart(DrawerActivity.this));
    return super.onPrepareOptionsMenu(menu);
  }

  public void removeAllBottomSelection() {
    mBottomBarHome.setSelected(false);
    mBottomBarCategory.setSelected(false);
    mBottomBarNotification.setSelected(false);
    mBottomBarProfile.setSelected(false);
  }

  public void requestForSeller(View v) {
    mDrawerLayout.closeDrawers();
    Intent serviceIntent = new Intent(DrawerActivity.this, UserDetailsActivity.class);
    serviceIntent.putExtra("option", 13);
    startActivity(serviceIntent);
  }

  /**
   * Also makes the bar visible. It only sets the given tab and does not clear the others, so
   * callers clear them first if needed. A null tab makes the switch throw.
   */
  public void setBottomBarSelected(BottomBarItem tab) {
    mBottomNavigationView.setVisibility(View.VISIBLE);
    switch (tab) {
      case HOME:
        mBottomBarHome.setSelected(true);
        break;
      case CATALOG:
        mBottomBarCategory.setSelected(true);
        break;
      case NOTIFICATION:
        mBottomBarNotification.setSelected(true);
        break;
      case PROFILE:
        mBottomBarProfile.setSelected(true);
        break;
      default:
        mBottomBarHome.setSelected(true);
        break;
    }
  }

  public void setBottomBarVisibility(boolean isVisible) {
    if (isVisible) {
      mBottomNavigationView.setVisibility(View.VISIBLE);
    } else {
      mBottomNavigationView.setVisibility(View.GONE);
    }
  }

  /**
   * Can be called repeatedly: the dynamic entries 999 to 1002 are removed first, and entries from
   * the menu resource are left alone. The whole body is wrapped in a try, so any failure logs and
   * stops the rebuild partway.
   */
  public void setupDrawerContent() {
    try {
      String xml = AllowedModules.menuXml;
      final NavigationView navigationView = findViewById(R.id.nav_view);
      navigationView.setItemIconTintList(null);
      categories.clear();
      final Menu menuNav = navigationView.getMenu();
      // Drop the dynamic entries added by an earlier call
      menuNav.removeItem(1000);
      menuNav.removeItem(1001);
      menuNav.removeItem(1002);
      menuNav.removeItem(999);
      // If menuXml is null or fails to parse, this block is skipped. The Home entry and the
      // category submenu are then missing, but languages, currencies and page entries are still
      // built.
      try {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = dbf.newDocumentBuilder();
        InputSource is = new InputSource(new StringReader(xml));
        Document doc = db.parse(is);
        NodeList mainList = doc.getElementsByTagName("root_category");

        // getElementsByTagName searches all descendants in document order. A category's own name
        // and id therefore have to come before any nested under children to be picked.
        for (int i = 0; i < mainList.getLength(); i++) {
          Element rootElem = (Element) mainList.item(i);

          Category category = new Category();
          if (rootElem.getElementsByTagName("name").getLength() > 0) {
            category.setCatName(rootElem.getElementsByTagName("name").item(0).getTextContent());
          }
          if (rootElem.getElementsByTagName("id_category").getLength() > 0) {
            category.setCatCode(rootElem.getElementsByTagName("id_category").item(0).getTextContent());
          }
          if (rootElem.getElementsByTagName("img_icon").getLength() > 0) {
            category.setImage(rootElem.getElementsByTagName("img_icon").item(0).getTextContent());
          }
          if (rootElem.getElementsByTagName("children").getLength() > 0) {
            category.setFlag(true);
          }
          // A root_category without id_category is dropped. The presence of any children element
          // marks the category as having subcategories.
          if (category.getCatCode() != null) {
            categories.add(category);
          }
        }

        MenuItem homeItem = menuNav.add(R.id.main_drawer_group, 999, 0, getString(R.string.home));
        homeItem.setIcon(R.drawable.ic_home_icon);
        homeItem.setOnMenuItemClickListener(this::onHomeMenuSelected);

        final SubMenu categorySubMenu = menuNav.addSubMenu(R.id.main_drawer_group, 1000, 0, R.string.category);
        for (int j = 0; j < categories.size(); j++) {
          final Category category = categories.get(j);

          // Each entry's icon is fetched in the background from its img_icon URL, with the
          // placeholder shown until it loads.
          MenuItem menuItem = categorySubMenu.add(category.getCatName()).setOnMenuItemClickListener(item -> onCategoryMenuSelected(category, item));
          drawableFromUrl(category.getImage(), menuItem);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      List<Language> languageList = AllowedModules.languages;
      // Skipped when the language list is null or empty. Each entry's icon is the first letter of
      // the language name drawn on a circle, so an empty name throws and ends the rebuild.
      if (languageList != null && languageList.size() > 0) {
        final SubMenu languageMenu = menuNav.addSubMenu(R.id.main_drawer_group, 1001, 0, getString(R.string.language));
        for (int k = 0; k < AllowedModules.languages.size(); k++) {
          final Language language = (Language) AllowedModules.languages.get(k);

          MenuItem menuItem = languageMenu.add(language.getName()).setOnMenuItemClickListener(item -> onLanguageMenuSelected(language, item));
          LayerDrawable langIcon = (LayerDrawable) ContextCompat.getDrawable(this, R.drawable.ic_circle);
          if (langIcon != null) {
            menuItem.setIcon(LetterIconUtils.createLetterIcon(langIcon, language.getName().charAt(0)));
          }
          // The entry matching the current first locale is checked, using the same Locale equality
          // as onLanguageMenuSelected.
          if (new Locale(language.getCode()).equals(getBaseContext().getResources().getConfiguration().getLocales().get(0))) {
            menuItem.setChecked(true);
          }
        }
      }

      HashMap<String, String> currencyList = AllowedModules.currencies;
      // HashMap iteration order is unspecified, so the order of the currency entries can differ
      // from the server's order.
      if (currencyList != null && currencyList.size() > 0) {
        final SubMenu currencyMenu = menuNav.addSubMenu(R.id.main_drawer_group, 1002, 0, getString(R.string.currency));
        for (Map.Entry currencyVal : currencyList.entrySet()) {
          MenuItem item = currencyMenu.add((CharSequence) currencyVal.getKey()).setOnMenuItemClickListener(item1 -> onCurrencyMenuSelected(currencyVal, item1));
          LayerDrawable currencyIcon = (LayerDrawable) ContextCompat.getDrawable(this, R.drawable.ic_circle);
          if (currencyIcon != null) {
            item.setIcon(LetterIconUtils.createLetterIcon(currencyIcon, ((String) currencyVal.getKey()).charAt(0)));
          }
          // The entry whose id equals the stored currency id is shown as checked.
          if (currencyVal.getValue().equals(PrefsStore.getCurrencyId(DrawerActivity.this))) {
            item.setChecked(true);
          }
        }
      }

      MenuItem settingSubMenu = menuNav.getItem(menuNav.size() - 1);
      settingSubMenu.setTitle(settingSubMenu.getTitle());

      // Runs last, after the dynamic entries exist. It is also the step that attaches the drawer's
      // item selected listener.
      setupCmsMenuVisibility(navigationView);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  public void showSellerCollection(View v) {
    mDrawerLayout.closeDrawers();
    Intent serviceIntent = new Intent(DrawerActivity.this, ((MobikulApplication) getApplication()).getSellerCollectionActivityClass());
    // The seller collection screen class comes from the application, and it is given the stored
    // seller id.
    serviceIntent.putExtra(IntentKeys.SELLER_ID, PrefsStore.getSellerId(DrawerActivity.this));
    startActivity(serviceIntent);
  }

  public void showSellerOrder(View v) {
    mDrawerLayout.closeDrawers();
    Intent serviceIntent = new Intent(DrawerActivity.this, UserDetailsActivity.class);
    serviceIntent.putExtra("option", 12);
    startActivity(serviceIntent);
  }

  public void showSellerProducts(View v) {
    mDrawerLayout.closeDrawers();
    Intent serviceIntent = new Intent(DrawerActivity.this, UserDetailsActivity.class);
    serviceIntent.putExtra("option", 11);
    startActivity(serviceIntent);
  }

  public void showSellerProfile(View v) {
    mDrawerLayout.closeDrawers();
    Intent serviceIntent = new Intent(DrawerActivity.this, UserDetailsActivity.class);
    serviceIntent.putExtra("option", 9);
    startActivity(serviceIntent);
  }

  /**
   * The four bottom bar tabs that setBottomBarSelected can mark as selected.
   */
  public enum BottomBarItem {
    HOME,
    CATALOG,
    NOTIFICATION,
    PROFILE,
  }
}
