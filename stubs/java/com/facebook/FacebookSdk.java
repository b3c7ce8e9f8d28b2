// Stand-in for the Facebook SDK's FacebookSdk, which is not served here: only the request-code
// offset of the SDK's activity results (the SDK's default, 0xface) is asked for.
package com.facebook;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static int getCallbackRequestCodeOffset() {
        return 0xface;
    }
}
