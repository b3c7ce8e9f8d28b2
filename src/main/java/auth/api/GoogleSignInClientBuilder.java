/*
 * Creates the client for the Google sign-in Api from GoogleSignInOptions and reports the scopes
 * those options imply.
 */
package auth.api;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInClient;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.Collections;
import java.util.List;

final class GoogleSignInClientBuilder extends Api.AbstractClientBuilder
{
	@Override
	public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings,
					Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
					GoogleApiClient.OnConnectionFailedListener connectionFailedListener)
	{
		// Any options object that is not GoogleSignInOptions throws ClassCastException here.
		GoogleSignInOptions signInOptions = (GoogleSignInOptions) options;
		return new GoogleSignInClient(context, looper, clientSettings, signInOptions,
				connectionCallbacks, connectionFailedListener);
	}

	@Override
	public final List getImpliedScopes(Object options)
	{
		GoogleSignInOptions signInOptions = (GoogleSignInOptions) options;
		// Null options give an empty list instead of a NullPointerException. Otherwise the
		// options' own scope list is returned as it is.
		return signInOptions == null ? Collections.emptyList() : signInOptions.getScopes();
	}
}
