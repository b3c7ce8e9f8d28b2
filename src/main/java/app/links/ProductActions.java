/*
 * Carries out the buttons of a product detail screen: adding to the cart, adding to or toggling
 * wishlists, posting a review, sharing, stepping to the next or previous product of a list, and
 * showing or hiding info panels as fragments. Most server actions build a flat XML body from a
 * parameter map under one root element, send it with RegistrationRequest, and handle the reply in
 * a matching callback that dismisses the shared progress dialog and updates PrefsStore or the
 * bound views. Wishlist adds take one of two paths, chosen by FeatureFlags.singleWishlistMode: a
 * single toggle request, or fetching the customer's lists first and picking one. Cart adds read
 * the selected combination and the customization state from the hosting ProductActivity, and a
 * successful add pops the customization fragment off the back stack. Review submission needs
 * showReviewDialog first, since that call creates the form binding and sheet that
 * validateAndSubmitReview reads.
 */
package app.links;

import app.databinding.ProductDetailBinding;
import app.databinding.ReviewFormBinding;

import app.account.CustomizationFragment;
import app.account.ProductDescriptionFragment;
import app.account.ProductInfoFragment;
import app.account.ReviewsFragment;
import app.account.SpecificationsFragment;

import app.network.RegistrationRequest;

import app.util.PrefsStore;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorvilia.prestashop_app.MobikulApplication;
import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.activity.CartActivity;
import com.lorvilia.prestashop_app.activity.ProductActivity;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashop_app.model.Product2;
import com.lorvilia.prestashop_app.model.Wishlist;
import com.lorvilia.prestashopbasemodule.activity.BaseActivity;

import app.network.ProgressDialogHelper;

