// Stand-in for the Facebook SDK's CallbackManager, which is not served here. No Facebook login
// runs on this machine, so no activity result is ever the SDK's and it handles none.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
