/*
 * Builds the Api descriptors for the credentials, Google sign-in and proxy services, each pairing
 * a name, a client builder and a ClientKey, and exposes ready-made client objects. Fields with
 * initializers run top to bottom before the static block, so the keys and builders exist when the
 * block builds the Api objects.
 */
package auth.api;

import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.auth.api.signin.internal.CredentialsApiImpl;
import com.google.android.gms.common.api.Api;

public abstract class AuthApi
{
	public static final Api.ClientKey credentialsClientKey = new Api.ClientKey();
	public static final Api.ClientKey googleSignInClientKey = new Api.ClientKey();

	private static final Api.AbstractClientBuilder credentialsBuilder = new CredentialsClientBuilder();
	private static final Api.AbstractClientBuilder googleSignInBuilder = new GoogleSignInClientBuilder();

	/**
	 * Reading this field initializes auth.api.ProxyApi. proxyClient below is the library's
	 * ProxyApi type, hence the qualified name.
	 */
	public static final Api proxyApi = ProxyApi.proxyApi;
	public static final Api googleSignInApi;
	public static final Api credentialsClientApi;

	public static final com.google.android.gms.auth.api.proxy.ProxyApi proxyClient;

	public static final CredentialsApi credentialsApi;

	static
	{
		credentialsClientApi = new Api("Auth.CREDENTIALS_API", credentialsBuilder, credentialsClientKey);
		googleSignInApi = new Api("Auth.GOOGLE_SIGN_IN_API", googleSignInBuilder, googleSignInClientKey);
		proxyClient = ProxyApi.proxyClient;
		credentialsApi = new CredentialsApiImpl();
	}
}
