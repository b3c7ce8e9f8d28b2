// Stand-in for play-services-auth-api-phone's SMS retriever client implementation, which is not
// served here. It stands for the device service: starting the retriever succeeds at once, and no
// SMS is ever delivered (this machine receives none).
package com.google.android.gms.auth.api.phone;

import android.content.Context;

import app.sms.SmsRetrieverClient;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class SmsRetrieverClientImpl extends SmsRetrieverClient {

    public SmsRetrieverClientImpl(Context context) {
        super(context);
    }

    @Override
    public Task getRetrieverService() {
        return Tasks.forResult(null);
    }
}
