/*
 * Contract for running a request against a GoogleApiClient and getting a PendingResult; its
 * ResultRequest result type carries a request id.
 */
package app.intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface ResultExecutor {
    PendingResult execute(GoogleApiClient connection);

    public interface ResultRequest extends Result {
        String getRequestId();
        
    }
}
