/*
 * Holds one shop product for data-binding views and for passing between Android components in a
 * Parcel. Prices are kept as display strings. setQty recomputes price and oldPrice from mainPrice,
 * mainOldPrice and the quantity tiers in specificPrice and specificPriceQuantityList, so those
 * should be set before setQty is called. Some setters notify bound observers and the rest only
 * store the value. The Parcel constructor reads fields in the same order that writeToParcel writes
 * them.
 */
package com.lorvilia.prestashop_app.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Bindable, parcelable product model. Only the fields written in writeToParcel survive a parcel
 * round trip; the lists and the colour map come back at their initial values.
 */
public class Product2 extends BaseObservable implements Parcelable {

    /**
     * Android's Parcelable mechanism looks up this static field to rebuild instances;
     * createFromParcel hands the Parcel to the protected constructor, which reads it back field by
     * field.
     */
    public static final Creator<Product2> CREATOR = new Creator<Product2>() {
        @Override
        public Product2 createFromParcel(Parcel in) {
            return new Product2(in);
        }

        @Override
        public Product2[] newArray(int size) {
            return new Product2[size];
        }
    };
    /**
     * discount, oldPrice and mainOldPrice start at "0" so that their setters, which ignore empty
     * strings, leave a usable value. price starts null, and getPrice calls price.matches, so price
     * must be set before getPrice is used.
     */
    private String discount = "0", oldPrice = "0", mainOldPrice = "0", price;
    private String productName, img_url, quantity = "0", returnedQuantity, showPrice, productId, attribute;
    private String id_attribute, reference, desc, shortDescription, pricePack = "0", total_price;
    private String productWebLink, file_name, id_order_detail = "0", returnQuantity = "0", qty;
    private float averageRating = 0.0f;
    /**
     * Both start at 1; the constructor keeps priority at 1 when it is given a null or empty
     * string.
     */
    private int priority = 1, minimalQuantityToOrder = 1;
    private String mainPrice;
    private boolean available = false, is_downloadable = false, isSelected = false, addedInWishlist;
    private List<CartItem> customizedValuesList = new ArrayList<>();
    private List<SpecificPrice> specificPrice = new ArrayList<>();
    /**
     * setQty checks membership with String.contains-style list lookup, so entries must match qty
     * text exactly: "05" does not match "5".
     */
    private List<String> specificPriceQuantityList = new ArrayList<>();
    /**
     * LinkedHashMap keeps colours in insertion order for display.
     */
    private LinkedHashMap<String, String> color_attributes = new LinkedHashMap<>();

    /**
     * A null or empty quantity keeps the default "0", and a null or empty priority keeps 1. A
     * non-empty priority must parse as an int or Integer.valueOf throws NumberFormatException. The
     * other arguments are stored as given, nulls included.
     */
    public Product2(String productId, String productName, String quantity, String priority,
                    String img_url, String price, String id_attribute, String reference, String desc) {
        this.img_url = img_url;
        this.productName = productName;
        if (quantity != null && !quantity.equals("")) {
            this.quantity = quantity;
        }
        this.price = price;
        this.productId = productId;
        if (priority != null && !priority.equals("")) {
            this.priority = Integer.valueOf(priority);
        }
        this.id_attribute = id_attribute;
        this.reference = reference;
        this.desc = desc;
    }

    /**
     * Reads must follow writeToParcel's order and types exactly; changing one side without the
     * other shifts every later field.
     */
    protected Product2(Parcel in) {
        discount = in.readString();
        oldPrice = in.readString();
        productName = in.readString();
        img_url = in.readString();
        price = in.readString();
        showPrice = in.readString();
        productId = in.readString();
        attribute = in.readString();
        quantity = in.readString();
        priority = in.readInt();
        id_attribute = in.readString();
        reference = in.readString();
        desc = in.readString();
        shortDescription = in.readString();
        averageRating = in.readFloat();
        pricePack = in.readString();
        available = in.readByte() != 0;
        total_price = in.readString();
        productWebLink = in.readString();
        is_downloadable = in.readByte() != 0;
        file_name = in.readString();
        isSelected = in.readByte() != 0;
        id_order_detail = in.readString();
        returnQuantity = in.readString();
        returnedQuantity = in.readString();
        qty = in.readString();
        minimalQuantityToOrder = in.readInt();
        addedInWishlist = in.readByte() != 0;
        mainPrice = in.readString();
        mainOldPrice = in.readString();
    }

    /**
     * Passing nulls through the main constructor leaves quantity at "0" and priority at 1.
     */
    public Product2() {
        this(null, null, null, null, null, null, null, null, null);
    }

    public String getAttribute() {
        return attribute;
    }

    public float getAverageRating() {
        return averageRating;
    }

    public LinkedHashMap<String, String> getColor_attributes() {
        return color_attributes;
    }

