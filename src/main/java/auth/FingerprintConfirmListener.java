/*
 * Handles the Yes answer to the enable-fingerprint question. When fingerprint use is possible, it
 * creates the key, builds a non-cancelable scan dialog, prepares the cipher and starts
 * FingerprintAuthenticator listening with it. Closing the dialog then hands off to
 * PromptDismissListener, which finishes the login. If a check fails, the stored fingerprint login
 * is cleared and login finishes at once. The fields hold the login inputs that
 * PromptDismissListener reads.
 */
package auth;

import app.links.FingerprintAuthenticator;
import app.util.PrefsStore;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lorvilia.prestashop_app.R;

import org.w3c.dom.Document;

class FingerprintConfirmListener implements DialogInterface.OnClickListener {
    final FingerprintLoginManager loginManager;
    final Context context;
    final FingerprintManager manager;
    final String email;
    final String password;
    final Document document;
    final String extra;

    FingerprintConfirmListener(FingerprintLoginManager loginManager, Context context, FingerprintManager manager,
                               String email, String password, Document document, String extra) {
        this.loginManager = loginManager;
        this.context = context;
        this.manager = manager;
        this.email = email;
        this.password = password;
        this.document = document;
        this.extra = extra;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (loginManager.checkFingerprintAvailable(context)) {
            // createKey must run before initCipher, because it assigns the key store that
            // initCipher loads and creates the key the cipher is initialised with.
            loginManager.createKey();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(context.getResources().getString(R.string.confirm_fingerprint));
            builder.setTitle(context.getResources().getString(R.string.fingerprint_auth));
            builder.setIcon(context.getResources().getDrawable(R.drawable.ic_fingerprint_black_24));
            builder.setNegativeButton(context.getResources().getString(R.string.no), new CancelDialogListener(this));
            // Not cancelable, so back presses and touches outside the dialog do not close it.
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();

            FingerprintAuthenticator authenticator = new FingerprintAuthenticator(manager, context, dialog, null);
            // Set before show, so however the dialog closes, PromptDismissListener runs and
            // completeLogin follows.
            dialog.setOnDismissListener(new PromptDismissListener(this, authenticator));
            if (loginManager.initCipher()) {
                // The cipher exists only because initCipher just returned true; its key requires
                // user authentication, so the fingerprint scan is what makes it usable.
                FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(FingerprintLoginManager.getCipher(loginManager));
                authenticator.startListening(manager, cryptoObject);
                dialog.show();
            } else {
                // Cipher setup failed: fingerprint login is turned off, the saved credentials are
                // blanked, and login continues without fingerprint.
                Toast.makeText(context, context.getString(R.string.fingerprint_init_failed), Toast.LENGTH_SHORT).show();
                PrefsStore.setAllowFingerprintLogin(this.context, false);
                PrefsStore.setFingerprintLoginEmail(this.context, "");
                PrefsStore.setFingerprintLoginPassword(this.context, "");
                loginManager.completeLogin(this.context, document, extra);
            }
        } else {
            // Fingerprint is unusable (no permission, no enrolled finger or no secure lock
            // screen), so this takes the same fallback as a failed cipher.
            PrefsStore.setAllowFingerprintLogin(context, false);
            PrefsStore.setFingerprintLoginEmail(context, "");
            PrefsStore.setFingerprintLoginPassword(context, "");
            loginManager.completeLogin(context, document, extra);
        }
    }
}
