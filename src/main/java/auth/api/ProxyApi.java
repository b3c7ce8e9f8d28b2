package auth.api;

import auth.proxy.ProxyResultExecutor;
import auth.proxy.internal.ProxyResultExecutorImpl;
import common.api.Api;

public abstract class ProxyApi
{
	public static final Api.ClientKey proxyClientKey = new Api.ClientKey();

	private static final Api.AbstractClientBuilder proxyBuilder = new ProxyClientBuilder();

	/**
	 * Declared after proxyBuilder and proxyClientKey, so both are set when this Api is built.
	 */
	public static final Api proxyApi = new Api("Auth.PROXY_API", ProxyApi.proxyBuilder, ProxyApi.proxyClientKey);

	public static final ProxyResultExecutor proxyClient = new ProxyResultExecutorImpl();
}
