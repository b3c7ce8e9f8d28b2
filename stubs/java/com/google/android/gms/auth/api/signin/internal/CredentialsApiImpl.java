// Stand-in for play-services-auth's internal CredentialsApi implementation, which is not served
// here (no credentials method is called in this app).
package com.google.android.gms.auth.api.signin.internal;

import com.google.android.gms.auth.api.credentials.CredentialsApi;

public final class CredentialsApiImpl implements CredentialsApi {
}
