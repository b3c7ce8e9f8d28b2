/*
 * Creates the CredentialsClient for the credentials Api, passing context, looper, settings and
 * callbacks through unchanged.
 */
package auth.api;

import com.google.android.gms.auth.api.credentials.internal.CredentialsClient;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import android.content.Context;
import android.os.Looper;

final class CredentialsClientBuilder extends Api.AbstractClientBuilder
{
	@Override
	public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings,
					Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
					GoogleApiClient.OnConnectionFailedListener connectionFailedListener)
	{
		// The cast throws ClassCastException for any options object that is not
		// CredentialsOptions, while null passes the cast.
		return new CredentialsClient(context, looper, clientSettings,
				(CredentialsOptions) options, connectionCallbacks,
				connectionFailedListener);
	}
}
