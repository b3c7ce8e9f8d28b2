/*
 * Tests of the app's launch under Robolectric against a local store server. Each test gets a fresh
 * Host, which starts the server and writes its base URL into the app's "App_Data" preferences, and
 * the server is stopped after the test. Each test then builds the splash screen and waits on the
 * main looper. The first test waits for the next started activity, and the others wait for an
 * alert dialog.
 */
package com.lorvilia.prestashop_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.lorvilia.prestashop_app.activity.HomeActivity;
import com.lorvilia.prestashop_app.activity.SplashScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import constants.IntentKeys;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Host host;

    @Before
    public void startStore() throws Exception {
        // The Host must exist before any activity is built, or the app's requests would not reach
        // this test's server.
        host = new Host();
    }

    @After
    public void stopStore() {
        // Stopping here gives every test its own server and its own request log.
        host.store.stop();
    }

    @Test
    public void launcherLoadsConfigAndOpensHome() throws Exception {
        // setup() runs the splash screen through create, start and resume. The config request and
        // the start of Home happen only while Host idles the main looper.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // nextStarted waits up to twenty seconds and returns null if no activity was started,
        // which is what the assertNotNull message reports.
        Intent home = Host.nextStarted();
        assertNotNull("splash started no screen", home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getStringExtra(IntentKeys.XML_DATA).contains("<id_lang_default>1</id_lang_default>"));
        // requests holds one string per request the server received, so this checks that
        // app_config was asked with a query string.
        assertTrue(host.store.requests.stream().anyMatch(r -> r.contains("/api/app_config?")));
    }

    @Test
    public void outdatedVersionShowsTheUpdatePromptThatOpensTheStoreListing() throws Exception {
        // This must be set before the splash screen is built, because the version is read during
        // launch.
        host.store.listedVersion = "2.0";
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertTrue(Host.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent listing = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, listing.getAction());
        // The expected listing address is derived from the base URL: a base ending in "/api/"
        // gives one ending in "/listing".
        assertEquals(host.store.baseUrl().replace("/api/", "/listing"), listing.getDataString());
    }

    @Test
    public void threePartVersionIsComparedPartByPart() throws Exception {
        // The test expects "1.0.1" to raise the prompt as "2.0" does, so the version must be
        // compared part by part and not as one number.
        host.store.listedVersion = "1.0.1";
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertTrue(Host.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
    }
}
