package host;

import android.app.Activity;
import android.content.Intent;

import com.lorvilia.prestashop_app.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command's runner (README): starts the store stand-in, runs the launcher under
 * Robolectric against it and prints each screen it reaches with what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws Exception {
        Host host = new Host();
        System.out.println("Store server: " + host.store.baseUrl());
        Activity screen = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        System.out.println("Screen: " + Host.describe(screen));
        for (Intent next = Host.nextStarted(); next != null; next = Host.nextStarted()) {
            if (next.getComponent() == null) {
                System.out.println("Outside the app: " + next);
                continue;
            }
            screen = Host.start(next);
            Host.waitUntil(() -> false);
            System.out.println("Screen: " + Host.describe(screen));
        }
        host.store.stop();
    }
}
