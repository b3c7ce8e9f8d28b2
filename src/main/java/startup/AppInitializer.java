package startup;

import android.content.Context;

import app.network.VolleySingleton;

/**
 * One-time start-up work of the app process. The Application calls initialize from
 * attachBaseContext and again from onCreate; the work is done once, by the first call that finds
 * the application context ready (in attachBaseContext it is not yet).
 */
public final class AppInitializer {
    private static boolean initialized;

    private AppInitializer() {
    }

    public static synchronized void initialize(Context context) {
        if (initialized || context.getApplicationContext() == null) {
            return;
        }
        initialized = true;
        // The process-wide request queue and image loader are built from the application context
        // before the first screen asks for them.
        VolleySingleton.getInstance(context);
    }
}
