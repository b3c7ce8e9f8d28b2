// Stand-in for play-services-auth-base's internal ProxyApi implementation, which is not served
// here (no proxy method is called in this app).
package com.google.android.gms.auth.api.proxy.internal;

import com.google.android.gms.auth.api.proxy.ProxyApi;

public final class ProxyResultExecutorImpl implements ProxyApi {
}
