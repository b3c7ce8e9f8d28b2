/*
 * Fetches the signed-in customer's personal data as a PDF or CSV through the system
 * DownloadManager. downloadWithPermissionCheck starts the download directly on Android 11 and
 * later. On earlier versions it needs WRITE_EXTERNAL_STORAGE; without it, the check only asks
 * UserPersonalDataActivity for the permission and starts no download. downloadPersonalData builds
 * the request URL from the customer id, stored token and file type, and saves the result as
 * "personalData" in the public Downloads folder.
 */
package app.links;

import app.api.ApiEndpoints;
import app.network.RegistrationRequest;

import app.util.PrefsStore;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.activity.UserPersonalDataActivity;

import java.util.HashMap;

public class PersonalDataDownloader {

    Context context;
    /**
     * Sent with the permission request, so the activity's permission result callback receives 0.
     */
    private final int requestCode = 0;


    public PersonalDataDownloader(Context context) {
        this.context = context;
    }

    public void downloadWithPermissionCheck(Boolean isPdf) {
        // From API level R on, WRITE_EXTERNAL_STORAGE has no effect, so no check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            downloadPersonalData(isPdf);
        } else {
            if ((ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED)) {
                downloadPersonalData(isPdf);
            } else {
                // Permissions not granted. Ask for the permission
                ActivityCompat.requestPermissions((UserPersonalDataActivity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            }
        }
    }

    public void downloadPersonalData(Boolean isPdf) {
        String fileType, mimeType;
        // isPdf is unboxed here, so a null argument would throw. Anything other than true yields
        // CSV.
        if (isPdf) {
            fileType = "pdf";
            mimeType = "application/pdf";
        } else {
            fileType = "csv";
            mimeType = "text/csv";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id_customer", String.valueOf(PrefsStore.getCustomerId(context)));
        params.put("psgdpr_token", String.valueOf(PrefsStore.getGdprToken(context)));
        params.put("file_type", fileType);
        // Only builds the URL with the params instead of sending a request, because
        // DownloadManager fetches the file itself.
        String mUrl = new RegistrationRequest(context, this.getClass().getName())
                .setParams(params)
                .buildUrl(ApiEndpoints.PERSONAL_DATA);
        Toast.makeText(context, context.getString(R.string.downloading), Toast.LENGTH_LONG).show();
        DownloadManager.Request mRequest = new DownloadManager.Request(Uri.parse(mUrl));
        mRequest.setDescription(context.getResources().getString(R.string.downloading_personal_data_msg));
        mRequest.setTitle("PersonalData");
        mRequest.allowScanningByMediaScanner();
        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The saved name has no extension; the file type is carried only by the MIME type set
        // next.
        mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "personalData");
        // set file type
        mRequest.setMimeType(mimeType);// Provide MIME type of the file you want to download
        DownloadManager mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // getSystemService can return null. In that case a failure toast replaces the download.
        if (mDownloadManager != null) {
            mDownloadManager.enqueue(mRequest);
        } else {
            Toast.makeText(context, context.getString(R.string.could_not_download), Toast.LENGTH_LONG).show();
        }
    }
}
