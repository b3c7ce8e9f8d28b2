package auth.api;

import com.google.android.gms.auth.api.proxy.internal.ProxyClient;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

import android.content.Context;
import android.os.Looper;

final class ProxyClientBuilder extends Api.AbstractClientBuilder
{
	public @Override
	final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener)
	{
		Api.ApiOptions apiOptions = (Api.ApiOptions) options;
		// The client is always built with null options, whatever is passed; options only goes to the
		// cast above.
		return new ProxyClient(context, looper, clientSettings, null, connectionCallbacks, connectionFailedListener);
	}
}
