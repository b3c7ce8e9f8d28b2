// Stand-in for play-services-auth-base's internal auth proxy client (Auth.PROXY_API), which is not
// served here. It is a real GmsClient (play-services-base) for a Google Play services endpoint that
// this machine lacks, so connecting to it fails as on a device without that service.
package com.google.android.gms.auth.api.proxy.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public class ProxyClient extends GmsClient<IInterface> {

    public ProxyClient(Context context, Looper looper, ClientSettings clientSettings,
            Object options,
            ConnectionCallbacks connectionCallbacks,
            OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 16, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.gms.auth.service.START";
    }

    @Override
    protected String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        return null;
    }
}
