/*
 * Finds the ViewDataBinding class for a layout resource id of this module and builds it over an
 * inflated view, after checking the view's tag. A static SparseIntArray, filled once in the static
 * initializer, turns each R.layout id into a small internal id. getDataBinder reads that id,
 * requires a tag on the root view, and passes the view to one of two switch methods, chosen by
 * which block of 50 the id falls in. Each switch case accepts the view only if its tag equals one
 * exact string for that layout, and throws otherwise. collectDependencies names three further
 * mappers, and no instance state is kept: all lookups read the shared static table.
 */
package com.lorvilia.prestashop_app;

import app.databinding.AccountBinding;
import app.databinding.AccountDetailBinding;
import app.databinding.ActionButtonBinding;
import app.databinding.AddAddressLayoutBinding;
import app.databinding.AddressBindingImpl;
import app.databinding.AddressDetailBinding;
import app.databinding.AddressItemBindingImpl;
import app.databinding.AddressSubItemBindingImpl;
import app.databinding.BannerItemBinding;
import app.databinding.CartItemBindingImpl;
import app.databinding.CartRuleItemBinding;
import app.databinding.CatalogScreenBinding;
import app.databinding.CategoryCardBinding;
import app.databinding.CategoryItemBinding;
import app.databinding.CategoryItemBindingImpl;
import app.databinding.CategoryListBindingImpl;
import app.databinding.CategoryTitleBinding;
import app.databinding.CheckoutBinding;
import app.databinding.ClickableProductImageBinding;
import app.databinding.CustomerFormBinding2;
import app.databinding.CustomerFormBinding3;
import app.databinding.DialogButtonsBinding;
import app.databinding.FileItemBindingImpl;
import app.databinding.HomeBinding;
import app.databinding.ItemDetailBinding;
import app.databinding.ListSectionBinding;
import app.databinding.ListWithEmptyBinding;
import app.databinding.LoadingFabBinding;
import app.databinding.MessageItemBinding;
import app.databinding.OrderCardBinding2;
import app.databinding.OrderCardContentBinding;
import app.databinding.OrderDetailsBinding2;
import app.databinding.OrderItemBinding;
import app.databinding.PaymentLayoutBinding;
import app.databinding.PriceRangeBinding;
import app.databinding.ProductCardBinding;
import app.databinding.ProductDetailBinding2;
import app.databinding.ProductDetailBinding3;
import app.databinding.ProductImageBinding2;
import app.databinding.ProductItemBinding;
import app.databinding.ProductItemBinding2;
import app.databinding.ProductItemBinding5;
import app.databinding.ProductItemBindingImpl;
import app.databinding.ProductRelatedBinding;
import app.databinding.ProductTinyBinding;
import app.databinding.ProfileFormBinding;
import app.databinding.RadioOptionBindingImpl;
import app.databinding.RegistrationFormBindingImpl;
import app.databinding.ReturnDetailsBinding;
import app.databinding.ReturnProductItemBinding;
import app.databinding.ReturnRowBinding;
import app.databinding.ReviewFormBinding2;
import app.databinding.ReviewItemBinding;
import app.databinding.SearchBinding;
import app.databinding.SearchBinding2;
import app.databinding.SearchListBinding;
import app.databinding.SimpleListBinding;
import app.databinding.SimpleRecyclerBinding;
import app.databinding.ToggleRowBinding;
import app.databinding.ViewPagerTabBinding;
import app.databinding.VoucherItemBindingImpl;
import app.databinding.WebPageBinding;
import app.databinding.WebPageLayoutBinding;
import app.databinding.WishlistItemBinding2;
import app.databinding.TextInputBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's layout resource ids to their binding classes. Each layout gets an internal id
 * from 1 to 65, and that id picks the constructor. A layout id that is not in internalIdByLayoutId
 * gives null, so other mappers can handle it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The values run from 1 to 65 with no gaps, sorted by layout name, and are used both as switch
   * labels in the two create methods and as values in internalIdByLayoutId. getDataBinder computes
   * (id - 1) / 50 to choose a method, so ids 1 to 50 must have their case in
   * createBindingForFirstRange and ids 51 to 65 must have theirs in createBindingForSecondRange.
   */
  private static final int LAYOUT_ACTIVITYCATALOG = 1;
  private static final int LAYOUT_ACTIVITYCONTACTUS = 2;
  private static final int LAYOUT_ACTIVITYCUSTOMERPROFILE = 3;
  private static final int LAYOUT_ACTIVITYHOME = 4;
  private static final int LAYOUT_ACTIVITYLOGIN = 5;
  private static final int LAYOUT_ACTIVITYORDERCONFIRMATION = 6;
  private static final int LAYOUT_ACTIVITYORDERDETAILS = 7;
  private static final int LAYOUT_ACTIVITYPAYMENTWEBVIEW = 8;
  private static final int LAYOUT_ACTIVITYPRODUCT = 9;
  private static final int LAYOUT_ACTIVITYREGISTER = 10;
  private static final int LAYOUT_ACTIVITYSUBCATEGORY = 11;
  private static final int LAYOUT_ACTIVITYVIEWUSERPERSONALDATA = 12;
  private static final int LAYOUT_ADDADDRESSLAYOUT = 13;
  private static final int LAYOUT_ADDNEWWISHLIST = 14;
  private static final int LAYOUT_ADDRESSITEM = 15;
  private static final int LAYOUT_ADDRESSSUBITEM = 16;
  private static final int LAYOUT_BILLINGLAYOUT = 17;
  private static final int LAYOUT_CARTPRODUCT = 18;
  private static final int LAYOUT_CATEGORYITEMBLOCK = 19;
  private static final int LAYOUT_CREDITSLIPITEM = 20;
  private static final int LAYOUT_EMPTYLAYOUT = 21;
  private static final int LAYOUT_FILTERLAYOUT = 22;
  private static final int LAYOUT_FILTERRANGE = 23;
  private static final int LAYOUT_FRAGMENTCATALOG = 24;
  private static final int LAYOUT_FRAGMENTCHECKOUTDELIVERYMETHOD = 25;
  private static final int LAYOUT_FRAGMENTFINGERPRINTAUTHENTICATIONDIALOG = 26;
  private static final int LAYOUT_FRAGMENTHOMEPAGEPRODUCTCOLLECTION = 27;
  private static final int LAYOUT_FRAGMENTORDERLIST = 28;
  private static final int LAYOUT_FRAGMENTORDERMESSAGE = 29;
  private static final int LAYOUT_FRAGMENTORDERSUMMARY = 30;
  private static final int LAYOUT_FRAGMENTVOUCHERS = 31;
  private static final int LAYOUT_GUESTACCOUNTACTIVITY = 32;
  private static final int LAYOUT_GUESTDAILOG = 33;
  private static final int LAYOUT_HOMEPAGEEXTRABANNER = 34;
  private static final int LAYOUT_HOMEPAGERBANNER = 35;
  private static final int LAYOUT_HOMEPRODUCTITEM = 36;
  private static final int LAYOUT_ITEMCATALOGGRID = 37;
  private static final int LAYOUT_ITEMCATALOGLIST = 38;
  private static final int LAYOUT_ITEMCATALOGPAGECATEGORY = 39;
  private static final int LAYOUT_ITEMCHECKOUTCARRIERS = 40;
  private static final int LAYOUT_ITEMDOWNLOADS = 41;
  private static final int LAYOUT_ITEMEXTRAHOMESLIDER = 42;
  private static final int LAYOUT_ITEMHOMEDEFAULTPRODUCTCAROUSALS = 43;
  private static final int LAYOUT_ITEMHOMEFEATUREDCATEGORY = 44;
  private static final int LAYOUT_ITEMHOMEPAGEVIEWALL = 45;
  private static final int LAYOUT_ITEMORDERMESSAGE = 46;
  private static final int LAYOUT_ITEMORDERSLIST = 47;
  private static final int LAYOUT_MERCHANDISEITEM = 48;
  private static final int LAYOUT_MERCHANDISEITEMDETAILS = 49;
  /**
   * 50 is the last id for which (id - 1) / 50 is 0, so this layout's case lives in the first
   * create method.
   */
  private static final int LAYOUT_NOTIFY = 50;
  /**
   * 51 is the first id in the second block: (51 - 1) / 50 = 1, so this id and every id up to 65 go
   * to createBindingForSecondRange.
   */
  private static final int LAYOUT_ORDERPRODUCT = 51;
  private static final int LAYOUT_ORDERSUMMARY = 52;
  private static final int LAYOUT_ORDERVOUCHER = 53;
  private static final int LAYOUT_PACKPRODUCTS = 54;
  private static final int LAYOUT_PERSONALINFOEDIT = 55;
  private static final int LAYOUT_PRODUCTSLIDER = 56;
  private static final int LAYOUT_REASONDIALOGBOX = 57;
  private static final int LAYOUT_REVIEWFORM = 58;
  private static final int LAYOUT_REVIEWLAYOUT = 59;
  private static final int LAYOUT_RMAPRODUCTITEM = 60;
  private static final int LAYOUT_VIEWWISHLIST = 61;
  private static final int LAYOUT_VOUCHERITEM = 62;
  private static final int LAYOUT_WISHLISTFRAGMENT = 63;
  private static final int LAYOUT_WISHLISTITEM = 64;
  /**
   * 65 is the largest id. A new layout would take 66 and still fall in block 1. An id of 101 or
   * more would give block 2, which getDataBinder does not dispatch, so such a layout would get
   * null.
   */
  private static final int LAYOUT_WISHLISTPRODUCTITEM = 65;

  /**
   * Keyed by R.layout resource id, with the internal LAYOUT_ id as value. It is filled once in the
   * static block at the end of the class and only read afterwards, so every instance shares the
   * same table.
   */
  private static final SparseIntArray internalIdByLayoutId;

  /**
   * The mapper holds no per-instance data; all of its state is the static table, so separate
   * instances behave identically.
   */
  public DataBinderMapperImpl() {}

  /**
   * Returns a new list on every call. The list holds one fresh instance each of three other
   * mappers: the androidx base adapters mapper and the mappers of the prestashopbasemodule and
   * prestashopsociallogin packages. Layouts owned by those modules are not in
   * internalIdByLayoutId, so this class on its own finds no binding for them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 3 matches the three mappers added below; adding a fourth only makes the list
    // grow.
    List<DataBinderMapper> mappers = new ArrayList<>(3);
    mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    mappers.add(new com.lorvilia.prestashopbasemodule.DataBinderMapperImpl());
    mappers.add(new com.lorvilia.prestashopsociallogin.DataBinderMapperImpl());
    return mappers;
  }

  /**
   * Builds the binding for a single root view in four steps: map the layout id to an internal id,
   * return null if it is unknown, require a non-null tag, then choose the create method by block.
   * For example, R.layout.cart_product maps to 18, and (18 - 1) / 50 is 0.
   * createBindingForFirstRange then returns a CartItemBindingImpl if the tag is
   * "layout/cart_product_0".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a missing key. Since no internal id is 0, the test id > 0
    // separates mapped layouts from unmapped ones without any exception.
    int id = internalIdByLayoutId.get(layoutId);
    if (id > 0) {
      // The tag is read once and passed down, so the create methods compare the same object that
      // the null check saw.
      Object tag = view.getTag();
      // A mapped layout whose root view has no tag is an error, not a case of "not mine": the
      // RuntimeException ends the lookup instead of returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Bindings are created in blocks of 50 internal ids per method.
      int range = (id - 1) / 50;
      // Integer division rounds down, so ids 1 to 50 give 0 and ids 51 to 100 give 1. With ids
      // capped at 65, these two branches cover every mapped layout.
      if (range == 0) {
        return createBindingForFirstRange(component,view,id,tag);
      }
      // Only two blocks are dispatched. An internal id of 101 or more would pass the earlier
      // checks, skip both branches and reach the null below.
      if (range == 1) {
        return createBindingForSecondRange(component,view,id,tag);
      }
    }
    // Reached for unmapped layouts (id 0) and for internal ids beyond the two blocks handled
    // above.
    return null;
  }

  /**
   * Overload for layouts whose content is an array of root views. For a mapped layout it only
   * requires that the first view has a tag, throwing RuntimeException otherwise. It constructs no
   * binding, so every call that gets past the check returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The null and length tests come first so that views[0] is read only when the array has an
    // element. An empty array or an unmapped layout goes straight to null.
    if(views != null && views.length != 0&&internalIdByLayoutId.get(layoutId) > 0){
      // Only the first view's tag is examined; the tags of the remaining views are not checked.
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Handles internal ids 1 to 50. Each case compares the tag with one fixed string and either
   * constructs the matching binding over the view or throws IllegalArgumentException naming the
   * layout and the tag received. Suppose the internal id is 1 but the view is tagged
   * "layout/item_catalog_list_0". The activity_catalog case then throws rather than building a
   * ViewPagerTabBinding over a view from another layout.
   */
  private final ViewDataBinding createBindingForFirstRange(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch (internalId) {
    case  LAYOUT_ACTIVITYCATALOG: {
          // The string literal is the receiver of equals, so a tag of any other type, or a string
          // that differs in any character, fails the test and falls through to the throw. The null
          // check in getDataBinder means tag is never null here.
          if ("layout/activity_catalog_0".equals(tag)) {
            // Each binding constructor gets the same component and view that getDataBinder was
            // given. The pairing of layout to binding class is recorded only in these cases, so
            // changing which class binds a layout means editing its case.
            return new ViewPagerTabBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_catalog is invalid. Received: " + tag);
      }
    case  LAYOUT_ACTIVITYCONTACTUS: {
          if ("layout/activity_contact_us_0".equals(tag)) {
            return new ProfileFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact_us is invalid. Received: " + tag);
      }
    case  LAYOUT_ACTIVITYCUSTOMERPROFILE: {
          if ("layout/activity_customer_profile_0".equals(tag)) {
            return new AccountDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_customer_profile is invalid. Received: " + tag);
      }
    case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new HomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
      }
    case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new AccountBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
    case  LAYOUT_ACTIVITYORDERCONFIRMATION: {
          if ("layout/activity_order_confirmation_0".equals(tag)) {
            return new WebPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_confirmation is invalid. Received: " + tag);
      }
    case  LAYOUT_ACTIVITYORDERDETAILS: {
          if ("layout/activity_order_details_0".equals(tag)) {
            return new OrderDetailsBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_details is invalid. Received: " + tag);
      }
    case  LAYOUT_ACTIVITYPAYMENTWEBVIEW: {
          if ("layout/activity_payment_web_view_0".equals(tag)) {
            return new WebPageLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_payment_web_view is invalid. Received: " + tag);
      }
    case  LAYOUT_ACTIVITYPRODUCT: {
          if ("layout/activity_product_0".equals(tag)) {
            return new ProductDetailBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_product is invalid. Received: " + tag);
      }
    // The internal id, not the tag, picks the case. A view tagged "layout/activity_login_0" that
    // arrives with id 10 throws here instead of getting the AccountBinding of case 5.
    case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new RegistrationFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
      }
    case  LAYOUT_ACTIVITYSUBCATEGORY: {
          if ("layout/activity_subcategory_0".equals(tag)) {
            return new ProductDetailBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_subcategory is invalid. Received: " + tag);
      }
    case  LAYOUT_ACTIVITYVIEWUSERPERSONALDATA: {
          if ("layout/activity_view_user_personal_data_0".equals(tag)) {
            return new DialogButtonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_view_user_personal_data is invalid. Received: " + tag);
      }
    case  LAYOUT_ADDADDRESSLAYOUT: {
          if ("layout/add_address_layout_0".equals(tag)) {
            return new AddAddressLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for add_address_layout is invalid. Received: " + tag);
      }
    case  LAYOUT_ADDNEWWISHLIST: {
          if ("layout/add_new_wishlist_0".equals(tag)) {
            return new TextInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for add_new_wishlist is invalid. Received: " + tag);
      }
    case  LAYOUT_ADDRESSITEM: {
          if ("layout/address_item_0".equals(tag)) {
            return new AddressItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for address_item is invalid. Received: " + tag);
      }
    case  LAYOUT_ADDRESSSUBITEM: {
          if ("layout/address_sub_item_0".equals(tag)) {
            return new AddressSubItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for address_sub_item is invalid. Received: " + tag);
      }
    case  LAYOUT_BILLINGLAYOUT: {
          if ("layout/billing_layout_0".equals(tag)) {
            return new AddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for billing_layout is invalid. Received: " + tag);
      }
    case  LAYOUT_CARTPRODUCT: {
          if ("layout/cart_product_0".equals(tag)) {
            return new CartItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cart_product is invalid. Received: " + tag);
      }
    case  LAYOUT_CATEGORYITEMBLOCK: {
          if ("layout/category_item_block_0".equals(tag)) {
            return new CategoryTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for category_item_block is invalid. Received: " + tag);
      }
    case  LAYOUT_CREDITSLIPITEM: {
          if ("layout/creditslip_item_0".equals(tag)) {
            return new OrderCardContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for creditslip_item is invalid. Received: " + tag);
      }
    case  LAYOUT_EMPTYLAYOUT: {
          if ("layout/empty_layout_0".equals(tag)) {
            return new ItemDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_layout is invalid. Received: " + tag);
      }
    case  LAYOUT_FILTERLAYOUT: {
          if ("layout/filter_layout_0".equals(tag)) {
            return new PaymentLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for filter_layout is invalid. Received: " + tag);
      }
    case  LAYOUT_FILTERRANGE: {
          if ("layout/filter_range_0".equals(tag)) {
            return new PriceRangeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for filter_range is invalid. Received: " + tag);
      }
    case  LAYOUT_FRAGMENTCATALOG: {
          if ("layout/fragment_catalog_0".equals(tag)) {
            return new CatalogScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_catalog is invalid. Received: " + tag);
      }
    case  LAYOUT_FRAGMENTCHECKOUTDELIVERYMETHOD: {
          if ("layout/fragment_checkout_delivery_method_0".equals(tag)) {
            return new SearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_checkout_delivery_method is invalid. Received: " + tag);
      }
    case  LAYOUT_FRAGMENTFINGERPRINTAUTHENTICATIONDIALOG: {
          if ("layout/fragment_fingerprint_authentication_dialog_0".equals(tag)) {
            return new ActionButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fingerprint_authentication_dialog is invalid. Received: " + tag);
      }
    case  LAYOUT_FRAGMENTHOMEPAGEPRODUCTCOLLECTION: {
          if ("layout/fragment_home_page_product_collection_0".equals(tag)) {
            return new SimpleRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_page_product_collection is invalid. Received: " + tag);
      }
    case  LAYOUT_FRAGMENTORDERLIST: {
          if ("layout/fragment_order_list_0".equals(tag)) {
            return new ListWithEmptyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_list is invalid. Received: " + tag);
      }
    case  LAYOUT_FRAGMENTORDERMESSAGE: {
          if ("layout/fragment_order_message_0".equals(tag)) {
            return new SearchListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_message is invalid. Received: " + tag);
      }
    case  LAYOUT_FRAGMENTORDERSUMMARY: {
          if ("layout/fragment_order_summary_0".equals(tag)) {
            return new AddressDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_summary is invalid. Received: " + tag);
      }
    case  LAYOUT_FRAGMENTVOUCHERS: {
          if ("layout/fragment_vouchers_0".equals(tag)) {
            return new ListSectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vouchers is invalid. Received: " + tag);
      }
    case  LAYOUT_GUESTACCOUNTACTIVITY: {
          if ("layout/guest_account_activity_0".equals(tag)) {
            return new CustomerFormBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for guest_account_activity is invalid. Received: " + tag);
      }
    case  LAYOUT_GUESTDAILOG: {
          if ("layout/guest_dailog_0".equals(tag)) {
            return new ToggleRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for guest_dailog is invalid. Received: " + tag);
      }
    case  LAYOUT_HOMEPAGEEXTRABANNER: {
          if ("layout/home_page_extra_banner_0".equals(tag)) {
            return new ClickableProductImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home_page_extra_banner is invalid. Received: " + tag);
      }
    case  LAYOUT_HOMEPAGERBANNER: {
          if ("layout/home_pager_banner_0".equals(tag)) {
            return new ProductImageBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for home_pager_banner is invalid. Received: " + tag);
      }
    case  LAYOUT_HOMEPRODUCTITEM: {
          if ("layout/home_product_item_0".equals(tag)) {
            return new ProductItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_product_item is invalid. Received: " + tag);
      }
    // item_catalog_grid (37) and item_catalog_list (38) are separate layouts with separate binding
    // classes. A grid view that reaches the list case, or the reverse, fails the tag test.
    case  LAYOUT_ITEMCATALOGGRID: {
          if ("layout/item_catalog_grid_0".equals(tag)) {
            return new ProductItemBinding5(component, view);
          }
          throw new IllegalArgumentException("The tag for item_catalog_grid is invalid. Received: " + tag);
      }
    case  LAYOUT_ITEMCATALOGLIST: {
          if ("layout/item_catalog_list_0".equals(tag)) {
            return new ProductTinyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_catalog_list is invalid. Received: " + tag);
      }
    case  LAYOUT_ITEMCATALOGPAGECATEGORY: {
          if ("layout/item_catalog_page_category_0".equals(tag)) {
            return new CategoryItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_catalog_page_category is invalid. Received: " + tag);
      }
    case  LAYOUT_ITEMCHECKOUTCARRIERS: {
          if ("layout/item_checkout_carriers_0".equals(tag)) {
            return new RadioOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_checkout_carriers is invalid. Received: " + tag);
      }
    case  LAYOUT_ITEMDOWNLOADS: {
          if ("layout/item_downloads_0".equals(tag)) {
            return new FileItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_downloads is invalid. Received: " + tag);
      }
    case  LAYOUT_ITEMEXTRAHOMESLIDER: {
          if ("layout/item_extra_home_slider_0".equals(tag)) {
            return new CategoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_extra_home_slider is invalid. Received: " + tag);
      }
    case  LAYOUT_ITEMHOMEDEFAULTPRODUCTCAROUSALS: {
          if ("layout/item_home_default_product_carousals_0".equals(tag)) {
            return new CategoryListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_default_product_carousals is invalid. Received: " + tag);
      }
    case  LAYOUT_ITEMHOMEFEATUREDCATEGORY: {
          if ("layout/item_home_featured_category_0".equals(tag)) {
            return new CategoryCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_featured_category is invalid. Received: " + tag);
      }
    case  LAYOUT_ITEMHOMEPAGEVIEWALL: {
          if ("layout/item_home_page_view_all_0".equals(tag)) {
            return new ProductCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_page_view_all is invalid. Received: " + tag);
      }
    case  LAYOUT_ITEMORDERMESSAGE: {
          if ("layout/item_order_message_0".equals(tag)) {
            return new MessageItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_message is invalid. Received: " + tag);
      }
    case  LAYOUT_ITEMORDERSLIST: {
          if ("layout/item_orders_list_0".equals(tag)) {
            return new OrderCardBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_orders_list is invalid. Received: " + tag);
      }
    case  LAYOUT_MERCHANDISEITEM: {
          if ("layout/merchandise_item_0".equals(tag)) {
            return new ReturnRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for merchandise_item is invalid. Received: " + tag);
      }
    case  LAYOUT_MERCHANDISEITEMDETAILS: {
          if ("layout/merchandise_item_details_0".equals(tag)) {
            return new ReturnDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for merchandise_item_details is invalid. Received: " + tag);
      }
    // Id 50 is the last case of the first block; every id from 1 to 50 has a case in this switch.
    case  LAYOUT_NOTIFY: {
          if ("layout/notify_0".equals(tag)) {
            return new BannerItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for notify is invalid. Received: " + tag);
      }
    }
    // Reached only for an internal id that has no case above. getDataBinder sends only ids 1 to 50
    // here, and each of those has a case.
    return null;
  }

  /**
   * Handles internal ids 51 to 65 the same way as the first method: exact tag match, then
   * construction, otherwise IllegalArgumentException. A new layout with an id from 66 to 100 must
   * get its case here, because getDataBinder sends that whole block to this method.
   */
  private final ViewDataBinding createBindingForSecondRange(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch (internalId) {
    // Example: R.layout.order_product maps to 51, (51 - 1) / 50 = 1, so getDataBinder lands here.
    // A view tagged "layout/order_product_0" then yields an OrderItemBinding.
    case  LAYOUT_ORDERPRODUCT: {
          if ("layout/order_product_0".equals(tag)) {
            return new OrderItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for order_product is invalid. Received: " + tag);
      }
    case  LAYOUT_ORDERSUMMARY: {
          if ("layout/order_summary_0".equals(tag)) {
            return new CheckoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for order_summary is invalid. Received: " + tag);
      }
    case  LAYOUT_ORDERVOUCHER: {
          if ("layout/order_voucher_0".equals(tag)) {
            return new CartRuleItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for order_voucher is invalid. Received: " + tag);
      }
    case  LAYOUT_PACKPRODUCTS: {
          if ("layout/pack_products_0".equals(tag)) {
            return new ProductItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for pack_products is invalid. Received: " + tag);
      }
    case  LAYOUT_PERSONALINFOEDIT: {
          if ("layout/personal_info_edit_0".equals(tag)) {
            return new CustomerFormBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_info_edit is invalid. Received: " + tag);
      }
    case  LAYOUT_PRODUCTSLIDER: {
          if ("layout/product_slider_0".equals(tag)) {
            return new SimpleListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for product_slider is invalid. Received: " + tag);
      }
    case  LAYOUT_REASONDIALOGBOX: {
          if ("layout/reason_dialogbox_0".equals(tag)) {
            return new SearchBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for reason_dialogbox is invalid. Received: " + tag);
      }
    // review_form (58) and review_layout (59) are distinct ids with distinct binding classes. A
    // view of one that reaches the other's case through a wrong layout id is rejected by the tag
    // test.
    case  LAYOUT_REVIEWFORM: {
          if ("layout/review_form_0".equals(tag)) {
            return new ReviewFormBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for review_form is invalid. Received: " + tag);
      }
    case  LAYOUT_REVIEWLAYOUT: {
          if ("layout/review_layout_0".equals(tag)) {
            return new ReviewItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for review_layout is invalid. Received: " + tag);
      }
    case  LAYOUT_RMAPRODUCTITEM: {
          if ("layout/rma_product_item_0".equals(tag)) {
            return new ReturnProductItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rma_product_item is invalid. Received: " + tag);
      }
    case  LAYOUT_VIEWWISHLIST: {
          if ("layout/view_wishlist_0".equals(tag)) {
            return new ProductRelatedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_wishlist is invalid. Received: " + tag);
      }
    case  LAYOUT_VOUCHERITEM: {
          if ("layout/voucher_item_0".equals(tag)) {
            return new VoucherItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for voucher_item is invalid. Received: " + tag);
      }
    case  LAYOUT_WISHLISTFRAGMENT: {
          if ("layout/wishlist_fragment_0".equals(tag)) {
            return new LoadingFabBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for wishlist_fragment is invalid. Received: " + tag);
      }
    case  LAYOUT_WISHLISTITEM: {
          if ("layout/wishlist_item_0".equals(tag)) {
            return new WishlistItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for wishlist_item is invalid. Received: " + tag);
      }
    // Id 65 is the highest internal id and the last case of the second block.
    case  LAYOUT_WISHLISTPRODUCTITEM: {
          if ("layout/wishlist_product_item_0".equals(tag)) {
            return new ProductItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for wishlist_product_item is invalid. Received: " + tag);
      }
    }
    // Null for internal ids with no case in this switch; each id from 51 to 65 has one above.
    return null;
  }

  static {
    // Runs once when the class is initialised, before any getDataBinder call can read the table.
    // The capacity of 65 equals the number of put calls below, so the array holds every entry
    // without growing.
    internalIdByLayoutId = new SparseIntArray(65);
    // Each put maps an R.layout resource id to its internal id. A layout put twice keeps only the
    // later value. Two layouts given the same internal id would both reach one case, where the tag
    // test rejects whichever tag does not match.
    internalIdByLayoutId.put(R.layout.activity_catalog, LAYOUT_ACTIVITYCATALOG);
    internalIdByLayoutId.put(R.layout.activity_contact_us, LAYOUT_ACTIVITYCONTACTUS);
    internalIdByLayoutId.put(R.layout.activity_customer_profile, LAYOUT_ACTIVITYCUSTOMERPROFILE);
    internalIdByLayoutId.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    internalIdByLayoutId.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    internalIdByLayoutId.put(R.layout.activity_order_confirmation, LAYOUT_ACTIVITYORDERCONFIRMATION);
    internalIdByLayoutId.put(R.layout.activity_order_details, LAYOUT_ACTIVITYORDERDETAILS);
    internalIdByLayoutId.put(R.layout.activity_payment_web_view, LAYOUT_ACTIVITYPAYMENTWEBVIEW);
    internalIdByLayoutId.put(R.layout.activity_product, LAYOUT_ACTIVITYPRODUCT);
    internalIdByLayoutId.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    internalIdByLayoutId.put(R.layout.activity_subcategory, LAYOUT_ACTIVITYSUBCATEGORY);
    internalIdByLayoutId.put(R.layout.activity_view_user_personal_data, LAYOUT_ACTIVITYVIEWUSERPERSONALDATA);
    internalIdByLayoutId.put(R.layout.add_address_layout, LAYOUT_ADDADDRESSLAYOUT);
    internalIdByLayoutId.put(R.layout.add_new_wishlist, LAYOUT_ADDNEWWISHLIST);
    internalIdByLayoutId.put(R.layout.address_item, LAYOUT_ADDRESSITEM);
    internalIdByLayoutId.put(R.layout.address_sub_item, LAYOUT_ADDRESSSUBITEM);
    internalIdByLayoutId.put(R.layout.billing_layout, LAYOUT_BILLINGLAYOUT);
    internalIdByLayoutId.put(R.layout.cart_product, LAYOUT_CARTPRODUCT);
    internalIdByLayoutId.put(R.layout.category_item_block, LAYOUT_CATEGORYITEMBLOCK);
    internalIdByLayoutId.put(R.layout.creditslip_item, LAYOUT_CREDITSLIPITEM);
    internalIdByLayoutId.put(R.layout.empty_layout, LAYOUT_EMPTYLAYOUT);
    internalIdByLayoutId.put(R.layout.filter_layout, LAYOUT_FILTERLAYOUT);
    internalIdByLayoutId.put(R.layout.filter_range, LAYOUT_FILTERRANGE);
    internalIdByLayoutId.put(R.layout.fragment_catalog, LAYOUT_FRAGMENTCATALOG);
    internalIdByLayoutId.put(R.layout.fragment_checkout_delivery_method, LAYOUT_FRAGMENTCHECKOUTDELIVERYMETHOD);
    internalIdByLayoutId.put(R.layout.fragment_fingerprint_authentication_dialog, LAYOUT_FRAGMENTFINGERPRINTAUTHENTICATIONDIALOG);
    internalIdByLayoutId.put(R.layout.fragment_home_page_product_collection, LAYOUT_FRAGMENTHOMEPAGEPRODUCTCOLLECTION);
    internalIdByLayoutId.put(R.layout.fragment_order_list, LAYOUT_FRAGMENTORDERLIST);
    internalIdByLayoutId.put(R.layout.fragment_order_message, LAYOUT_FRAGMENTORDERMESSAGE);
    internalIdByLayoutId.put(R.layout.fragment_order_summary, LAYOUT_FRAGMENTORDERSUMMARY);
    internalIdByLayoutId.put(R.layout.fragment_vouchers, LAYOUT_FRAGMENTVOUCHERS);
    internalIdByLayoutId.put(R.layout.guest_account_activity, LAYOUT_GUESTACCOUNTACTIVITY);
    internalIdByLayoutId.put(R.layout.guest_dailog, LAYOUT_GUESTDAILOG);
    internalIdByLayoutId.put(R.layout.home_page_extra_banner, LAYOUT_HOMEPAGEEXTRABANNER);
    internalIdByLayoutId.put(R.layout.home_pager_banner, LAYOUT_HOMEPAGERBANNER);
    internalIdByLayoutId.put(R.layout.home_product_item, LAYOUT_HOMEPRODUCTITEM);
    internalIdByLayoutId.put(R.layout.item_catalog_grid, LAYOUT_ITEMCATALOGGRID);
    internalIdByLayoutId.put(R.layout.item_catalog_list, LAYOUT_ITEMCATALOGLIST);
    internalIdByLayoutId.put(R.layout.item_catalog_page_category, LAYOUT_ITEMCATALOGPAGECATEGORY);
    internalIdByLayoutId.put(R.layout.item_checkout_carriers, LAYOUT_ITEMCHECKOUTCARRIERS);
    internalIdByLayoutId.put(R.layout.item_downloads, LAYOUT_ITEMDOWNLOADS);
    internalIdByLayoutId.put(R.layout.item_extra_home_slider, LAYOUT_ITEMEXTRAHOMESLIDER);
    internalIdByLayoutId.put(R.layout.item_home_default_product_carousals, LAYOUT_ITEMHOMEDEFAULTPRODUCTCAROUSALS);
    internalIdByLayoutId.put(R.layout.item_home_featured_category, LAYOUT_ITEMHOMEFEATUREDCATEGORY);
    internalIdByLayoutId.put(R.layout.item_home_page_view_all, LAYOUT_ITEMHOMEPAGEVIEWALL);
    internalIdByLayoutId.put(R.layout.item_order_message, LAYOUT_ITEMORDERMESSAGE);
    internalIdByLayoutId.put(R.layout.item_orders_list, LAYOUT_ITEMORDERSLIST);
    internalIdByLayoutId.put(R.layout.merchandise_item, LAYOUT_MERCHANDISEITEM);
    internalIdByLayoutId.put(R.layout.merchandise_item_details, LAYOUT_MERCHANDISEITEMDETAILS);
    // The last entry of the first block (id 50); the entries below map to ids handled by
    // createBindingForSecondRange.
    internalIdByLayoutId.put(R.layout.notify, LAYOUT_NOTIFY);
    internalIdByLayoutId.put(R.layout.order_product, LAYOUT_ORDERPRODUCT);
    internalIdByLayoutId.put(R.layout.order_summary, LAYOUT_ORDERSUMMARY);
    internalIdByLayoutId.put(R.layout.order_voucher, LAYOUT_ORDERVOUCHER);
    internalIdByLayoutId.put(R.layout.pack_products, LAYOUT_PACKPRODUCTS);
    internalIdByLayoutId.put(R.layout.personal_info_edit, LAYOUT_PERSONALINFOEDIT);
    internalIdByLayoutId.put(R.layout.product_slider, LAYOUT_PRODUCTSLIDER);
    internalIdByLayoutId.put(R.layout.reason_dialogbox, LAYOUT_REASONDIALOGBOX);
    internalIdByLayoutId.put(R.layout.review_form, LAYOUT_REVIEWFORM);
    internalIdByLayoutId.put(R.layout.review_layout, LAYOUT_REVIEWLAYOUT);
    internalIdByLayoutId.put(R.layout.rma_product_item, LAYOUT_RMAPRODUCTITEM);
    internalIdByLayoutId.put(R.layout.view_wishlist, LAYOUT_VIEWWISHLIST);
    internalIdByLayoutId.put(R.layout.voucher_item, LAYOUT_VOUCHERITEM);
    internalIdByLayoutId.put(R.layout.wishlist_fragment, LAYOUT_WISHLISTFRAGMENT);
    internalIdByLayoutId.put(R.layout.wishlist_item, LAYOUT_WISHLISTITEM);
    // The final entry gives the highest id, 65. A layout missing from this table is never bound by
    // this mapper even if it has a case above, because getDataBinder returns null before reaching
    // the switch.
    internalIdByLayoutId.put(R.layout.wishlist_product_item, LAYOUT_WISHLISTPRODUCTITEM);
  }
}
