// Stand-in for play-services-auth's internal credentials client (Auth.CREDENTIALS_API), which is
// not served here. It is a real GmsClient (play-services-base) for a Google Play services endpoint
// that this machine lacks, so connecting to it fails as on a device without that service.
package com.google.android.gms.auth.api.credentials.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public class CredentialsClient extends GmsClient<IInterface> {

    public CredentialsClient(Context context, Looper looper, ClientSettings clientSettings,
            Object options,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 68, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.gms.auth.api.credentials.service.START";
    }

    @Override
    protected String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        return null;
    }
}
