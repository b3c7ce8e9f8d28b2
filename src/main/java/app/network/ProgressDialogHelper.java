/*
 * Shows one app-wide spinner dialog held in a static field. showProgress first dismisses any
 * current dialog, so only the latest one stays visible, and dismissProgress hides it while it is
 * still showing.
 */
package app.network;

import app.base.StringRes;

import android.app.ProgressDialog;
import android.content.Context;

public abstract class ProgressDialogHelper {
    private static ProgressDialog progressDialog;
    public static void showProgress(Context context){
        dismissProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle(context.getString(StringRes.progressTitle));
        progressDialog.setMessage(context.getString(StringRes.progressMessage));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void dismissProgress(){
        // The window check skips dismissing a dialog that is no longer attached to a window.
        if(progressDialog!=null && progressDialog.isShowing() && progressDialog.getWindow()!=null){
            progressDialog.dismiss();
        }
    }
}
