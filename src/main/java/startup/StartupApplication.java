package startup;

import android.app.Application;

/**
 * Root of the app's Application classes. The start-up work itself is done by AppInitializer,
 * which the subclasses call from attachBaseContext and onCreate.
 */
public abstract class StartupApplication extends Application {
}
