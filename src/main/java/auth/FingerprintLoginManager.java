/*
 * Runs the last steps of a successful login, optionally enabling fingerprint login first.
 * showFingerprintPrompt asks the user; on Yes, FingerprintConfirmListener calls
 * checkFingerprintAvailable, createKey and initCipher in that order, and the resulting cipher
 * backs the scan. Each path ends by running completeLogin, which copies ids, profile fields and
 * cart data from the XML login reply into PrefsStore and opens checkout or home. The key store and
 * cipher are instance state shared by createKey, initCipher and getCipher.
 */
package auth;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.network.ProgressDialogHelper;
import app.util.PrefsStore;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.activity.CheckoutActivity;
import com.lorvilia.prestashop_app.activity.HomeActivity;
import com.lorvilia.prestashop_app.firebase.MyInstanceIDListenerService;
import com.lorvilia.prestashopbasemodule.activity.BaseActivity;

import constants.IntentKeys;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.w3c.dom.Document;

public class FingerprintLoginManager {
    /**
     * Assigned only by createKey and dereferenced by initCipher, so createKey has to run first on
     * the same instance.
     */
    private KeyStore keyStore;
    private Cipher cipher;

    /**
     * Gives FingerprintConfirmListener package access to the private cipher; the value is
     * meaningful only after initCipher has returned true.
     */
    static Cipher getCipher(FingerprintLoginManager loginManager) {
        return loginManager.cipher;
    }

    public void showFingerprintPrompt(
            final Context context, final Document document, final String extra,
            final String email, final String password) {

        FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);

        // With no fingerprint service or no sensor, the question is skipped and login finishes
        // with fingerprint login turned off.
        if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getResources().getString(R.string.enable_fingerprint_login));
            builder.setMessage(context.getResources().getString(R.string.fingerprint_auth_message));

            builder.setPositiveButton(context.getResources().getString(R.string.yes), new FingerprintConfirmListener(this, context, fingerprintManager, email, password, document, extra));
            builder.setNegativeButton(context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    PrefsStore.setAllowFingerprintLogin(context, false);
                    PrefsStore.setFingerprintLoginEmail(context, "");
                    PrefsStore.setFingerprintLoginPassword(context, "");
                    completeLogin(context, document, extra);
                }
            });
            // Not cancelable, so the user must pick Yes or No to move on.
            builder.setCancelable(false);
            builder.show();
        } else {
            PrefsStore.setAllowFingerprintLogin(context, false);
            PrefsStore.setFingerprintLoginEmail(context, "");
            PrefsStore.setFingerprintLoginPassword(context, "");
            completeLogin(context, document, extra);
        }
    }

    /**
     * Returns true only when the fingerprint permission is granted, both system services exist, a
     * finger is enrolled and the lock screen is secure. Each failed check except a missing service
     * shows a toast naming the problem; a missing service returns false silently.
     */
    public boolean checkFingerprintAvailable(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);

        if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) !=
                PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, context.getString(R.string.error_finger_permission), Toast.LENGTH_SHORT).show();
        } else if (fingerprintManager != null && keyguardManager != null) {
            if (!fingerprintManager.hasEnrolledFingerprints()) {
                Toast.makeText(context, context.getString(R.string.register_finger_first), Toast.LENGTH_SHORT).show();
            } else if (!keyguardManager.isKeyguardSecure()) {
                Toast.makeText(context, context.getString(R.string.lock_screen_setup_required), Toast.LENGTH_SHORT).show();
            } else {
                new StringBuilder().append(keyguardManager.isKeyguardSecure()).append(" , ").append(keyguardManager.isDeviceSecure());
                return true;
            }
        }
        return false;
    }

    /**
     * Builds an AES/CBC/PKCS7 cipher and initialises it for encryption with the key createKey
     * stored under the alias "AndroidKeyStore". Any exception, including an unset key store or an
     * absent key, is printed and becomes false, which the caller treats as failed fingerprint
     * setup.
     */
    public boolean initCipher() {
        try {
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        try {
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey("AndroidKeyStore", null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Creates an AES key in the Android key store for CBC with PKCS7 padding, usable for
     * encryption and decryption only after the user authenticates. Errors are printed or dropped,
     * never thrown, so a failure here shows up later when initCipher returns false.
     */
    public void createKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
        }
        KeyGenerator keyGenerator = null;
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            keyStore.load(null);
            if (keyGenerator != null) {
                keyGenerator.init(new KeyGenParameterSpec.Builder("AndroidKeyStore", KeyProperties.PURPOSE_ENCRYPT |
                        KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .build());
                keyGenerator.generateKey();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects context to be a BaseActivity, since it is cast and may be finished, and document to
     * be the login reply holding id_customer, id_cart and id_admin.
     */
    public void completeLogin(Context context, Document document, String extra) {
        BaseActivity.logLoginInApp(context);

        BaseActivity baseActivity = (BaseActivity) context;
        String customerId = baseActivity.getValueFromDocument(document, "id_customer");
        String cartId = baseActivity.getValueFromDocument(document, "id_cart");
        String adminId = baseActivity.getValueFromDocument(document, "id_admin");
        // A customer id of "0" with a real admin id (not "0", not empty) signs in as admin; for
        // example, id_admin "5" stores admin 5. Any other case parses the customer id, so "12"
        // stores customer 12 and marks the user logged in. A non-numeric id throws
        // NumberFormatException.
        if (customerId.equals("0") && (!adminId.equals("0") && (!adminId.equals("")))) {
            PrefsStore.setIdAdmin(context, adminId);
        } else {
            PrefsStore.setCustomerId(context, Integer.valueOf(customerId));
            PrefsStore.setLoggedIn(context, true);
        }

        // Email and names are copied only when their tags exist in the reply; otherwise the values
        // already stored stay.
        if (document.getElementsByTagName("email").getLength() > 0) {
            PrefsStore.setEmail(context, baseActivity.getValueFromDocument(document, "email"));
        }
        if (document.getElementsByTagName("firstname").getLength() > 0) {
            PrefsStore.setFirstname(context, baseActivity.getValueFromDocument(document, "firstname"));
        }
        if (document.getElementsByTagName("lastname").getLength() > 0) {
            PrefsStore.setLastname(context, baseActivity.getValueFromDocument(document, "lastname"));
        }

        PrefsStore.setUserImage(context, baseActivity.getValueFromDocument(document, "customer_profile_image"));
        PrefsStore.setGdprToken(context, baseActivity.getValueFromDocument(document, "psgdpr_token"));

        // A missing cart id means an empty cart, with id and item count both 0. Otherwise both
        // id_cart and nb_products must parse as integers.
        if (cartId.isEmpty()) {
            PrefsStore.setCartId(context, 0);
            PrefsStore.setItemsCart(context, 0);
        } else {
            PrefsStore.setCartId(context, Integer.parseInt(cartId));
            PrefsStore.setItemsCart(context, Integer.parseInt(baseActivity.getValueFromDocument(document, "nb_products")));
        }

        new MyInstanceIDListenerService().registerToken(context, customerId, adminId);
        ProgressDialogHelper.dismissProgress();
        // A non-null extra returns the user to checkout with that extra and finishes this
        // activity; otherwise home opens and this activity is not finished.
        if (extra != null) {
            Intent intent = new Intent(context, CheckoutActivity.class);
            intent.putExtra(IntentKeys.EXTRA_CHECKOUT, extra);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            baseActivity.finish();
        } else {
            context.startActivity(new Intent(context, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }
}
