/*
 * Runs the superclass startup, then AppInitializer.initialize, in onCreate; subclasses supply the
 * launch intent that RegistrationRequest starts for inactive customers.
 */
package app.base;

import android.content.Context;
import android.content.Intent;

import startup.AppInitializer;
import startup.StartupApplication;

public abstract class BaseApplication extends StartupApplication {


    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.initialize(this);
    }
    public abstract Intent createLaunchIntent(Context context);
}