    public List<CartItem> getCustomizedValuesList() {
        return customizedValuesList;
    }

    public String getDesc() {
        return desc;
    }

    public String getDiscount() {
        return discount;
    }

    public String getFile_name() {
        return file_name;
    }

    public String getId_attribute() {
        return id_attribute;
    }

    public String getId_order_detail() {
        return id_order_detail;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getMainOldPrice() {
        return mainOldPrice;
    }

    public String getMainPrice() {
        return mainPrice;
    }

    /**
     * Clamps any stored value below 1, such as 0 or -3, to 1, so callers always get an orderable
     * minimum.
     */
    public int getMinimalQuantityToOrder() {
        if (minimalQuantityToOrder < 1) {
            return 1;
        }
        return minimalQuantityToOrder;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getPrice() {
        // The regex is true when price contains a letter anywhere. Otherwise, splitting mainPrice
        // at the boundary where a non-digit meets a digit gives the currency prefix as piece 0.
        // For example, price "15.0" with mainPrice "$20" returns "$15.0". mainPrice must be
        // non-null on this path.
        if (!price.matches(".*[a-zA-Z]+.*")) {
            // Prefix a bare number with the currency part of the main price
            return mainPrice.split("(?<=\\D)(?=\\d)")[0].concat(price);
        }
        return price;
    }

    public String getPricePack() {
        return pricePack;
    }

    public int getPriority() {
        return priority;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductWebLink() {
        return productWebLink;
    }

    public String getQty() {
        return qty;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getReference() {
        return reference;
    }

    public String getReturnQuantity() {
        return returnQuantity;
    }

    public int getReturnQuantityAvailable() {
        // Both fields must hold integer strings; for example, quantity "5" and returnedQuantity
        // "2" give 3. A null or non-numeric value throws NumberFormatException.
        return Integer.valueOf(quantity) - Integer.valueOf(returnedQuantity);
    }

    public String getReturnedQuantity() {
        return returnedQuantity;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public List<SpecificPrice> getSpecificPrice() {
        return specificPrice;
    }

    public List<String> getSpecificPriceQuantityList() {
        return specificPriceQuantityList;
    }

    public String getTotal_price() {
        return total_price;
    }

    public boolean isAddedInWishlist() {
        return addedInWishlist;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean is_downloadable() {
        return is_downloadable;
    }

    public void setAddedInWishlist(boolean addedInWishlist) {
        this.addedInWishlist = addedInWishlist;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setAverageRating(String averageRating) {
        // A non-numeric string makes Float.valueOf throw NumberFormatException.
        this.averageRating = Float.valueOf(averageRating);
    }

    public void setColor_attributes(LinkedHashMap<String, String> color_attributes) {
        this.color_attributes = color_attributes;
    }

    public void setCustomizedValuesList(List<CartItem> customizedValuesList) {
        this.customizedValuesList = customizedValuesList;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDiscount(String discount) {
        // An empty string is ignored and sends no notification, so the previous value or the "0"
        // default stays.
        if (!discount.equals("")) {
            this.discount = discount;
            notifyPropertyChanged(17);
        }
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setId_attribute(String id_attribute) {
        this.id_attribute = id_attribute;
    }

    public void setId_order_detail(String id_order_detail) {
        this.id_order_detail = id_order_detail;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setIs_downloadable(boolean is_downloadable) {
        this.is_downloadable = is_downloadable;
    }

    public void setMainPrice(String mainPrice) {
        this.mainPrice = mainPrice;
    }

    public void setMainOldPrice(String mainOldPrice) {
        this.mainOldPrice = mainOldPrice;
    }

    public void setMinimalQuantityToOrder(int minimalQuantityToOrder) {
        this.minimalQuantityToOrder = minimalQuantityToOrder;
        // Notifies observers on every call, even when the value is unchanged.
        notifyPropertyChanged(30);
    }

    public void setOldPrice(String oldPrice) {
        // The same empty-string rule as setDiscount applies. If setQty passes an empty mainPrice
        // here, oldPrice keeps its old value.
        if (!oldPrice.equals("")) {
            this.oldPrice = oldPrice;
            notifyPropertyChanged(34);
        }
    }

    public void setPrice(String price) {
        // Notifies observers on every call; setQty relies on this when it re-sets the current
        // price to refresh bound views.
        this.price = price;
        notifyPropertyChanged(43);
    }

    public void setPricePack(String pricePack) {
        // Empty strings are ignored, and no observer is notified either way.
        if (!pricePack.equals("")) {
            this.pricePack = pricePack;
        }
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPriority(String priority) {
        // A null or empty string keeps the current priority; anything else must parse as an int.
        if (priority != null && !priority.equals("")) {
            this.priority = Integer.valueOf(priority);
        }
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductWebLink(String productWebLink) {
        this.productWebLink = productWebLink;
    }

    /**
     * Reprices for the chosen quantity. qty must be empty or an integer string. An empty qty, no
     * tiers, or a single tier that qty does not match restores mainPrice and mainOldPrice.
     */
    public void setQty(String qty) {
        this.qty = qty;
        // qty must be non-null, because qty.equals is called first.
        if (!qty.equals("")) {
            if (specificPrice.size() > 0) {
                // Every tier whose from_quantity equals qty is applied in list order, so if two
                // tiers share a quantity, the later one wins.
                for (int i = 0; i < specificPrice.size(); i++) {
                    // On a tier match, oldPrice takes mainPrice. The new price is the second
                    // split piece of mainPrice minus the reduction. For example, "$20" splits into "$"
                    // and "20", and with reduction "5" this gives "15.0". The result is a bare
                    // number, so getPrice adds the currency back.
                    if (Integer.parseInt(qty) == Integer.parseInt(specificPrice.get(i).from_quantity)) {
                        setOldPrice(mainPrice);
                        double p = Double.parseDouble(mainPrice.split("(?<=\\D)(?=\\d)")[1]) - Double.parseDouble(specificPrice.get(i).reduction);
                        setPrice(String.valueOf(p));
                    }
                }
                // With several tiers, a qty absent from specificPriceQuantityList takes the
                // reduction of the last tier in list order. For example, with tiers at 2
                // (reduction 3) and 5 (reduction 6), list ["2","5"], mainPrice "$20" and qty "7",
                // price becomes "14.0" and oldPrice "$20".
                if (specificPrice.size() > 1) {
                    if (!specificPriceQuantityList.contains(qty)) {
                        setOldPrice(mainPrice);
                        double p = Double.parseDouble(mainPrice.split("(?<=\\D)(?=\\d)")[1]) - Double.parseDouble(specificPrice.get(specificPrice.size() - 1).reduction);
                        setPrice(String.valueOf(p));
                    } else {
                        setOldPrice(oldPrice);
                        setPrice(price);
                    }
                } else if (Integer.parseInt(qty) != Integer.parseInt(specificPrice.get(0).from_quantity)) {
                    setPrice(mainPrice);
                    setOldPrice(mainOldPrice);
                } else {
                    setOldPrice(oldPrice);
                    setPrice(price);
                }
            } else {
                setPrice(mainPrice);
                setOldPrice(mainOldPrice);
            }
        } else {
            setPrice(mainPrice);
            setOldPrice(mainOldPrice);
        }
        // Notifies observers of the qty change after the price and oldPrice notifications.
        notifyPropertyChanged(47);
    }

    public void setQuantity(String quantity) {
        // A null or empty quantity keeps the current value.
        if (quantity != null && !quantity.equals("")) {
            this.quantity = quantity;
        }
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setReturnQuantity(String returnQuantity) {
        this.returnQuantity = returnQuantity;
    }

    public void setReturnedQuantity(String returnedQuantity) {
        // Also recomputes returnQuantity as quantity minus returnedQuantity; for example, "5" and
        // "2" give "3". This overwrites any earlier setReturnQuantity value, so a later
        // setReturnQuantity call wins. Both strings must parse as ints.
        this.returnedQuantity = returnedQuantity;
        returnQuantity = Integer.toString(Integer.valueOf(quantity) - Integer.valueOf(returnedQuantity));
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }

    public void setSpecificPrice(List<SpecificPrice> specificPrice) {
        this.specificPrice = specificPrice;
    }

    public void setSpecificPriceQuantityList(List<String> specificPriceQuantityList) {
        this.specificPriceQuantityList = specificPriceQuantityList;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in Product2(Parcel). The three lists and
        // color_attributes are not written.
        dest.writeString(discount);
        dest.writeString(oldPrice);
        dest.writeString(productName);
        dest.writeString(img_url);
        dest.writeString(price);
        dest.writeString(showPrice);
        dest.writeString(productId);
        dest.writeString(attribute);
        dest.writeString(quantity);
        dest.writeInt(priority);
        dest.writeString(id_attribute);
        dest.writeString(reference);
        dest.writeString(desc);
        dest.writeString(shortDescription);
        dest.writeFloat(averageRating);
        dest.writeString(pricePack);
        dest.writeByte((byte) (available ? 1 : 0));
        dest.writeString(total_price);
        dest.writeString(productWebLink);
        dest.writeByte((byte) (is_downloadable ? 1 : 0));
        dest.writeString(file_name);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(id_order_detail);
        dest.writeString(returnQuantity);
        dest.writeString(returnedQuantity);
        dest.writeString(qty);
        dest.writeInt(minimalQuantityToOrder);
        dest.writeByte((byte) (addedInWishlist ? 1 : 0));
        dest.writeString(mainPrice);
        dest.writeString(mainOldPrice);
    }
}
