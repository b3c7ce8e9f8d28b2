/*
 * Receives fingerprint authentication events, shows each outcome as a toast and passes it on to a
 * FingerprintCallback as success or failure. startListening begins a scan with a fresh
 * CancellationSignal. cancelListening stops it and marks the cancellation, so the error event that
 * cancelling triggers is ignored. A success also turns on fingerprint login in PrefsStore and
 * dismisses the dialog passed in, if any.
 */
package app.links;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.util.PrefsStore;

public class FingerprintAuthenticator extends FingerprintManager.AuthenticationCallback {

    private Context context;
    private boolean cancelled;

    private final FingerprintCallback callback;

    private CancellationSignal cancellationSignal;

    private AlertDialog dialog;

    FingerprintManager manager;

    public FingerprintAuthenticator(FingerprintManager fingerprintManager, Context context, AlertDialog dialog, FingerprintCallback callback) {
        this.context = context;
        this.dialog = dialog;
        this.manager = fingerprintManager;

        // A null callback is replaced with one that does nothing, so handleResult can call it
        // without checks.
        if (callback == null) {
            FingerprintCallback emptyCallback = new FingerprintCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure() {

                }
            };
            this.callback = emptyCallback;
        } else {
            this.callback = callback;
        }
    }

    public void startListening(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
        // Without the permission no scan starts and none of the callbacks below is called.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        cancellationSignal = new CancellationSignal();
        cancelled = false;

        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    public void cancelListening() {
        if (cancellationSignal != null) {
            // cancelled is set before cancel because cancelling reports an error event, which
            // would otherwise be passed on as a failure.
            cancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        if (cancelled) {
            return;
        }
        handleResult(String.valueOf(errString), Boolean.FALSE);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // A help hint is reported to the callback as a failure as well.
        handleResult(String.valueOf(helpString), Boolean.FALSE);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        handleResult("Fingerprint Authentication succeeded.", Boolean.TRUE);
    }

    @Override
    public void onAuthenticationFailed() {
        handleResult("Fingerprint Authentication failed.", Boolean.FALSE);
    }

    /**
     * Returns isSuccess unchanged; the dialog is closed only on success, so after a failure it
     * stays open for another try.
     */
    public boolean handleResult(String message, Boolean isSuccess) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();

        if (isSuccess) {
            if (!PrefsStore.isAllowFingerprintLogin(context)) {
                PrefsStore.setAllowFingerprintLogin(context, true);
            }
            this.callback.onSuccess();
        } else {
            this.callback.onFailure();
        }

        if (this.dialog != null && isSuccess) {
            this.dialog.dismiss();
        }

        return isSuccess;
    }

    public interface FingerprintCallback {
        void onFailure();

        void onSuccess();
    }
}
