package app.sms;

import android.content.Context;
import android.os.Looper;

import api.ApiDefinition;

import clientcore.ClientSettings;

import connection.ConnectionCallbacks;
import connection.ConnectionFailedListener;

import smsclient.SmsServiceClient;

final class SmsClientBuilder extends ApiDefinition.ClientBuilder {
    SmsClientBuilder() {
    }

    @Override
    public final ApiDefinition.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        // The cast accepts NoOptions or null and throws ClassCastException for anything else; the
        // result is not used.
        ApiDefinition.Options.NoOptions smsOptions = (ApiDefinition.Options.NoOptions) options;
        return new SmsServiceClient(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
