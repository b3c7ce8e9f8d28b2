/*
 * Contract for a source of a token string and its Task, with a callback for when a token arrives.
 */
package app.session;

import com.google.android.gms.tasks.Task;

public interface SessionHandler {
    String getToken();
    Task getTask();
    void setTokenListener(TokenListener listener);

    public interface TokenListener {
        void onToken(String token);
    }
}
