/*
 * Callback that receives a response body as a String.
 */
package app.network;

public interface StringCallback {
        void onResult(String response);

}
