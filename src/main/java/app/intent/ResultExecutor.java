package app.intent;

import api.ApiConnection;
import api.ApiResult;
import api.PendingApiResult;

public interface ResultExecutor {
    PendingApiResult execute(ApiConnection connection);

    /**
     * Result that also carries the id of the request it answers.
     */
    public interface ResultRequest extends ApiResult {
        String getRequestId();
        
    }
}
