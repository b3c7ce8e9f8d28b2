/*
 * Robolectric tests that drive the account screens against host.store. They cover guest-cart
 * login, login refusal, the social button, registration followed by fingerprint login, dashboard
 * navigation, logout, address add, edit and delete, profile and password edits, picture upload,
 * and addresses filled from a location. Each test builds a new Host before it runs and stops its
 * store afterwards. Views are found by their visible text or by tag, form bindings are read by
 * reflection, and asynchronous results are awaited with Host.waitUntil. DeviceKeyStore and
 * PlaceGeocoder supply the platform key store and the Geocoder on the JVM.
 */
package com.lorvilia.prestashop_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvilia.prestashop_app.activity.HomeActivity;
import com.lorvilia.prestashop_app.activity.LoginSignUpActivity;
import com.lorvilia.prestashop_app.activity.ProductActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import app.databinding.AddressFormBinding2;
import app.databinding.ProfileFormBinding2;
import app.databinding.RegistrationFormBinding2;
import app.databinding.TextFormBaseBinding;
import app.util.PrefsStore;
import auth.NavigationIntents;
import constants.IntentKeys;
import host.Host;

/**
 * RobolectricTestRunner runs the activities on the JVM with shadowed framework classes, so
 * dialogs, the main looper and system services can be driven directly.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Recreated by startStore before each test. Its store answers the app's requests and records
     * them for checks such as the logout request.
     */
    private Host host;
    /**
     * The application the screens run in. PrefsStore reads through it the preferences the screens
     * saved.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startStore() throws Exception {
        host = new Host();
    }

    @After
    public void stopStore() {
        // JUnit runs this after every test, including failing ones, so each test's store is
        // stopped.
        host.store.stop();
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the owner's own class, so a field declared in a
        // superclass throws NoSuchFieldException. setAccessible is what allows private fields to
        // be read.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** A screen's or fragment's data binding (its "binding" field). */
    @SuppressWarnings("unchecked")
    private static <T> T binding(Object owner) throws Exception {
        // The cast is unchecked, so a wrong binding type fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) field(owner, "binding");
    }

    /** Opens the login screen as the drawer's account entry does and logs in. */
    private LoginSignUpActivity logIn(String email, String password) throws Exception {
        // setup() takes the activity through create, start, resume and visible, using the intent
        // the app itself builds for the login screen.
        LoginSignUpActivity login = Robolectric.buildActivity(LoginSignUpActivity.class, NavigationIntents.getLoginIntent(app, null)).setup().get();
        TextFormBaseBinding form = binding(login);
        form.emailEdit.setText(email);
        form.passwordEdit.setText(password);
        // Returns right after the click. Callers wait for the result themselves: a started home
        // screen, a shown error, or a stored login.
        form.submitButton.performClick();
        return login;
    }

    private static void clickDialog(int which) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // Fails if there is no dialog or the latest one is already closed, before looking up its
        // button.
        assertTrue(d != null && d.isShowing());
        ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
        // Idling runs the work the click posted, such as the dismissal and any started activity,
        // before the test goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void logInWithEmailAndPasswordKeepsTheGuestCart() throws Exception {
        // Product "1" is opened as a guest. The page is ready once its scroll view is visible.
        ProductActivity page = (ProductActivity) Host.start(new Intent(app, ProductActivity.class).putExtra(IntentKeys.PRODUCT_ID, "1"));
        assertTrue(Host.waitUntil(() -> page.binding.scrollView.getVisibility() == View.VISIBLE));
        clickText(page.getWindow().getDecorView(), "Add to cart");
        assertTrue(Host.waitUntil(() -> PrefsStore.getItemsCart(app) == 1));
        // The guest cart id is recorded before login, because the assertions below require it to
        // survive the login unchanged.
        int guestCart = PrefsStore.getCartId(app);
        logIn("pub@example.com", "123456789");
        // Because nextScreen skips component-less intents, this checks that the first screen login
        // starts is HomeActivity.
        assertEquals(HomeActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(PrefsStore.isLoggedIn(app));
        assertEquals(1, PrefsStore.getCustomerId(app));
        assertEquals("pub@example.com", PrefsStore.getEmail(app));
        assertEquals(guestCart, PrefsStore.getCartId(app));
        assertEquals(1, PrefsStore.getItemsCart(app));
        // The store's copy of that same cart still holds the one unit added on the product page.
        assertEquals("1:1 x1 rules=[]", host.store.cartContent(String.valueOf(guestCart)));
    }

    @Test
    public void wrongPasswordShowsRefusal() throws Exception {
        LoginSignUpActivity login = logIn("pub@example.com", "wrong-password");
        TextFormBaseBinding form = binding(login);
        // The refusal only appears after the store answers, so it is awaited rather than read at
        // once.
        assertTrue(Host.waitUntil(() -> form.errorText.getVisibility() == View.VISIBLE));
        assertEquals("Authentication failed.", form.errorText.getText().toString());
        assertTrue(!PrefsStore.isLoggedIn(app));
    }

    @Test
    public void socialLoginButtonSignsNobodyIn() throws Exception {
        LoginSignUpActivity login = Robolectric.buildActivity(LoginSignUpActivity.class, NavigationIntents.getLoginIntent(app, null)).setup().get();
        clickText(login.findViewById(R.id.layout_follow_us), "Google");
        assertEquals("Not signed in with Google", ShadowToast.getTextOfLatestToast());
        // Delivers an OK result with an empty intent under request code 9001. The screen must
        // still store no login and keep offering "Log in".
        login.onActivityResult(9001, Activity.RESULT_OK, new Intent());
        assertTrue(!PrefsStore.isLoggedIn(app));
        assertTrue(Host.describe(login).contains("[Log in]"));
    }

    /** The device's key store, absent on the host: keeps the AES keys it generates in memory. */
    public static final class DeviceKeyStore extends java.security.Provider {
        /**
         * Static, so keys outlive each screen. The key generated while registering is found again
         * by the later login screen in the same test.
         */
        static final java.util.Map<String, java.security.Key> KEYS = new java.util.HashMap<>();

        public DeviceKeyStore() {
            // Registers under the platform's key store name, so requests for the "AndroidKeyStore"
            // provider reach this class. The put entries map the KeyStore and AES KeyGenerator
            // services to the nested classes.
            super("AndroidKeyStore", 1.0, "device key store");
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }

        public static final class Generator extends javax.crypto.KeyGeneratorSpi {
            private String alias;
            @Override protected void engineInit(java.security.SecureRandom r) { }
            /**
             * Only the spec form records an alias. The other two init forms leave it as it was, so
             * a key generated after them is stored under the previous alias, or under null.
             */
            @Override protected void engineInit(java.security.spec.AlgorithmParameterSpec spec, java.security.SecureRandom r) { alias = ((android.security.keystore.KeyGenParameterSpec) spec).getKeystoreAlias(); }
            @Override protected void engineInit(int size, java.security.SecureRandom r) { }
            @Override protected javax.crypto.SecretKey engineGenerateKey() {
                // 16 random bytes give a 128-bit AES key. It is stored under the alias before it
                // is returned.
                javax.crypto.SecretKey key = new javax.crypto.spec.SecretKeySpec(new java.security.SecureRandom().generateSeed(16), "AES");
                KEYS.put(alias, key);
                return key;
            }
        }

        public static final class Store extends java.security.KeyStoreSpi {
            /**
             * Only secret keys are kept. Certificate queries answer null or false, and load and
             * store do nothing, so KEYS is the store's whole state.
             */
            @Override public java.security.Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
            @Override public java.security.cert.Certificate[] engineGetCertificateChain(String alias) { return null; }
            @Override public java.security.cert.Certificate engineGetCertificate(String alias) { return null; }
            @Override public java.util.Date engineGetCreationDate(String alias) { return null; }
            @Override public void engineSetKeyEntry(String alias, java.security.Key key, char[] p, java.security.cert.Certificate[] c) { KEYS.put(alias, key); }
            @Override public void engineSetKeyEntry(String alias, byte[] key, java.security.cert.Certificate[] c) { }
            @Override public void engineSetCertificateEntry(String alias, java.security.cert.Certificate c) { }
            @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
            @Override public java.util.Enumeration<String> engineAliases() { return java.util.Collections.enumeration(KEYS.keySet()); }
            @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
            @Override public int engineSize() { return KEYS.size(); }
            @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
            @Override public boolean engineIsCertificateEntry(String alias) { return false; }
            @Override public String engineGetCertificateAlias(java.security.cert.Certificate c) { return null; }
            @Override public void engineStore(java.io.OutputStream out, char[] p) { }
            @Override public void engineLoad(java.io.InputStream in, char[] p) { }
        }
    }

    /** The screen's fingerprint reader, with one enrolled finger, on a secured device. */
    private static ShadowFingerprintManager fingerprintReader(Activity screen) {
        ShadowFingerprintManager reader = Shadow.extract(screen.getSystemService(FingerprintManager.class));
        // The provider is installed only if none has that name yet. Later calls therefore reuse
        // the first DeviceKeyStore and its shared KEYS.
        if (java.security.Security.getProvider("AndroidKeyStore") == null) {
            java.security.Security.addProvider(new DeviceKeyStore());
        }
        // Sets up the reader and keyguard of this screen's own services and grants the permission.
        // The returned shadow lets the test fire authenticationSucceeds later.
        reader.setIsHardwareDetected(true);
        reader.setDefaultFingerprints(1);
        shadowOf(screen.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        return reader;
    }

    @Test
    public void registerThenEnableFingerprintAndLogInWithIt() throws Exception {
        LoginSignUpActivity login = Robolectric.buildActivity(LoginSignUpActivity.class, NavigationIntents.getLoginIntent(app, null)).setup().get();
        ((View) field(binding(login), "phoneButton")).performClick();
        Activity register = Host.start(nextScreen());
        ShadowFingerprintManager reader = fingerprintReader(register);
        RegistrationFormBinding2 form = binding(register);
        // Typing waits until the gender choices have been added and the consent box is visible.
        assertTrue(Host.waitUntil(() -> form.genderGroup.getChildCount() > 0 && form.consentCheckBox.getVisibility() == View.VISIBLE));
        form.passwordInput.setText("Ada");
        form.emailInput.setText("Lovelace");
        // The value typed into phoneInput is the one the store later holds as email, as asserted
        // below.
        form.phoneInput.setText("ada@example.com");
        form.addressInput.setText("engine42");
        form.consentCheckBox.setChecked(true);
        form.submitButton.performClick();

        assertTrue(Host.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog));
        // Clicks the positive button of the dialog shown after registering. authenticationSucceeds
        // then completes the scan that was started.
        clickDialog(DialogInterface.BUTTON_POSITIVE); // enable fingerprint login
        reader.authenticationSucceeds();
        assertEquals(HomeActivity.class.getName(), nextScreen().getComponent().getClassName());
        String id = String.valueOf(PrefsStore.getCustomerId(app));
        assertEquals("ada@example.com", host.store.customerField(id, "email"));
        assertTrue(PrefsStore.isAllowFingerprintLogin(app));

        // Wipes the "CustomerData" preferences synchronously (commit, not apply) before the second
        // login screen is built. KEYS still holds the key from registration.
        PrefsStore.getEditor(app, "CustomerData").clear().commit();
        login = Robolectric.buildActivity(LoginSignUpActivity.class, NavigationIntents.getLoginIntent(app, null)).setup().get();
        reader = fingerprintReader(login);
        // On this screen the binding's emailButton is the entry that starts the fingerprint scan.
        View fingerprintButton = (View) field(binding(login), "emailButton");
        assertEquals(View.VISIBLE, fingerprintButton.getVisibility());
        fingerprintButton.performClick();
        reader.authenticationSucceeds();
        assertEquals(HomeActivity.class.getName(), nextScreen().getComponent().getClassName());
        // Fingerprint login must reach the customer id that registration produced.
        assertEquals(id, String.valueOf(PrefsStore.getCustomerId(app)));
    }

    @Test
    public void unreadableRegisterReplyClosesTheDialog() throws Exception {
        // Makes the store answer save_customer with an unreadable reply, so registration fails
        // after its progress dialog has opened.
        host.store.unreadableEndpoint = "save_customer";
        LoginSignUpActivity login = Robolectric.buildActivity(LoginSignUpActivity.class, NavigationIntents.getLoginIntent(app, null)).setup().get();
        ((View) field(binding(login), "phoneButton")).performClick();
        RegistrationFormBinding2 form = binding(Host.start(nextScreen()));
        assertTrue(Host.waitUntil(() -> form.consentCheckBox.getVisibility() == View.VISIBLE));
        form.passwordInput.setText("Ada");
        form.emailInput.setText("Lovelace");
        form.phoneInput.setText("ada@example.com");
        form.addressInput.setText("engine42");
        form.consentCheckBox.setChecked(true);
        form.submitButton.performClick();
        // The string is only the failure message. The test passes once the latest dialog stops
        // showing.
        assertTrue("the progress dialog stays open", Host.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    /** The next screen the app starts (the platform's permission prompts skipped). */
    private static Intent nextScreen() {
        Intent next = Host.nextStarted();
        // Intents without a component, such as permission prompts, are skipped by recursing.
        // Returns null once nothing else has been started.
        return next != null && next.getComponent() == null ? nextScreen() : next;
    }

    /** Clicks the visible view that shows this text. */
    private static void clickText(View view, String text) {
        // contentEquals needs the whole text to match exactly, so "Addresses" does not match a
        // longer label that contains it.
        View found = find(view, v -> v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText()));
        assertNotNull("no view shows " + text, found);
        found.performClick();
    }

    /** The first visible view (depth first) that matches. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, java.util.function.Predicate<View> match) {
        // A hidden view returns null without searching its children, so nothing under a GONE or
        // INVISIBLE parent is found. For example, a matching button inside a GONE layout is never
        // returned. A visible view that matches returns itself.
        if (view.getVisibility() != View.VISIBLE || match.test(view)) {
            return view.getVisibility() == View.VISIBLE ? (T) view : null;
        }
        // A view that is not a group skips the loop. Children are searched in order, and the first
        // match found wins.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }

    /** Logs in as the seed customer and opens the profile dashboard from the account tab. */
    private Activity openDashboard() throws Exception {
        LoginSignUpActivity login = logIn("pub@example.com", "123456789");
        assertTrue(Host.waitUntil(() -> PrefsStore.isLoggedIn(app)));
        // Login started HomeActivity. Clearing the queue makes nextScreen return the screen the
        // account tab starts instead.
        shadowOf((android.app.Application) app).clearNextStartedActivities();
        login.findViewById(R.id.bottom_bar_account).performClick();
        Activity profile = Host.start(nextScreen());
        // The dashboard counts as loaded once its "Addresses" entry appears.
        assertTrue(Host.waitUntil(() -> Host.describe(profile).contains("[Addresses]")));
        return profile;
    }

    @Test
    public void dashboardEntriesOpenTheirScreens() throws Exception {
        Activity profile = openDashboard();
        assertTrue(Host.describe(profile).contains("[John Doe]"));
        // Each pair is a dashboard label and the simple class name of the fragment tagged "start"
        // on the screen that label opens. The label doubles as the assertion message.
        String[][] entries = {{"Addresses", "AddressListFragment"}, {"Order history and details", "InvoiceListFragment"},
                {"Credit slips", "CreditSlipsFragment"}, {"Merchandise returns", "ReturnsFragment"}, {"Vouchers", "VoucherFragment"},
                {"My wishlists", "WishlistListFragment"}, {"Your account", "CustomerDetailFragment"}};
        for (String[] entry : entries) {
            clickText(profile.getWindow().getDecorView(), entry[0]);
            // profile stays the screen being clicked, so every entry is tried from the same
            // dashboard. Each click's intent is taken in turn.
            AppCompatActivity screen = (AppCompatActivity) Host.start(nextScreen());
            assertEquals(entry[0], entry[1], screen.getSupportFragmentManager().findFragmentByTag("start").getClass().getSimpleName());
        }
        clickText(profile.getWindow().getDecorView(), "My personal data");
        // This entry's screen starts yet another screen. The second nextScreen checks that one,
        // with its package removed by the regex.
        Host.start(nextScreen());
        assertEquals("UserPersonalDataActivity", nextScreen().getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    @Test
    public void logOutFromDashboard() throws Exception {
        Activity profile = openDashboard();
        clickText(profile.getWindow().getDecorView(), "Logout");
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(HomeActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(!PrefsStore.isLoggedIn(app));
        // Logout must also reach the store, which shows as a recorded request to the logout
        // endpoint.
        assertTrue(host.store.requests.stream().anyMatch(r -> r.contains("/api/logout?")));
    }

    /** The address form the list screen shows, once its fields have loaded. */
    private static AddressFormBinding2 addressForm(AppCompatActivity screen) throws Exception {
        // Idles first so the fragment transaction posted by the click has run and the fragment
        // tagged "string" exists.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AddressFormBinding2 form = binding(screen.getSupportFragmentManager().findFragmentByTag("string"));
        // The form counts as loaded once a field tagged address1 exists.
        assertTrue(Host.waitUntil(() -> form.fieldsContainer.findViewWithTag("address1") != null));
        return form;
    }

    private static void choose(AddressFormBinding2 form, String field, String item) {
        // Waits until the tagged field is a Spinner, then selects each position whose item equals
        // the text. The idle afterwards runs the selection listener.
        assertTrue(Host.waitUntil(() -> form.fieldsContainer.findViewWithTag(field) instanceof Spinner));
        Spinner spinner = form.fieldsContainer.findViewWithTag(field);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Casts to EditText, so passing the tag of a Spinner field throws ClassCastException.
     */
    private static void type(AddressFormBinding2 form, String field, String text) {
        ((android.widget.EditText) form.fieldsContainer.findViewWithTag(field)).setText(text);
    }

    /** Waits for the address list to be back (the form closed) and to show text. */
    private static boolean listShows(AppCompatActivity screen, String text) {
        // Both conditions must hold: the form fragment has been removed and the list shows the
        // text.
        return Host.waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("string") == null && Host.describe(screen).contains(text));
    }

    /** Opens the menu of the address row that shows this text and picks an item. */
    private static void rowMenu(AppCompatActivity screen, String text, String item) {
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // In each row showing the text, the first ImageButton opens that row's menu.
            if (find(row, v -> v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) != null) {
                find(row, v -> v instanceof android.widget.ImageButton).performClick();
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The popup menu is a separate window, so it is found in WindowManagerGlobal's window
        // list. The last one added is the menu just opened.
        java.util.List<View> windows = org.robolectric.util.ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        android.widget.ListView menu = find(windows.get(windows.size() - 1), v -> v instanceof android.widget.ListView);
        for (int i = 0; i < menu.getCount(); i++) {
            if (item.equals(String.valueOf(menu.getItemAtPosition(i)))) {
                // Clicks the entry whose label equals item, through the list's own item click.
                menu.performItemClick(null, i, i);
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void addEditAndDeleteAddresses() throws Exception {
        clickText(openDashboard().getWindow().getDecorView(), "Addresses");
        AppCompatActivity screen = (AppCompatActivity) Host.start(nextScreen());
        // The list is ready once it shows the seed customer's existing address.
        assertTrue(Host.waitUntil(() -> Host.describe(screen).contains("16, Main street")));

        screen.findViewById(R.id.add_button).performClick();
        AddressFormBinding2 form = addressForm(screen);
        choose(form, "id_country", "United States");
        choose(form, "id_state", "California");
        type(form, "address1", "1 Loop Road");
        type(form, "city", "Cupertino");
        type(form, "postcode", "95014");
        form.saveButton.performClick();
        assertTrue(listShows(screen, "1 Loop Road"));
        // The new address is whichever id differs from the seed address "1".
        String added = host.store.addressesOf("1").keySet().stream().filter(id -> !id.equals("1")).findFirst().get();
        // The store saves ids for the state and country that were chosen by their labels.
        assertEquals("12", host.store.addressesOf("1").get(added).get("id_state"));
        assertEquals("21", host.store.addressesOf("1").get(added).get("id_country"));

        rowMenu(screen, "1 Loop Road", "Edit");
        AddressFormBinding2 edit = addressForm(screen);
        // The edit form must be prefilled with the saved city before the city is changed.
        assertTrue(Host.waitUntil(() -> "Cupertino".contentEquals(((android.widget.EditText) edit.fieldsContainer.findViewWithTag("city")).getText())));
        type(edit, "city", "San Jose");
        edit.saveButton.performClick();
        assertTrue(listShows(screen, "San Jose"));
        assertEquals("San Jose", host.store.addressesOf("1").get(added).get("city"));
        // Changing only the city must leave the chosen state as it was.
        assertEquals("12", host.store.addressesOf("1").get(added).get("id_state")); // California kept

        rowMenu(screen, "San Jose", "Delete");
        // Both the store and the list must drop the deleted address.
        assertTrue(Host.waitUntil(() -> !host.store.addressesOf("1").containsKey(added)));
        assertTrue(Host.waitUntil(() -> !Host.describe(screen).contains("San Jose")));
    }

    /** The account form the dashboard's "Your account" entry opens, once loaded. */
    private AppCompatActivity openAccountForm() throws Exception {
        clickText(openDashboard().getWindow().getDecorView(), "Your account");
        AppCompatActivity screen = (AppCompatActivity) Host.start(nextScreen());
        ProfileFormBinding2 form = binding(screen.getSupportFragmentManager().findFragmentByTag("start"));
        // The form counts as loaded once phoneInput shows the seed customer's value.
        assertTrue(Host.waitUntil(() -> "John".contentEquals(form.phoneInput.getText())));
        return screen;
    }

    @Test
    public void editPersonalInfoAndPassword() throws Exception {
        AppCompatActivity screen = openAccountForm();
        ProfileFormBinding2 form = binding(screen.getSupportFragmentManager().findFragmentByTag("start"));
        assertEquals(2, form.genderGroup.getChildCount());
        form.phoneInput.setText("Johnny");
        // postcodeInput gets the password that logIn uses, and cityInput and nameInput both get
        // the same new value.
        form.postcodeInput.setText("123456789");
        form.cityInput.setText("newsecret");
        form.nameInput.setText("newsecret");
        form.newsletterCheck.setChecked(true);
        form.saveButton.performClick();
        // Saving closes the screen. The store then holds phoneInput's value as firstname and the
        // new value as passwd.
        assertTrue(Host.waitUntil(screen::isFinishing));
        assertEquals("Johnny", host.store.customerField("1", "firstname"));
        assertEquals("newsecret", host.store.customerField("1", "passwd"));
    }

    @Test
    public void uploadProfilePicture() throws Exception {
        AppCompatActivity screen = openAccountForm();
        ProfileFormBinding2 form = binding(screen.getSupportFragmentManager().findFragmentByTag("start"));
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The form's first ImageButton opens the picture dialog, and list item 1 in that dialog is
        // picked.
        find(form.getRoot(), v -> v instanceof android.widget.ImageButton).performClick(); // change picture
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // From camera
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // ACTION_IMAGE_CAPTURE without an output URI returns a bitmap under "data", so an 8x8
        // bitmap is sent back as the camera's reply.
        Intent photo = new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, photo);
        // The upload is done once the store holds a non-empty image and PrefsStore holds that same
        // value.
        assertTrue(Host.waitUntil(() -> !host.store.customerField("1", "image").isEmpty()));
        assertTrue(Host.waitUntil(() -> PrefsStore.getUserImage(app).equals(host.store.customerField("1", "image"))));
    }

    /** The device's geocoder: answers the place a test sets. */
    @org.robolectric.annotation.Implements(android.location.Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Must be set before the location button is clicked. List.of rejects null, so an unset
         * place makes the lookup throw.
         */
        static android.location.Address place;

        @org.robolectric.annotation.Implementation
        protected java.util.List<android.location.Address> getFromLocation(double latitude, double longitude, int max) {
            // The coordinates and max are ignored; every lookup answers with the one place.
            return java.util.List.of(place);
        }
    }

    /**
     * Adds an address from the dashboard with the location button: the location service reports
     * latitude, longitude and the Geocoder answers with this place. Returns the address the store
     * saved for that city.
     */
    private java.util.Map<String, String> saveAddressFromLocation(String line, String city, String country,
            String postcode, double latitude, double longitude) throws Exception {
        clickText(openDashboard().getWindow().getDecorView(), "Addresses");
        AppCompatActivity screen = (AppCompatActivity) Host.start(nextScreen());
        assertTrue(Host.waitUntil(() -> screen.findViewById(R.id.add_button).getVisibility() == View.VISIBLE));
        screen.findViewById(R.id.add_button).performClick();
        AddressFormBinding2 form = addressForm(screen);
        // Grants the permission and enables the GPS provider on this screen's own services before
        // the location button is clicked.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager locations = screen.getSystemService(android.location.LocationManager.class);
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        PlaceGeocoder.place = new android.location.Address(java.util.Locale.US);
        PlaceGeocoder.place.setAddressLine(0, line);
        PlaceGeocoder.place.setLocality(city);
        PlaceGeocoder.place.setCountryName(country);
        PlaceGeocoder.place.setPostalCode(postcode);
        form.locationButton.performClick();
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // Delivers the fix to the location listeners. The form counts as filled once its postcode
        // shows the place's postcode.
        shadowOf(locations).simulateLocation(here);
        assertTrue(Host.waitUntil(() -> postcode.contentEquals(((android.widget.EditText) form.fieldsContainer.findViewWithTag("postcode")).getText())));
        form.saveButton.performClick();
        // The seed customer already has one address, so a count of two means the new one was
        // saved.
        assertTrue(Host.waitUntil(() -> host.store.addressesOf("1").size() == 2));
        // The result is picked by city, so the Geocoder's city must survive the save.
        return host.store.addressesOf("1").values().stream().filter(a -> city.equals(a.get("city"))).findFirst().get();
    }

    @Test
    @org.robolectric.annotation.Config(shadows = PlaceGeocoder.class)
    public void fillAddressFromLocation() throws Exception {
        // The store's default country: Robolectric's spinner reports a new selection at once (a
        // device does so at the next layout), which would reload the form before it is filled.
        java.util.Map<String, String> saved = saveAddressFromLocation("2 Quai Rambaud", "Lyon", "France", "69002", 45.74, 4.82);
        // The saved line and postcode both come from the place the Geocoder answered.
        assertEquals("2 Quai Rambaud", saved.get("address1"));
        assertEquals("69002", saved.get("postcode"));
    }

    @Test
    @org.robolectric.annotation.Config(shadows = PlaceGeocoder.class)
    public void addressFromALocationInACountryTheStoreDoesNotListStillSaves() throws Exception {
        // The store does not list Germany, yet the address still saves with the city from the
        // lookup.
        java.util.Map<String, String> saved = saveAddressFromLocation("1 Unter den Linden", "Berlin", "Germany", "10117", 52.52, 13.39);
        assertEquals("8", saved.get("id_country")); // the country the form showed: the store's default
    }
}
