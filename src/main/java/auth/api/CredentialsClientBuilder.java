package auth.api;

import auth.credentials.internal.CredentialsClient;
import common.api.Api;
import common.api.GoogleApiClient;
import common.internal.ClientSettings;

import android.content.Context;
import android.os.Looper;

final class CredentialsClientBuilder extends Api.AbstractClientBuilder
{
	@Override
	public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings,
					Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
					GoogleApiClient.OnConnectionFailedListener connectionFailedListener)
	{
		// options must be a CredentialsOptions or null; any other type throws ClassCastException
		// before a client is created.
		return new CredentialsClient(context, looper, clientSettings,
				(CredentialsOptions) options, connectionCallbacks,
				connectionFailedListener);
	}
}