import app.api.ApiEndpoints;
import constants.IntentKeys;
import config.FeatureFlags;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ProductActions {
  /**
   * Must be a BaseActivity, since the constructor casts it, and for most actions a
   * ProductActivity, whose public fields and HTML getters supply the combination selection,
   * customization state and panel content.
   */
  private Context context;
  /**
   * Set only by showReviewDialog; validateAndSubmitReview does nothing while it is null.
   */
  private ReviewFormBinding reviewBinding;
  private Product2 product;
  private ProductDetailBinding productBinding;
  private BaseActivity baseActivity;
  /**
   * Product entries whose codes are compared with the activity's selected combination code; must
   * be non-null for addToCart and addToWishlist, which call size on it.
   */
  private List combinations;
  private ArrayList products;
  /**
   * Position of this product in products, found in the constructor; stays 0 when the list is null
   * or holds no matching id.
   */
  private int currentIndex = 0;
  private String controllerUrl;
  private BottomSheetDialog bottomSheetDialog;
  /**
   * Shared tap time for shareProduct (2000 ms window) and showReviewDialog (1000 ms window), so a
   * tap on one also holds off the other. Example: share at 10000 ms elapsed, review tap at 10600
   * gives 600 < 1000, so the review tap is ignored.
   */
  private long lastClickTime=0;

  /**
   * The products argument must be an ArrayList because it is cast, and the whole list is later
   * passed on to the next or previous product screen. Example: ids [5, 9, 12] with this product's
   * id 9 set currentIndex to 1.
   */
  public ProductActions(Context context, Product2 product, ProductDetailBinding productDetailBinding, List combinations, List products, String controllerUrl) {
    this.context = context;
    this.product = product;
    this.productBinding = productDetailBinding;
    this.baseActivity = (BaseActivity) context;
    this.combinations = combinations;
    this.products = (ArrayList) products;
    this.controllerUrl = controllerUrl;
    if (products != null) {
      for (int index = 0; index < products.size(); index++) {
        if (product.getProductId().equals(((Product2) products.get(index)).getProductId())) {
          currentIndex = index;
          break;
        }
      }
    }
  }

  /**
   * Adds the product, with an optional combination, to one wishlist with quantity 1. id_wishlist
   * is sent only when non-null and non-empty; handleWishlistsResponse passes null when the
   * wishlists value is empty. The reply goes to handleWishlistAddedResponse.
   */
  private void addToWishlistWithCombination(String id_product_attr, String id_wishlist) {
    HashMap params = new HashMap();

    if (id_wishlist != null && !id_wishlist.isEmpty()) {
      params.put("id_wishlist", id_wishlist);
    }
    params.put("id_customer", String.valueOf(PrefsStore.getCustomerId(context)));
    params.put("operation", "add");
    params.put("id_product", product.getProductId());
    params.put("id_product_attribute", id_product_attr);
    params.put("quantity", "1");

    String xmlString = "";
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      DocumentBuilder builder = factory.newDocumentBuilder();
      DOMImplementation domImpl = builder.getDOMImplementation();
      // Each request body in this class has this same root with one child named for the operation;
      // parameters become that child's elements holding text nodes, so special characters in
      // values are escaped by the serializer.
      Document doc = domImpl.createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
      doc.setXmlVersion("1.0");
      doc.setXmlStandalone(true);
      Node root = doc.getDocumentElement();

      Element appElement = doc.createElement("managewishlist");
      root.appendChild(appElement);

      // Child elements follow HashMap iteration order, not the order of the put calls above, so
      // this code does not fix the element order of the body.
      for (Map.Entry<String, String> param : ((HashMap<String, String>) params).entrySet()) {
        Element tempElement = doc.createElement(param.getKey());
        tempElement.appendChild(doc.createTextNode(param.getValue()));
        appElement.appendChild(tempElement);
      }

      // create string from xml tree
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      // The serialized tree without an XML declaration, indented, becomes the request body string.
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      StringWriter sw = new StringWriter();
      StreamResult streamResult = new StreamResult(sw);
      DOMSource source = new DOMSource(doc);
      transformer.transform(source, streamResult);
      xmlString = sw.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Sent as a POST; handleWishlistAddedResponse hides the progress bar that onWishlistPicked
    // shows.
    new RegistrationRequest(context, context.getClass().getName())
        .setMethod(RegistrationRequest.methodPost)
        .setEndpoint(ApiEndpoints.MANAGE_WISHLIST)
        .setBody(xmlString)
        .setListener(this::handleWishlistAddedResponse)
        .send();
  }

  /**
   * Toggle path used in single-wishlist mode: the same endpoint is hit whether or not the product
   * is already in the wishlist, and handleWishlistToggleResponse flips the local flag and the icon
   * on success. Progress is shown here and dismissed in that callback.
   */
  private void addToWishlistRequest(String id_product_attr) {
    ProgressDialogHelper.showProgress(context);
    HashMap params = new HashMap();
    params.put("id_customer", String.valueOf(PrefsStore.getCustomerId(context)));
    params.put("id_product", product.getProductId());
    params.put("id_product_attribute", id_product_attr);

    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      DocumentBuilder builder = factory.newDocumentBuilder();
      DOMImplementation domImpl = builder.getDOMImplementation();
      Document doc = domImpl.createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
      doc.setXmlVersion("1.0");
      doc.setXmlStandalone(true);
      Node root = doc.getDocumentElement();

      Element appElement = doc.createElement("addremovewishlistproduct");
      root.appendChild(appElement);

      for (Map.Entry<String, String> param : ((HashMap<String, String>) params).entrySet()) {
        Element tempElement = doc.createElement(param.getKey());
        tempElement.appendChild(doc.createTextNode(param.getValue()));
        appElement.appendChild(tempElement);
      }

      // create string from xml tree
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      StringWriter sw = new StringWriter();
      StreamResult streamResult = new StreamResult(sw);
      DOMSource source = new DOMSource(doc);
      transformer.transform(source, streamResult);
      String xmlString = sw.toString();
      new RegistrationRequest(context, context.getClass().getName())
          .setMethod(RegistrationRequest.methodPost)
          .setEndpoint(ApiEndpoints.ADD_REMOVE_WISHLIST_PRODUCT)
          .setBody(xmlString)
          .setListener(this::handleWishlistToggleResponse)
          .send();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends the params map prepared by addToCart as the body. openCart is carried through the lambda
   * to handleAddToCartResponse, which uses it to choose between opening the cart and showing a
   * dialog. The progress dialog is already showing when this runs.
   */
  private void addProductToCartRequest(boolean openCart, HashMap params) {

    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      DocumentBuilder builder = factory.newDocumentBuilder();
      DOMImplementation domImpl = builder.getDOMImplementation();
      Document doc = domImpl.createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
      doc.setXmlVersion("1.0");
      doc.setXmlStandalone(true);
      Node root = doc.getDocumentElement();

      Element appElement = doc.createElement("addproducttocart");
      root.appendChild(appElement);

      for (Map.Entry<String, String> param : ((HashMap<String, String>) params).entrySet()) {
        Element tempElement = doc.createElement(param.getKey());
        tempElement.appendChild(doc.createTextNode(param.getValue()));
        appElement.appendChild(tempElement);
      }

      // create string from xml tree
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      StringWriter sw = new StringWriter();
      StreamResult streamResult = new StreamResult(sw);
      DOMSource source = new DOMSource(doc);
      transformer.transform(source, streamResult);
      String xmlString = sw.toString();

      new RegistrationRequest(context, context.getClass().getName())
          .setMethod(RegistrationRequest.methodPost)
          .setEndpoint(ApiEndpoints.ADD_PRODUCT_TO_CART)
          .setBody(xmlString)
          .setListener(response -> handleAddToCartResponse(openCart, response))
          .send();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds Wishlist objects from every wishlist element inside each wishlists element, reading id,
   * name and product count; a parse error ends the loop, and the lists read so far are used. With
   * exactly one list the add goes straight to it and progress stays up until
   * handleWishlistAddedResponse. Otherwise a popup anchored on secondaryFab names each list, with
   * the menu item id set to its index in lists so onWishlistPicked can look it up.
   */
  private void showWishlistPicker(Document doc, String id_product_attr) {
    List lists = new ArrayList();
    Element element;
    try {
      NodeList nodes = doc.getElementsByTagName("wishlists");
      for (int i = 0; i < nodes.getLength(); i++) {
        element = (Element) nodes.item(i);
        NodeList wishlistNodes = element.getElementsByTagName("wishlist");
        for (int j = 0; j < wishlistNodes.getLength(); j++) {
          element = (Element) wishlistNodes.item(j);
          lists.add(new Wishlist(
              element.getElementsByTagName("id_wishlist").item(0).getTextContent(),
              element.getElementsByTagName("name").item(0).getTextContent(),
              element.getElementsByTagName("nbProducts").item(0).getTextContent(),
              null, null, null, null));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (lists.size() == 1) {
      addToWishlistWithCombination(id_product_attr, ((Wishlist) lists.get(0)).getWishlist_id());
    } else {
      PopupMenu popupMenu = new PopupMenu(context, productBinding.secondaryFab);

      for (int index = 0; index < lists.size(); index++) {
        popupMenu.getMenu().add(0, index, 0, ((Wishlist) lists.get(index)).getName());
      }
      popupMenu.setOnMenuItemClickListener(item -> onWishlistPicked(id_product_attr, lists, item));
      // Both progress indicators are hidden before the menu shows, since no request is pending
      // until an item is picked.
      productBinding.progressBar.setVisibility(View.GONE);
      ProgressDialogHelper.dismissProgress();
      popupMenu.show();
    }
  }

  /**
   * Unlike the other requests, parameters go through setParams with no setMethod call, and the
   * chosen combination id reaches handleWishlistsResponse through the lambda.
   */
  private void fetchWishlists(String id_product_attr) {
    int customerId = PrefsStore.getCustomerId(context);
    HashMap params = new HashMap();
    params.put("id_customer", String.valueOf(customerId));
    new RegistrationRequest(context, context.getClass().getName())
        .setEndpoint(ApiEndpoints.GET_WISHLISTS)
        .setParams(params)
        .setListener(response -> handleWishlistsResponse(id_product_attr, response))
        .send();
  }

  /**
   * On status "1", id_guest, id_cart and nbProducts are each stored in PrefsStore only when
   * non-empty, so a missing field keeps the stored value. The options menu is then rebuilt, and
   * either CartActivity opens or a confirmation shows. Any other status shows the server message
   * instead.
   */
  private void handleAddToCartResponse(boolean openCart, String response) {
    Document document = baseActivity.getDocument(response);
    if (baseActivity.getValueFromDocument(document, "status").equals("1")) {
      String guest = baseActivity.getValueFromDocument(document, "id_guest");
      if (!guest.isEmpty()) {
        PrefsStore.setGuestId(context, guest);
      }
      String cartId = baseActivity.getValueFromDocument(document, "id_cart");
      if (!cartId.isEmpty()) {
        PrefsStore.setCartId(context, Integer.valueOf(cartId));
      }
      String cartCount = baseActivity.getValueFromDocument(document, "nbProducts");
      if (!cartCount.isEmpty()) {
        PrefsStore.setItemsCart(context, Integer.parseInt(cartCount));
      }

      baseActivity.invalidateOptionsMenu();
      ProgressDialogHelper.dismissProgress();
      if (openCart) {
        baseActivity.startActivity(new Intent(context, CartActivity.class));
      } else {
        new AlertDialog.Builder(context)
            .setMessage(context.getString(R.string.product_added_to_cart))
            .show();
      }

      // After an add that carried an uploaded customization, uploadSuccess is reset, so the next
      // add of a product with required fields needs a new upload. The back stack entry named in
      // showCustomizationFragment is popped inclusively, removing that fragment and any entries
      // above it.
      if (((ProductActivity) context).uploadSuccess) {
        ((ProductActivity) context).uploadSuccess = false;
        FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
        fragmentManager.beginTransaction();
        if (fragmentManager.findFragmentByTag("CustomizationFragment") != null) {
          System.out.println(" ---- COUNT " + fragmentManager.getBackStackEntryCount());
          // pop your fragment
          fragmentManager.popBackStack("CustomizationFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
          System.out.println(" ---- COUNT " + fragmentManager.getBackStackEntryCount());
        }
      }

    } else {
      ProgressDialogHelper.dismissProgress();
      String message = baseActivity.getValueFromDocument(document, "message");
      new AlertDialog.Builder(context).setMessage(message).show();
    }
  }

  /**
   * Menu item ids are indexes into lists, as set in showWishlistPicker. Returning true marks the
   * click as handled; the progress bar shown here is hidden in handleWishlistAddedResponse.
   */
  private boolean onWishlistPicked(String id_product_attr, List lists, MenuItem item) {
    int i = item.getItemId();
    productBinding.progressBar.setVisibility(View.VISIBLE);
    addToWishlistWithCombination(id_product_attr, (((Wishlist) lists.get(i)).getWishlist_id()));
    return true;
  }

  /**
   * When the wishlists value is empty, the add is sent without id_wishlist; otherwise the parsed
   * document goes to showWishlistPicker to choose a list.
   */
  private void handleWishlistsResponse(String id_product_attr, String response) {
    Document doc = baseActivity.getDocument(response);
    String wishlists = baseActivity.getValueFromDocument(doc, "wishlists");
    if (wishlists.matches("")) {
      addToWishlistWithCombination(id_product_attr, null);
      return;
    }
    showWishlistPicker(doc, id_product_attr);
  }

  /**
   * Shows the server message whatever the status. On status "1" the product screen is started
   * again with the same id and name, so the page loads afresh.
   */
  private void handleReviewResponse(String response) {
    Document document = baseActivity.getDocument(response);
    if (document != null) {
      String status = baseActivity.getValueFromDocument(document, "status");
      String message = baseActivity.getValueFromDocument(document, "message");
      Toast.makeText(context, message, Toast.LENGTH_LONG).show();
      ProgressDialogHelper.dismissProgress();

      if (status.equals("1")) {
        // reopen the product page
        Intent intent = new Intent(context, ((MobikulApplication) context.getApplicationContext()).getProductActivityClass());
        intent.putExtra(IntentKeys.PRODUCT_ID, product.getProductId());
        intent.putExtra(IntentKeys.PRODUCT_NAME, product.getProductName());
        context.startActivity(intent);
      }
    }
  }

  /**
   * Both scroll helpers jump the scroll view to its bottom. The toggle methods post them with a
   * 100 ms delay because committed fragment transactions are applied asynchronously, and the new
   * content must be laid out before the scroll can reach it.
   */
  private void scrollToDescription() {
    productBinding.scrollView.fullScroll(View.FOCUS_DOWN);
  }

  private void scrollToSpecification() {
    productBinding.scrollView.fullScroll(View.FOCUS_DOWN);
  }

  /**
   * Does not read the response: every reply hides the progress bar and shows the added-to-wishlist
   * message.
   */
  private void handleWishlistAddedResponse(String response) {
    productBinding.progressBar.setVisibility(View.GONE);
    Toast.makeText(context, context.getString(R.string.product_added_to_wishlist), Toast.LENGTH_LONG).show();
    ProgressDialogHelper.dismissProgress();
  }

  private void handleWishlistToggleResponse(String response) {
    ProgressDialogHelper.dismissProgress();
    Document document = baseActivity.getDocument(response);
    // The local flag and heart icon flip, and the server message is shown, only for status "1".
    if (document != null && baseActivity.getValueFromDocument(document, "status").equals("1")) {
      if (product.isAddedInWishlist()) {
        product.setAddedInWishlist(false);
        productBinding.secondaryFab.setImageResource(R.drawable.ic_baseline_favorite_border_24);
      } else {
        product.setAddedInWishlist(true);
        productBinding.secondaryFab.setImageResource(R.drawable.ic_baseline_favorite_24);
      }
      Toast.makeText(context, baseActivity.getValueFromDocument(document, "message"), Toast.LENGTH_LONG).show();
    }
  }

  /**
   * The rating is sent as its float string, for example 4.5f gives "4.5" and 4f gives "4.0". The
   * reply goes to handleReviewResponse.
   */
  private void postReview(float rating, String title, String content) {
    HashMap params = new HashMap();
    params.put("id_customer", String.valueOf(PrefsStore.getCustomerId(context)));
    params.put("grade", String.valueOf(rating));
    params.put("id_product", product.getProductId());
    params.put("title", title);
    params.put("content", content);

    String xmlString = "";

    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      DocumentBuilder builder = factory.newDocumentBuilder();
      DOMImplementation domImpl = builder.getDOMImplementation();
      Document doc = domImpl.createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
      doc.setXmlVersion("1.0");
      doc.setXmlStandalone(true);
      Node root = doc.getDocumentElement();

      Element appElement = doc.createElement("postreview");
      root.appendChild(appElement);

      for (Map.Entry<String, String> param : ((HashMap<String, String>) params).entrySet()) {
        Element tempElement = doc.createElement(param.getKey());
        tempElement.appendChild(doc.createTextNode(param.getValue()));
        appElement.appendChild(tempElement);
      }

      // create string from xml tree
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      StringWriter sw = new StringWriter();
      StreamResult streamResult = new StreamResult(sw);
      DOMSource source = new DOMSource(doc);
      transformer.transform(source, streamResult);
      xmlString = sw.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }

    new RegistrationRequest(context, getClass().getName())
        .setMethod(RegistrationRequest.methodPost)
        .setEndpoint(ApiEndpoints.POST_REVIEW)
        .setBody(xmlString)
        .setListener(this::handleReviewResponse)
        .send();
  }

  /**
   * Sends the product's web link as plain text through the system chooser. A tap within 2000 ms of
   * the last recorded tap returns early.
   */
  public void shareProduct() {
    if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
      return;
    }
    lastClickTime = SystemClock.elapsedRealtime();
    String productLink = product.getProductWebLink();
    Intent share = new Intent();
    share.setAction(Intent.ACTION_SEND);
    share.putExtra(Intent.EXTRA_TEXT, productLink);
    share.setType("text/plain");
    context.startActivity(Intent.createChooser(share, "Choose an Action:"));
  }

  /**
   * Each call adds another ReviewsFragment holding the activity's reviews HTML over info_layout
   * under tag "start". Back navigation removes it through the "stack" entry.
   */
  public void showStartFragment() {
    FragmentTransaction fragmentTransaction = baseActivity.getSupportFragmentManager().beginTransaction();
    fragmentTransaction.setCustomAnimations(R.animator.slide_in_from_left, 0);
    Fragment startFragment = new ReviewsFragment();
    Bundle bundle = new Bundle();
    bundle.putString("data", ((ProductActivity) context).getReviewsHtml());
    startFragment.setArguments(bundle);
    fragmentTransaction.add(R.id.info_layout, startFragment, "start").addToBackStack("stack");
    fragmentTransaction.commit();
  }

  /**
   * Keeps a single CustomizationFragment. The first call creates it with the customizable-fields
   * HTML, the product id and the controller URL; later calls only show the existing one. Its back
   * stack name is the one handleAddToCartResponse pops after a customized add.
   */
  public void showCustomizationFragment() {
    FragmentManager supportFragmentManager = baseActivity.getSupportFragmentManager();
    if (supportFragmentManager.findFragmentByTag("CustomizationFragment") == null) {
      FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
      fragmentTransaction.setCustomAnimations(R.animator.slide_in_from_left, 0);
      Fragment fragment = new CustomizationFragment();
      Bundle bundle = new Bundle();
      bundle.putString("data", ((ProductActivity) context).getCustomizableFieldsHtml());
      bundle.putString("id", product.getProductId());
      bundle.putString("controller_url", controllerUrl);
      fragment.setArguments(bundle);
      fragmentTransaction.add(R.id.info_layout, fragment, "CustomizationFragment");
      fragmentTransaction.addToBackStack("CustomizationFragment");
      fragmentTransaction.commit();
    } else {
      CustomizationFragment customizationFragment = (CustomizationFragment) supportFragmentManager.findFragmentByTag("CustomizationFragment");
      supportFragmentManager.beginTransaction().show(customizationFragment).commit();
    }
  }

  /**
   * Three-way toggle on tag "description": hidden becomes shown with an up arrow, visible becomes
   * hidden with a down arrow, and absent means a new fragment with product.getDesc() replaces
   * description_layout's content, with an up arrow. The arrow is drawn on discountView.
   */
  public void toggleDescriptionFragment() {
    Drawable drawableDown = context.getResources().getDrawable(R.drawable.arrow_down_float);
    Drawable drawableUp = context.getResources().getDrawable(R.drawable.ic_arrow_up);
    int h = drawableDown.getIntrinsicHeight();
    int w = drawableDown.getIntrinsicWidth();
    // setCompoundDrawables draws each drawable at its own bounds, and drawables loaded from
    // resources start with empty bounds, so both arrows get their intrinsic size here or they
    // would not appear.
    drawableUp.setBounds(0, 0, drawableUp.getIntrinsicWidth(), drawableUp.getIntrinsicHeight());
    drawableDown.setBounds(0, 0, w, h);

    FragmentManager supportFragmentManager = baseActivity.getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

    Fragment descriptionFragment = supportFragmentManager.findFragmentByTag("description");
    if (descriptionFragment != null && descriptionFragment.isHidden()) {
      fragmentTransaction.show(descriptionFragment).commit();
      productBinding.discountView.setCompoundDrawables(null, null, drawableUp, null);
    } else if (descriptionFragment != null && !descriptionFragment.isHidden()) {
      productBinding.discountView.setCompoundDrawables(null, null, drawableDown, null);
      fragmentTransaction.hide(descriptionFragment).commit();
    } else {
      descriptionFragment = new ProductDescriptionFragment();
      Bundle bundle = new Bundle();
      productBinding.discountView.setCompoundDrawables(null, null, drawableUp, null);
      bundle.putString("data", product.getDesc());
      descriptionFragment.setArguments(bundle);
      fragmentTransaction.replace(R.id.description_layout, descriptionFragment, "description");
      fragmentTransaction.commit();
    }
    productBinding.scrollView.postDelayed(() -> scrollToDescription(), 100L);
  }

  public void showInfoFragment() {
    FragmentTransaction fragmentTransaction = baseActivity.getSupportFragmentManager().beginTransaction();
    fragmentTransaction.setCustomAnimations(R.animator.slide_in_from_left, 0);
    Fragment startFragment = new ProductInfoFragment();
    Bundle bundle = new Bundle();
    bundle.putString("data", ((ProductActivity) context).getAttachmentsHtml());
    startFragment.setArguments(bundle);

    fragmentTransaction.add(R.id.info_layout, startFragment, "start").addToBackStack("stack");
    fragmentTransaction.commit();
  }

  /**
   * Same three-way toggle as toggleDescriptionFragment, on tag "specification", with the arrow on
   * quantityView and content from getFeaturesHtml. The visible branch also requires isAdded, so a
   * found fragment that is neither hidden nor added falls to the last branch, which adds a new one
   * to specification_layout rather than replacing.
   */
  public void toggleSpecificationFragment() {
    Drawable drawableDown = context.getResources().getDrawable(R.drawable.arrow_down_float);
    Drawable drawableUp = context.getResources().getDrawable(R.drawable.ic_arrow_up);
    int h = drawableDown.getIntrinsicHeight();
    int w = drawableDown.getIntrinsicWidth();
    drawableUp.setBounds(0, 0, drawableUp.getIntrinsicWidth(), drawableUp.getIntrinsicHeight());
    drawableDown.setBounds(0, 0, w, h);
    FragmentManager supportFragmentManager = baseActivity.getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

    Fragment specificationFragment = supportFragmentManager.findFragmentByTag("specification");
    if (specificationFragment != null && specificationFragment.isHidden()) {
      fragmentTransaction.show(specificationFragment).commit();
      productBinding.quantityView.setCompoundDrawables(null, null, drawableUp, null);
    } else if (specificationFragment != null && !specificationFragment.isHidden() && specificationFragment.isAdded()) {
      fragmentTransaction.hide(specificationFragment).commit();
      productBinding.quantityView.setCompoundDrawables(null, null, drawableDown, null);
    } else {
      specificationFragment = new SpecificationsFragment();
      Bundle bundle = new Bundle();
      productBinding.quantityView.setCompoundDrawables(null, null, drawableUp, null);
      bundle.putString("data", ((ProductActivity) context).getFeaturesHtml());
      specificationFragment.setArguments(bundle);
      fragmentTransaction.add(R.id.specification_layout, specificationFragment, "specification");
      fragmentTransaction.commit();
    }

    productBinding.scrollView.postDelayed(() -> scrollToSpecification(), 100L);
  }

  /**
   * Only logged-in users get the form. Each call inflates a fresh binding and bottom sheet and
   * binds this object as the layout's review variable. A tap within 1000 ms of the last recorded
   * tap returns early.
   */
  public void showReviewDialog() {
    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
      return;
    }
    lastClickTime = SystemClock.elapsedRealtime();
    if (PrefsStore.isLoggedIn(context)) {
      reviewBinding = ReviewFormBinding.inflate(LayoutInflater.from(context));
      reviewBinding.setReview(this);
      bottomSheetDialog = new BottomSheetDialog(context);
      bottomSheetDialog.setContentView(reviewBinding.getRoot());
      bottomSheetDialog.show();
    } else {
      Toast.makeText(context, context.getString(R.string.cat_need_to_be_logged_in), Toast.LENGTH_LONG).show();
    }
  }

  /**
   * id_product_attribute defaults to "0" and takes the id of the first combination whose code
   * matches selectedCombinationCode. String.matches treats that selected code as a regular
   * expression over the whole code.
   */
  public void addToCart(boolean openCart) {
    ProgressDialogHelper.showProgress(context);
    String quantity = productBinding.quantityEdit.getText().toString();
    String id_product_attr = "0";
    if (combinations.size() > 0) {
      for (int i = 0; i < combinations.size(); i++) {
        if (((Product) combinations.get(i)).getCode().matches(((ProductActivity) context).selectedCombinationCode)) {
          id_product_attr = ((Product) combinations.get(i)).getId_product_attr();
          break;
        }
      }
    }
    HashMap params = new HashMap();
    // Stored ids of 0 are sent as empty strings: cartId 0 gives id_cart "", while cartId 42 gives
    // "42".
    int cartId = PrefsStore.getCartId(context);
    params.put("id_cart", cartId != 0 ? String.valueOf(cartId) : "");
    int customerId = PrefsStore.getCustomerId(context);
    params.put("id_customer", customerId != 0 ? String.valueOf(customerId) : "");
    params.put("id_guest", PrefsStore.getGuestId(context));
    params.put("id_currency", PrefsStore.getCurrencyId(context));
    params.put("id_product", product.getProductId());
    // Empty or below-1 quantities become 1: "" gives "1", "0" gives "1", and "3" stays "3".
    if (quantity.equals("") || Integer.parseInt(quantity) < 1) {
      quantity = "1";
    }

    params.put("quantity", quantity);
    params.put("id_product_attribute", id_product_attr);
    params.put("operator", "up");
    params.put("id_customization", "");
    params.put("id_address_delivery", "0");

    // The event is logged before the required-fields check, so it is recorded even when no request
    // is sent.
    BaseActivity.logAddedToCartEvent(context, product.getProductId(), quantity, id_product_attr);
    // Products with required customization fields are sent only once uploadSuccess is set;
    // otherwise progress is dismissed and a prompt is shown.
    if (((ProductActivity) context).hasRequiredFields) {
      if (((ProductActivity) context).uploadSuccess) {
        addProductToCartRequest(openCart, params);
      } else {
        ProgressDialogHelper.dismissProgress();
        Toast.makeText(context, "please add customisation", Toast.LENGTH_SHORT).show();
      }
    } else {
      addProductToCartRequest(openCart, params);
    }
  }

  /**
   * Needs a logged-in user. Resolves the combination id the same way as addToCart, then either
   * toggles in single-wishlist mode or fetches the customer's lists to choose one.
   */
  public void addToWishlist() {
    if (!PrefsStore.isLoggedIn(context)) {
      Toast.makeText(context, context.getString(R.string.cat_need_to_be_logged_in), Toast.LENGTH_LONG).show();
      return;
    }

    String id_product_attr = "0";

    if (combinations.size() > 0) {
      for (int i = 0; i < combinations.size(); i++) {
        if (((Product) combinations.get(i)).getCode().matches(((ProductActivity) context).selectedCombinationCode)) {
          id_product_attr = ((Product) combinations.get(i)).getId_product_attr();
          break;
        }
      }
    }

    // Logged with quantity "1" before any request is made, unless the tap removes the product.
    if (!FeatureFlags.singleWishlistMode || !product.isAddedInWishlist()) {
      BaseActivity.logAddedToWishlistEvent(context, product.getProductId(), "1", id_product_attr);
    }
    if (FeatureFlags.singleWishlistMode) {
      addToWishlistRequest(id_product_attr);
    } else {
      fetchWishlists(id_product_attr);
    }
  }

  /**
   * Opens the product screen for the entry after currentIndex and passes the whole list along;
   * currentIndex + 1 must be inside the list, for example currentIndex 1 in a 3-item list opens
   * index 2. With a null list, the screen opens with no product extras.
   */
  public void goToNextProduct() {
    Intent intent = new Intent(context, ((MobikulApplication) context.getApplicationContext()).getProductActivityClass());
    if (products != null) {
      intent.putExtra(IntentKeys.PRODUCT_ID, ((Product2) products.get(currentIndex + 1)).getProductId());
      intent.putExtra(IntentKeys.PRODUCT_NAME, ((Product2) products.get(currentIndex + 1)).getProductName());
      intent.putParcelableArrayListExtra("productList", products);
    }
    context.startActivity(intent);
  }

  /**
   * Mirror of goToNextProduct for the entry before currentIndex, which must be at least 1 when
   * products is non-null.
   */
  public void goToPreviousProduct() {
    Intent intent = new Intent(context, ((MobikulApplication) context.getApplicationContext()).getProductActivityClass());
    if (products != null) {
      intent.putExtra(IntentKeys.PRODUCT_ID, ((Product2) products.get(currentIndex - 1)).getProductId());
      intent.putExtra(IntentKeys.PRODUCT_NAME, ((Product2) products.get(currentIndex - 1)).getProductName());
      intent.putParcelableArrayListExtra("productList", products);
    }
    context.startActivity(intent);
  }

  /**
   * Runs only after showReviewDialog. authorText and dateText are cleared, then reused as the
   * error labels for title and comment; blank input such as "  " trims to length 0 and fails. When
   * both fields pass, the sheet is dismissed and postReview sends. The progress shown here is
   * dismissed in handleReviewResponse, or at once when a field is invalid.
   */
  public void validateAndSubmitReview() {
    if (reviewBinding != null) {
      ProgressDialogHelper.showProgress(context);
      reviewBinding.authorText.setText("");
      reviewBinding.dateText.setText("");
      float rating = reviewBinding.ratingBar.getRating();
      String title = reviewBinding.titleField.getText().toString();
      String comment = reviewBinding.commentField.getText().toString();
      boolean isValid = true;

      if (title.matches("") || title.trim().length() == 0) {
        isValid = false;
        reviewBinding.authorText.setText(context.getString(R.string
            .cat_title_validation_prompt));
      }

      if (comment.matches("") || comment.trim().length() == 0) {
        isValid = false;
        reviewBinding.dateText.setText(context.getString(R.string
            .cat_comment_validation_prompt));
      }

      if (isValid) {
        bottomSheetDialog.dismiss();
        postReview(rating, title, comment);
      } else {
        ProgressDialogHelper.dismissProgress();
      }
    }
  }
}
