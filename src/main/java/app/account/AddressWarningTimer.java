package app.account;

import android.os.CountDownTimer;

import androidx.appcompat.app.c_2;

/**
 * Shows the given dialog with its message on every tick and dismisses it when the countdown ends.
 */
class AddressWarningTimer extends CountDownTimer {
    final c_2 dialog;
    final CheckoutAddressFragment owner;

    AddressWarningTimer(CheckoutAddressFragment checkoutAddressFragment, long millisInFuture, long countDownInterval, c_2 alertDialog) {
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
        dialog.l("At least one address is requier");
        dialog.show();
    }
}
