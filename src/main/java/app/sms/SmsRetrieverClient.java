/*
 * GoogleApi base for the SMS retriever, bound to one shared Api built from SmsClientBuilder, with
 * no options and default settings; subclasses implement getRetrieverService.
 */
package app.sms;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

import com.google.android.gms.tasks.Task;

public abstract class SmsRetrieverClient extends GoogleApi {
    private static final Api.ClientKey clientKey = new Api.ClientKey();
    private static final Api.AbstractClientBuilder clientBuilder = new SmsClientBuilder();
    /**
     * Declared after the key and the builder so that both are already initialised when the Api is
     * constructed.
     */
    private static final Api smsApi = new Api("SmsRetriever.API", clientBuilder, clientKey);

    public SmsRetrieverClient(Context context) {
        super(context, smsApi, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    public abstract Task getRetrieverService();
}
