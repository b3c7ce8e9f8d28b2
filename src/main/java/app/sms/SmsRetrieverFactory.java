package app.sms;

import android.content.Context;

import smsclient.SmsRetrieverClientImpl;

public abstract class SmsRetrieverFactory {

    /**
     * Returns a new SmsRetrieverClientImpl on every call.
     */
    public static SmsRetrieverClient createClient(Context context) {
        return new SmsRetrieverClientImpl(context);
    }
}
