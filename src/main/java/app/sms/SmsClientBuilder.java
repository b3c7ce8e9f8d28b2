/*
 * Play services client builder for the SMS retriever API. SmsRetrieverClient passes it into its
 * Api, so the framework can create an SmsServiceClient from the given context, looper, settings
 * and callbacks.
 */
package app.sms;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

import com.google.android.gms.common.internal.ClientSettings;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

import com.google.android.gms.auth.api.phone.SmsServiceClient;

final class SmsClientBuilder extends Api.AbstractClientBuilder {
    SmsClientBuilder() {
    }

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        // The options must be NoOptions; any other type fails this cast with a ClassCastException.
        Api.ApiOptions.NoOptions smsOptions = (Api.ApiOptions.NoOptions) options;
        return new SmsServiceClient(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
