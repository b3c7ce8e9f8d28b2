/*
 * Drives a timed warning for the checkout address step: each tick puts the missing-address message
 * on the dialog and shows it, and when the countdown ends onFinish dismisses it, so the warning
 * lasts about millisInFuture.
 */
package app.account;

import android.os.CountDownTimer;

import androidx.appcompat.app.AlertDialog;

class AddressWarningTimer extends CountDownTimer {
    final AlertDialog dialog;
    final CheckoutAddressFragment owner;

    AddressWarningTimer(CheckoutAddressFragment checkoutAddressFragment, long millisInFuture, long countDownInterval, AlertDialog alertDialog) {
        super(millisInFuture, countDownInterval);
        owner = checkoutAddressFragment;
        dialog = alertDialog;
    }

    @Override
    public void onFinish() {
        dialog.dismiss();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        dialog.setMessage("At least one address is requier");
        dialog.show();
    }
}
