// Stand-in for play-services-auth-base's ProxyApi (Auth.ProxyApi), which is not served here.
// Nothing calls a proxy method in this app, so it declares none.
package com.google.android.gms.auth.api.proxy;

public interface ProxyApi {
}
