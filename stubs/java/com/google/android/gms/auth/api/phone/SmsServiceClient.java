// Stand-in for play-services-auth-api-phone's internal SMS retriever client (SmsRetriever.API),
// which is not served here. It is a real GmsClient (play-services-base) for a Google Play services
// endpoint that this machine lacks, so connecting to it fails as on a device without that service.
package com.google.android.gms.auth.api.phone;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public class SmsServiceClient extends GmsClient<IInterface> {

    public SmsServiceClient(Context context, Looper looper, ClientSettings clientSettings,
            ConnectionCallbacks connectionCallbacks,
            OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 126, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.gms.auth.api.phone.service.SmsRetrieverApiService.START";
    }

    @Override
    protected String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService";
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        return null;
    }
}
