// Stand-in for play-services-auth's CredentialsApi (Auth.CredentialsApi), which is not served
// here. Nothing calls a credentials method in this app, so it declares none.
package com.google.android.gms.auth.api.credentials;

public interface CredentialsApi {
}
