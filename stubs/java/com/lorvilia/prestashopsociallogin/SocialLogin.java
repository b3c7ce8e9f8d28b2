// Stand-in for the social-login module (the login screen's Google and Facebook buttons), the
// maker's own module, which is not in this source. Sign-in services are not rebuilt here: a tap asks
// the sign-in state this machine has (Google's saved account in play-services-base, the Facebook
// CallbackManager stand-in), where nobody is signed in, and shows the "not signed in" answer. It
// signs nobody in and makes up no account.
package com.lorvilia.prestashopsociallogin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.internal.Storage;

import java.util.function.BooleanSupplier;

public class SocialLogin {

    public View createdSocialLoginButtons(AppCompatActivity activity, int id, CallbackManager callbackManager) {
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setId(id);
        buttons.setOrientation(LinearLayout.VERTICAL);
        addButton(buttons, "Google", () -> Storage.getInstance(activity).getSavedDefaultGoogleSignInAccount() != null);
        addButton(buttons, "Facebook", () -> callbackManager.onActivityResult(
                FacebookSdk.getCallbackRequestCodeOffset(), Activity.RESULT_OK, new Intent()));
        return buttons;
    }

    private static void addButton(LinearLayout buttons, String service, BooleanSupplier signedIn) {
        Button button = new Button(buttons.getContext());
        button.setText(service);
        button.setOnClickListener(v -> {
            if (!signedIn.getAsBoolean()) {
                Toast.makeText(v.getContext(), "Not signed in with " + service, Toast.LENGTH_SHORT).show();
            }
        });
        buttons.addView(button);
    }

    /** No sign-in screen is started here, so no activity result is this module's. */
    public void onActivityResult(int requestCode, int resultCode, Intent data, AppCompatActivity activity) {
    }
}
