package com.lorvilia.prestashop_app;

import auth.NavigationIntents;

import app.base.BaseApplication;

import startup.AppInitializer;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lorvilia.prestashop_app.activity.ProductActivity;

public class MobikulApplication extends BaseApplication {

    public String getAppName() {
        return getString(R.string.app_name);
    }

    public Class getProductActivityClass() {
        return ProductActivity.class;
    }

    /**
     * This and the other screen getters below return null, so callers must handle a null class or
     * fragment.
     */
    public Class getSettingsActivityClass() {
        return null;
    }

    public androidx.fragment.app.Fragment getHomeFragment() {
        return null;
    }

    public Class getLoginActivityClass() {
        return null;
    }

    public Class getCartActivityClass() {
        return null;
    }

    public Class getWishlistActivityClass() {
        return null;
    }

    public Fragment getCatalogFragment() {
        return null;
    }

    public Fragment getOrdersFragment() {
        return null;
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
