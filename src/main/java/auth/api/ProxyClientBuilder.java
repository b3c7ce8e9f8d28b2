package auth.api;

import auth.proxy.internal.ProxyClient;
import common.api.Api;
import common.api.internal.ConnectionCallbacks;
import common.api.internal.ConnectionFailedListener;
import common.internal.ClientSettings;

import android.content.Context;
import android.os.Looper;

final class ProxyClientBuilder extends Api.AbstractClientBuilder
{
	public @Override
	final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object o, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener)
	{
		android.support.v4.media.session.b_2.a(o);
		// The client is always built with null options, whatever is passed; o only goes to the
		// call above.
		return new ProxyClient(context, looper, clientSettings, null, connectionCallbacks, connectionFailedListener);
	}
}
