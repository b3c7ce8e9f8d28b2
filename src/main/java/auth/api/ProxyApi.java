/*
 * Holds the proxy Api descriptor, built from its own key and builder, plus the proxy client object
 * that AuthApi re-exports.
 */
package auth.api;

import com.google.android.gms.auth.api.proxy.internal.ProxyResultExecutorImpl;
import com.google.android.gms.common.api.Api;

public abstract class ProxyApi
{
	public static final Api.ClientKey proxyClientKey = new Api.ClientKey();

	private static final Api.AbstractClientBuilder proxyBuilder = new ProxyClientBuilder();

	/**
	 * proxyBuilder and proxyClientKey are declared above this field, so both are set before this
	 * Api is built.
	 */
	public static final Api proxyApi = new Api("Auth.PROXY_API", ProxyApi.proxyBuilder, ProxyApi.proxyClientKey);

	public static final com.google.android.gms.auth.api.proxy.ProxyApi proxyClient = new ProxyResultExecutorImpl();
}
