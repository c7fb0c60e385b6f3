/*
 * Drives the splash screen through its first-run consent dialog, its permission prompts, the
 * splash ad wait and the jump to the main screen. setUp resets the static splash and exit flags so
 * each test starts a fresh flow. The helpers launch the activity, press agree, answer the last
 * permission request and read the next started screen while skipping permission-prompt intents.
 * The tests cover agreeing, refusing, a second start and a home-key press during the wait. They
 * also cover an attribution channel read from a zip entry in the app's source file, whose install
 * report the local server answers only once its user table is released.
 */
package com.renmeza.wifi.screen.splash;

import com.renmeza.wifi.TestSupport;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import app.abtest.store.AbTestStore;
import app.ad.gromore.privacy.PrivacyPolicySpan;
import app.ad.gromore.privacy.UserAgreementSpan;

import com.renmeza.wifi.CleanMasterApp;
import com.renmeza.wifi.R;
import com.renmeza.wifi.dialog.DialogAskPermission;
import com.renmeza.wifi.network.BasehttpModel;
import com.renmeza.wifi.screen.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Every permission the flow may ask for. Granting them all beforehand lets a test go from
     * consent straight to the wait.
     */
    private static final String[] ALL = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION};
    private Application app;

    @Before
    public void setUp() {
        TestSupport.enableClicks();
        app = RuntimeEnvironment.getApplication();
        // These statics outlive a single activity, so they are cleared to keep one test's state
        // from changing the next.
        CleanMasterApp.splashPending = false;
        CleanMasterApp.splashSuppressed = false;
        MainActivity.exitPending = false;
    }


    private SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup().get();
        // Idles with no delay so work posted during setup runs before the caller looks for the
        // dialog.
        TestSupport.idle(0);
        return splash;
    }

    private static DialogAskPermission consentDialog(SplashActivity splash) {
        // Returns null when the dialog was never shown, as on a second start.
        return (DialogAskPermission) splash.getSupportFragmentManager().findFragmentByTag(DialogAskPermission.class.getName());
    }

    private static void agree(SplashActivity splash) {
        consentDialog(splash).getView().findViewById(R.id.tv_agree).performClick();
        TestSupport.idle(0);
    }

    /** The user allows what the system prompt asks for. */
    private void allowLastPrompt(SplashActivity splash) {
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Grants every permission in the request and reports them all as granted: a new int array
        // is all zeros, which equals PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        TestSupport.idle(0);
    }

    /** The next screen the splash started, passing over the system permission prompts. */
    private static Intent nextScreen(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric records permission requests as started activities with this action, so they
        // are skipped. A null result means nothing else was started.
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    private static void assertOpensMain(SplashActivity splash) {
        Intent main = nextScreen(splash);
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void freshStartAsksConsentThenPermissionsThenOpensMain() {
        SplashActivity splash = launch();
        DialogAskPermission dialog = consentDialog(splash);
        assertNotNull(dialog);
        TextView content = dialog.getView().findViewById(R.id.tv_content);
        // Exactly two clickable spans in the consent text, privacy policy first and user agreement
        // second.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertTrue(links[0] instanceof PrivacyPolicySpan);
        assertTrue(links[1] instanceof UserAgreementSpan);
        // Clicking the privacy link starts a view intent.
        links[0].onClick(content);
        assertEquals(Intent.ACTION_VIEW, nextScreen(splash).getAction());

        agree(splash);
        // Agreeing stores agree_privacy as true in the AbTestStore preferences.
        assertTrue(AbTestStore.prefs.getBoolean("agree_privacy", false));
        // Storage goes through RxPermissions, whose answer needs BaseActivity to pass results on.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        allowLastPrompt(splash);
        // After storage is allowed, a second request follows with code 120 and is answered the
        // same way.
        assertEquals(120, shadowOf(splash).getLastRequestedPermission().requestCode);
        allowLastPrompt(splash);

        // The splash ad loads into its container while the jump waits.
        TestSupport.idle(500);
        assertTrue(splash.adShown);
        assertTrue(splash.container.getChildCount() > 0);
        // After 500 ms the main screen is not open yet; one more second of idling opens it.
        assertNull(nextScreen(splash));
        TestSupport.idle(1000);
        assertOpensMain(splash);
    }

    @Test
    public void refusingConsentClosesTheSplash() {
        SplashActivity splash = launch();
        consentDialog(splash).getView().findViewById(R.id.tv_refuse).performClick();
        // Waits two seconds so any delayed jump would show up; none may.
        TestSupport.idle(2000);
        assertTrue(splash.isFinishing());
        assertFalse(AbTestStore.prefs.getBoolean("agree_privacy", false));
        assertNull(nextScreen(splash));
    }

    @Test
    public void secondStartGoesStraightOn() {
        // All permissions are granted, so consent is the only step before the wait.
        shadowOf(app).grantPermissions(ALL);
        SplashActivity first = launch();
        agree(first);
        TestSupport.idle(1500);
        assertOpensMain(first);

        SplashActivity second = launch();
        // Consent is remembered, so the second launch shows no dialog and opens main after the
        // wait.
        assertNull(consentDialog(second));
        TestSupport.idle(1500);
        assertOpensMain(second);
    }

    @Test
    public void homeWhileTheJumpWaitsOpensMainOnce() {
        shadowOf(app).grantPermissions(ALL);
        SplashActivity splash = launch();
        agree(splash);
        // A close-system-dialogs broadcast with reason homekey is what the system sends when the
        // home key is pressed.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        TestSupport.idle(0);
        assertOpensMain(splash);
        TestSupport.idle(1500);
        // The pending timed jump must not start main a second time.
        assertNull(nextScreen(splash));
    }

    @Test
    public void attributionChannelWaitsForTheInstallReport() throws Exception {
        LocalServer server = LocalServer.start();
        // The base URL is static, so it is restored in finally for the tests that follow.
        String oldBase = BasehttpModel.baseUrl;
        try {
            BasehttpModel.baseUrl = server.baseUrl();
            File apk = new File(app.getCacheDir(), "channel.apk");
            // A zip holding an empty META-INF/channel_wlk-2 entry is set as the app's sourceDir,
            // so the channel is read from that file.
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
                zip.putNextEntry(new ZipEntry("META-INF/channel_wlk-2"));
                zip.closeEntry();
            }
            app.getApplicationInfo().sourceDir = apk.getPath();
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "splash-test-device");
            shadowOf(app).grantPermissions(ALL);

            SplashActivity splash = launch();
            // While the server holds its user table, the install report gets no answer.
            synchronized (server.users) {
                agree(splash);
                TestSupport.idle(3000);
                // With the report unanswered for three seconds, no screen opens and the splash
                // stays up.
                assertNull(nextScreen(splash));
                assertFalse(splash.isFinishing());
            }
            Intent main = null;
            long end = System.currentTimeMillis() + 10000;
            // Once the lock is released, polls for up to ten seconds, idling 100 ms each round,
            // until the main screen is started.
            while (main == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                TestSupport.idle(100);
                main = nextScreen(splash);
            }
            assertNotNull(main);
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            // Exactly one user was registered. Its channel begins with the name from the zip
            // entry, and its id was saved as JSON under attr_user_info.
            assertEquals(1, server.users.size());
            LocalServer.User user = server.users.values().iterator().next();
            assertTrue(user.channel.startsWith("wlk-2"));
            assertTrue(AbTestStore.prefs.getString("attr_user_info", "").contains("\"id\":\"" + user.id + "\""));
            // reyun_first_activate is read with a true default, so false means the code wrote it.
            assertFalse(AbTestStore.prefs.getBoolean("reyun_first_activate", true));
        } finally {
            BasehttpModel.baseUrl = oldBase;
            server.stop();
        }
    }
}
