/*
 * Runs when the fingerprint dialog closes, however it closes. If PrefsStore says fingerprint login
 * is not allowed, it calls cancelListening on the authenticator. If it is allowed, the email and
 * password are saved for later fingerprint logins. Login then completes in both cases.
 */
package auth;

import app.links.FingerprintAuthenticator;
import app.util.PrefsStore;

import android.content.DialogInterface;

class PromptDismissListener implements DialogInterface.OnDismissListener {
    final FingerprintConfirmListener confirmListener;
    final FingerprintAuthenticator authenticator;

    PromptDismissListener(FingerprintConfirmListener confirmListener, FingerprintAuthenticator authenticator) {
        this.confirmListener = confirmListener;
        this.authenticator = authenticator;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (!PrefsStore.isAllowFingerprintLogin(confirmListener.context)) {
            authenticator.cancelListening();
        } else {
            PrefsStore.setFingerprintLoginEmail(confirmListener.context, confirmListener.email);
            PrefsStore.setFingerprintLoginPassword(confirmListener.context, confirmListener.password);
        }
        confirmListener.loginManager.completeLogin(confirmListener.context, confirmListener.document, confirmListener.extra);
    }
}
