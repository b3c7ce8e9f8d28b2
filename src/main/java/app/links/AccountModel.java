package app.links;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.api.ApiEndpoints;
import app.databinding.TextFormBaseBinding;
import app.network.ProgressDialogHelper;
import app.network.RegistrationRequest;
import app.util.InputValidator;
import app.util.PrefsStore;

import auth.FingerprintLoginManager;
import auth.NavigationIntents;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashopbasemodule.activity.BaseActivity;

import java.util.HashMap;


import org.w3c.dom.Document;

/**
 * View-model of the login screen (AccountBinding). Logs in with email and password, with the
 * credentials stored for fingerprint login, or through a social-login answer; a successful login
 * is completed by FingerprintLoginManager.completeLogin, which stores the customer and opens home,
 * or checkout when the screen was opened with the checkout flag (staticType). The context must be
 * a BaseActivity.
 */
public class AccountModel {
    private final Context context;
    private final TextFormBaseBinding binding;
    private final String staticType;

    public AccountModel(Context context, TextFormBaseBinding binding, String staticType) {
        this.context = context;
        this.binding = binding;
        this.staticType = staticType;
    }

    /**
     * The login button: checks the email and that a password is typed, then sends them.
     */
    public void onSubmitClick() {
        String email = binding.emailEdit.getText() == null ? "" : binding.emailEdit.getText().toString().trim();
        String password = binding.passwordEdit.getText() == null ? "" : binding.passwordEdit.getText().toString();
        boolean valid = true;
        binding.emailLayout.setError(null);
        binding.passwordLayout.setError(null);
        if (!InputValidator.isValidEmail(email)) {
            binding.emailLayout.setError(context.getString(R.string.invalid_email));
            valid = false;
        }
        if (password.isEmpty()) {
            binding.passwordLayout.setError(context.getString(R.string.field_required));
            valid = false;
        }
        if (valid) {
            login(email, password, false);
        }
    }

    /**
     * Fingerprint login (the button shows only once fingerprint login is allowed): after a
     * successful scan, logs in with the email and password stored when it was enabled.
     */
    public void onEmailButtonClick() {
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        FingerprintLoginManager loginManager = new FingerprintLoginManager();
        if (manager == null || !loginManager.checkFingerprintAvailable(context)) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.fingerprint_auth))
                .setMessage(context.getString(R.string.confirm_fingerprint))
                .setNegativeButton(context.getString(R.string.no), null)
                .create();
        FingerprintAuthenticator authenticator = new FingerprintAuthenticator(manager, context, dialog, new FingerprintAuthenticator.FingerprintCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess() {
                login(PrefsStore.getFingerprintLoginEmail(context), PrefsStore.getFingerprintLoginPassword(context), true);
            }
        });
        dialog.setOnDismissListener(dialogInterface -> authenticator.cancelListening());
        authenticator.startListening(manager, null);
        dialog.show();
    }

    /**
     * Opens the sign-up form; the checkout flag goes along.
     */
    public void onPhoneButtonClick() {
        context.startActivity(NavigationIntents.createRegisterIntent(context, staticType));
    }

    /**
     * The error line under the form is dismissed by tapping it.
     */
    public void onErrorTextClick() {
        binding.errorText.setVisibility(View.GONE);
    }

    /**
     * Forgets the stored customer or administrator on this device and goes home.
     */
    public void onLogoutTextClick() {
        PrefsStore.getEditor(context, "CustomerData").clear().apply();
        binding.invalidateAll();
        context.startActivity(NavigationIntents.getLogoutIntent(context));
    }

    /**
     * Called with the social-login module's answer: the endpoint and the query it asks for. The
     * store's answer is handled like a password login.
     */
    public void requestSocialLogin(HashMap<String, String> params, String url) {
        new RegistrationRequest(context, getClass().getName())
                .setMethod(RegistrationRequest.methodGet)
                .setEndpoint(url)
                .setParams(params)
                .setListener(response -> onLoginResponse(response, null, null, true, true))
                .send();
    }

    /**
     * POST LOGIN with &lt;login&gt;&lt;email/&gt;&lt;passwd/&gt;&lt;/login&gt;, and the guest's cart when one is stored.
     */
    private void login(String email, String password, boolean withFingerprint) {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("email", email);
        fields.put("passwd", password);
        // A cart id of 0 means there is no cart, so id_cart and id_guest are left out.
        if (PrefsStore.getCartId(context) != 0) {
            fields.put("id_cart", String.valueOf(PrefsStore.getCartId(context)));
            fields.put("id_guest", PrefsStore.getGuestId(context));
        }
        ProgressDialogHelper.showProgress(context);
        new RegistrationRequest(context, getClass().getName())
                .setMethod(RegistrationRequest.methodPost)
                .setEndpoint(ApiEndpoints.LOGIN)
                .setBody("login", fields)
                .setListener(response -> onLoginResponse(response, email, password, withFingerprint, false))
                .send();
    }

    /**
     * Status "1" completes the login. After a password login on a device that has not enabled
     * fingerprint login yet, the user is first offered to enable it with these credentials. Any
     * other status shows the store's message under the form.
     */
    private void onLoginResponse(String response, String email, String password, boolean skipFingerprintPrompt, boolean social) {
        BaseActivity activity = (BaseActivity) context;
        Document doc = activity.getDocument(response);
        if (doc == null) {
            ProgressDialogHelper.dismissProgress();
            return;
        }
        if (activity.getValueFromDocument(doc, "status").equals("1")) {
            PrefsStore.setSocialLoggedInUser(context, social);
            FingerprintLoginManager loginManager = new FingerprintLoginManager();
            if (!skipFingerprintPrompt && !PrefsStore.isAllowFingerprintLogin(context)) {
                loginManager.showFingerprintPrompt(context, doc, staticType, email, password);
            } else {
                loginManager.completeLogin(context, doc, staticType);
            }
        } else {
            ProgressDialogHelper.dismissProgress();
            String message = activity.getValueFromDocument(doc, "message");
            binding.errorText.setText(message);
            binding.errorText.setVisibility(View.VISIBLE);
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
