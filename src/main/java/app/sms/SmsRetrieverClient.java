package app.sms;

import android.content.Context;

import api.ApiClientBase;
import api.ApiDefinition;

import tasks.Task;

/**
 * All instances share one static API definition built from SmsClientBuilder, used with no options
 * and default settings.
 */
public abstract class SmsRetrieverClient extends ApiClientBase {
    private static final ApiDefinition.ClientKey clientSettings = new ApiDefinition.ClientKey();
    private static final ApiDefinition.ClientBuilder clientCallbacks = new SmsClientBuilder();
    private static final ApiDefinition smsApi = new ApiDefinition("SmsRetriever.API", clientCallbacks, clientSettings);

    public SmsRetrieverClient(Context context) {
        super(context, smsApi, ApiDefinition.Options.noOptions, ApiClientBase.Settings.defaultSettings);
    }

    public abstract Task getRetrieverService();
}
