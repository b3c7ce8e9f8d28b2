/*
 * Creates a new SmsRetrieverClientImpl on each call and returns it as the abstract
 * SmsRetrieverClient.
 */
package app.sms;

import android.content.Context;

import com.google.android.gms.auth.api.phone.SmsRetrieverClientImpl;

public abstract class SmsRetrieverFactory {

    public static SmsRetrieverClient createClient(Context context) {
        return new SmsRetrieverClientImpl(context);
    }
}
