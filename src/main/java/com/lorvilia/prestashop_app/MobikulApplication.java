package com.lorvilia.prestashop_app;

import auth.NavigationIntents;

import app.base.BaseApplication;

import startup.AppInitializer;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.account.InvoiceListFragment;

import com.lorvilia.prestashop_app.activity.CartActivity;
import com.lorvilia.prestashop_app.activity.LoginSignUpActivity;
import com.lorvilia.prestashop_app.activity.ProductActivity;
import com.lorvilia.prestashop_app.activity.UserDetailsActivity;

public class MobikulApplication extends BaseApplication {

    public String getAppName() {
        return getString(R.string.app_name);
    }

    /**
     * App name and installed version, e.g. "Shop 1.0"; the version is left out if it can't be read.
     */
    public String getAppInfo() {
        try {
            return getAppName() + " " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            return getAppName();
        }
    }

    public Class getProductActivityClass() {
        return ProductActivity.class;
    }

    /**
     * This and the other screen getters below that return null stand for modules this app does not
     * include, so callers must handle a null class or fragment.
     */
    public Class getSettingsActivityClass() {
        return null;
    }

    public androidx.fragment.app.Fragment getHomeFragment() {
        return null;
    }

    public Class getLoginActivityClass() {
        return LoginSignUpActivity.class;
    }

    public Class getCartActivityClass() {
        return CartActivity.class;
    }

    /**
     * The wishlist is shown by UserDetailsActivity (its screen 0).
     */
    public Class getWishlistActivityClass() {
        return UserDetailsActivity.class;
    }

    public Class getChatActivityClass() {
        return null;
    }

    public Class getAgoraActivityClass() {
        return null;
    }

    public Class getSellerZoneActivityClass() {
        return null;
    }

    public Class getSellerCollectionActivityClass() {
        return null;
    }

    public Class getSellerCatalogActivityClass() {
        return null;
    }

    public Fragment getSellerListFragment() {
        return null;
    }

    public Fragment getSellerProfileFragment() {
        return null;
    }

    public Fragment getCustomerDesignerFragment() {
        return null;
    }

    public Fragment getCatalogFragment() {
        return null;
    }

    /**
     * The orders list (UserDetailsActivity screen 4).
     */
    public Fragment getOrdersFragment() {
        return new InvoiceListFragment();
    }

    public Fragment getAccountFragment() {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }
    @Override
    protected void attachBaseContext(android.content.Context base) {
        super.attachBaseContext(base);
        // Runs after the base context is attached. That is before content providers and onCreate,
        // so initialization is done before either runs.
        AppInitializer.initialize(this);
    }

    @Override
    public Intent createLaunchIntent(Context context) {
        return NavigationIntents.createHomeIntent(context);
    }
}
