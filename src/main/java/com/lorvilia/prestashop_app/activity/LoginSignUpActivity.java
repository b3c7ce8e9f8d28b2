/*
 * Hosts the login and sign-up form inside the drawer frame, binding it to an AccountModel that
 * receives the optional static type from the launching intent. When the social-login feature flag
 * is on, it asks SocialLogin by reflection to build its buttons, passing a Facebook
 * CallbackManager, and appends that view to the form container. Activity results go either to that
 * CallbackManager or back into SocialLogin by reflection. Google sign-in re-enters through
 * socialLoginThroughGoogle, which shows a progress dialog and hands the request to the same
 * AccountModel.
 */
package com.lorvilia.prestashop_app.activity;

import app.databinding.TextFormBaseBinding;

import app.links.AccountModel;

import app.network.ProgressDialogHelper;

import config.FeatureFlags;

import constants.IntentKeys;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.lorvilia.prestashop_app.MobikulApplication;
import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashopsociallogin.SocialLogin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import org.json.JSONObject;

public class LoginSignUpActivity extends DrawerActivity {
    private TextFormBaseBinding binding;
    /**
     * Assigned only when the social-login flag is on; each reflective call creates a fresh
     * instance with newInstance, so no SocialLogin instance state carries from button creation to
     * result handling.
     */
    Class<?> socialLogin = null;
    AccountModel handler;
    /**
     * Created in onCreate before the social buttons are built and passed to them, so Facebook
     * results arriving in onActivityResult reach the same manager the button factory received.
     */
    private CallbackManager callbackManager;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the exact Facebook request-code offset goes to the CallbackManager; every other
        // code is passed to SocialLogin's onActivityResult together with this activity.
        if (requestCode == FacebookSdk.getCallbackRequestCodeOffset()) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } else {
            try {
                socialLogin
                        .getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class, AppCompatActivity.class)
                        .invoke(socialLogin.newInstance(), requestCode, resultCode, data, this);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated into DrawerActivity's frame and attached at once rather than set as the content
        // view, so the drawer layout stays the root.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_login, frame, true);
        setupDrawerContent();
        mainProgressBar.setVisibility(View.GONE);

        ((MobikulApplication) getApplicationContext()).getAppInfo();

        // Stays null unless the extras carry KEY_STATIC_TYPE; AccountModel receives it either way.
        String staticType = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bundle.getInt("position");
            if (bundle.containsKey(IntentKeys.KEY_STATIC_TYPE)) {
                staticType = bundle.getString(IntentKeys.KEY_STATIC_TYPE);
            }
        }
        // Must be set before any social login completes, because socialLoginThroughGoogle calls
        // handler.requestSocialLogin.
        handler = new AccountModel(this, binding, staticType);
        binding.setViewModel(handler);
        callbackManager = CallbackManager.Factory.create();
        if (FeatureFlags.SOCIAL_LOGIN_ENABLED) {
            try {
                socialLogin = SocialLogin.class;
                // Looked up by the exact signature (AppCompatActivity, int, CallbackManager); a
                // mismatch throws NoSuchMethodException, which the last catch prints, and no
                // buttons are added.
                Method socialLoginButtonMethod = socialLogin.getDeclaredMethod("createdSocialLoginButtons", AppCompatActivity.class, int.class, CallbackManager.class);
                // The returned View is appended as the last child of the form container, below the
                // fields already inflated.
                View view = (View) socialLoginButtonMethod.invoke(socialLogin.newInstance(), this, R.id.layout_follow_us, callbackManager);
                binding.formContainer.addView(view);
            } catch (InvocationTargetException e) {
                // InvocationTargetException wraps what SocialLogin itself threw, so its cause is
                // printed instead of the wrapper.
                e.getCause().printStackTrace();
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

        printHashKey(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-selects the profile tab on every resume, so coming back from another screen restores
        // the highlight.
        setBottomBarSelected(BottomBarItem.PROFILE);
    }

    /**
     * Logs each signing certificate of this package as a Base64-encoded SHA digest under the tag
     * "TAG", one log line per signature; failures to read package info or create the digest are
     * logged at error level and not rethrown.
     */
    public void printHashKey(Context pContext) {
        try {
            PackageInfo info = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = new String(Base64.encode(md.digest(), 0));
                Log.i("TAG", "printHashKey() Hash Key: " + hashKey);
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e("TAG", "printHashKey()", e);
        } catch (Exception e) {
            Log.e("TAG", "printHashKey()", e);
        }
    }

    /**
     * Only logs the object serialized with Gson; unlike socialLoginThroughGoogle, no request is
     * sent and no progress dialog is shown.
     */
    public void socialLoginThroughFacebook(JSONObject object) {
        Log.i("TAG", "socialLoginThroughFacebook" + new Gson().toJson(object));
    }

    /**
     * Receives the parameters and URL for the social login request; the progress dialog is shown
     * before handler sends it.
     */
    public void socialLoginThroughGoogle(HashMap<String, String> params, String url) {
        ProgressDialogHelper.showProgress(this);
        handler.requestSocialLogin(params, url);
    }

}
