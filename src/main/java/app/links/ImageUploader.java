/*
 * Everything runs through the one static method: it starts a background thread, compresses the
 * bitmap, writes the multipart body by hand, reads the status and the body, and posts one callback
 * to the main looper through a Handler bound to it. Nothing is shared between calls, so each
 * upload gets its own thread, boundary and connection.
 */
package app.links;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Sends the customer's profile picture to the avatar-upload URL (the profile's file_upload_url) as
 * a multipart POST with two parts: id_customer, and the picture as a JPEG file part named
 * "image". The request runs on its own thread; the callback runs on the main thread with the
 * response body, or with an error text for a failed connection or a non-200 status.
 */
public class ImageUploader {

    public interface UploadCallback {
        /**
         * Receives the whole response body as one string, which is empty when the server sends
         * none.
         */
        void onSuccess(String response);

        /**
         * Receives "HTTP <status> <body>" for a non-200 answer, or the exception's message, which
         * reads "null" when the exception has none.
         */
        void onError(String error);
    }

    /**
     * Returns at once. The bitmap is compressed later on the worker thread, so the caller must
     * keep it usable until a callback arrives.
     */
    public static void upload(Context context, Bitmap bitmap, String url, String customerId, UploadCallback callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // The millisecond time makes the boundary differ between uploads. The same string goes
            // into the Content-Type header and into every delimiter line, so they must stay in
            // step.
            String boundary = "*****" + System.currentTimeMillis();
            String lineEnd = "\r\n";
            String twoHyphens = "--";
            HttpURLConnection conn = null;
            try {
                ByteArrayOutputStream imageBytes = new ByteArrayOutputStream();
                // The JPEG is encoded at quality 90 into memory before the connection opens.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, imageBytes);

                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

                DataOutputStream output = new DataOutputStream(conn.getOutputStream());
                // Each part is "--" plus the boundary and CRLF, then its headers, an empty line,
                // the content and a CRLF.
                output.writeBytes(twoHyphens + boundary + lineEnd);
                output.writeBytes("Content-Disposition: form-data; name=\"id_customer\"" + lineEnd);
                output.writeBytes(lineEnd);
                // A null id is sent as an empty value.
                output.writeBytes(customerId == null ? "" : customerId);
                output.writeBytes(lineEnd);

                output.writeBytes(twoHyphens + boundary + lineEnd);
                output.writeBytes("Content-Disposition: form-data; name=\"image\"; filename=\"profile_" + customerId + ".jpg\"" + lineEnd);
                output.writeBytes("Content-Type: image/jpeg" + lineEnd);
                output.writeBytes(lineEnd);
                output.write(imageBytes.toByteArray());
                output.writeBytes(lineEnd);
                // The closing delimiter ends with two extra hyphens, which marks the end of the
                // body.
                output.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
                output.flush();
                output.close();

                // Blocks until the server answers with its status line.
                int status = conn.getResponseCode();
                // For other statuses the body comes from the error stream, which can be null,
                // hence the check below.
                InputStream in = status == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
                String body = "";
                if (in != null) {
                    // The "\A" delimiter makes next() return the whole stream as one token. An
                    // empty stream leaves body as "".
                    Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
                    body = scanner.hasNext() ? scanner.next() : "";
                    in.close();
                }
                conn.disconnect();
                final String response = body;
                // Only 200 counts as success: a 201 goes to onError as "HTTP 201 …".
                if (status == HttpURLConnection.HTTP_OK) {
                    mainHandler.post(() -> callback.onSuccess(response));
                } else {
                    mainHandler.post(() -> callback.onError("HTTP " + status + " " + response));
                }
            } catch (Exception e) {
                // Any failure, such as a bad URL or an I/O error, ends up here.
                final String error = String.valueOf(e.getMessage());
                mainHandler.post(() -> callback.onError(error));
            } finally {
                // Disconnects even when an exception skipped the disconnect above.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }).start();
    }
}
