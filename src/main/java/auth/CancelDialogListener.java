/*
 * Handles the No button of the fingerprint scan dialog with no action of its own; the dialog's
 * dismissal then runs PromptDismissListener.
 */
package auth;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final FingerprintConfirmListener confirmListener;

    CancelDialogListener(FingerprintConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // no-op
    }
}
