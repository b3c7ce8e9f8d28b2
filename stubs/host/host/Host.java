package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import store.StoreServer;

/**
 * The host's part under Robolectric: starts the store stand-in, points the app's base-URL setting
 * at it, starts screens from the intents the app sends and runs the main looper while the app
 * waits for the network.
 */
public final class Host {
    public final StoreServer store;

    public Host() throws IOException {
        store = StoreServer.start(0);
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("App_Data", Context.MODE_PRIVATE).edit().putString("base_url", store.baseUrl()).commit();
    }

    /** Runs the main looper until the condition holds or twenty seconds pass; returns the condition. */
    public static boolean waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Logs a customer in through the login screen, as a user does; true once the app holds the login. */
    public static boolean logIn(String email, String password) throws ReflectiveOperationException {
        Activity login = Robolectric.buildActivity(com.lorvilia.prestashop_app.activity.LoginSignUpActivity.class).setup().get();
        java.lang.reflect.Field binding = login.getClass().getDeclaredField("binding");
        binding.setAccessible(true);
        app.databinding.TextFormBaseBinding form = (app.databinding.TextFormBaseBinding) binding.get(login);
        form.emailEdit.setText(email);
        form.passwordEdit.setText(password);
        form.submitButton.performClick();
        return waitUntil(() -> app.util.PrefsStore.isLoggedIn(login));
    }

    /** Waits for the next activity the app starts and returns its intent, or null. */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity an intent names, as the platform would. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts a screen shows, in view order. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName() + ":");
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** The visible views of a type under root, in view order, whose text or content description is label (null: any). */
    public static <T extends View> java.util.List<T> views(View root, Class<T> type, String label) {
        java.util.List<T> out = new java.util.ArrayList<>();
        if (root.getVisibility() == View.VISIBLE) {
            CharSequence text = root instanceof TextView ? ((TextView) root).getText() : root.getContentDescription();
            if (type.isInstance(root) && (label == null || label.equals(String.valueOf(text)))) {
                out.add(type.cast(root));
            }
            for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), type, label));
            }
        }
        return out;
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
