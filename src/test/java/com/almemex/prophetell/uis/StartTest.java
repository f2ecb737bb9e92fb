/*
 * Launches SplashActivity as the launcher would and follows where it goes for each stored-token
 * case: none, one the backend accepts, one it refuses, and a backend that cannot be reached. Every
 * case ends on MainActivity, and only an accepted token leaves the app logged in.
 */
package com.almemex.prophetell.uis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabHost;
import android.widget.TextView;

import com.almemex.prophetell.AppTest;
import com.almemex.prophetell.ProphetellApplication;
import com.almemex.prophetell.R;
import com.almemex.prophetell.uis.main.MainActivity;
import com.almemex.prophetell.uis.splash.SplashActivity;
import com.almemex.prophetell.util.TokenStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;

public class StartTest extends AppTest {

    private SplashActivity launch() {
        // ACTION_MAIN with CATEGORY_LAUNCHER matches a tap on the app icon.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void freshInstallOpensMainScreenWithThreeTabsSignedOut() {
        SplashActivity splash = launch();
        assertTrue(((TextView) splash.findViewById(R.id.text_version)).getText().toString().contains("1.0"));
        // With no stored token, the splash finishes during setup without waiting for the network.
        assertTrue(splash.isFinishing());

        // All three tabs and their fragments exist even when signed out.
        MainActivity main = startNext(MainActivity.class);
        ShadowTabHost tabs = shadowOf((TabHost) main.findViewById(android.R.id.tabhost));
        assertNotNull(tabs.getSpecByTag("predictListTab"));
        assertNotNull(tabs.getSpecByTag("fieldTab"));
        assertNotNull(tabs.getSpecByTag("homeTab"));
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.predictListFragment));
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.fieldFragment));
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.homeFragment));
        assertFalse(ProphetellApplication.isLoggedIn());
    }

    @Test
    public void savedTokenLogsInAgainWithARenewedToken() throws Exception {
        String token = signUp("13800000001");
        TokenStore.saveToken(token);

        SplashActivity splash = launch();
        // The splash waits for the auto-login answer, so the test waits until it finishes.
        await(splash::isFinishing);

        assertTrue(ProphetellApplication.isLoggedIn());
        // The backend issues a new token on auto-login, so the old one differs from what both the
        // session and the store now hold.
        String renewed = backend.tokenOf("13800000001");
        assertNotEquals(token, renewed);
        assertEquals(renewed, ProphetellApplication.session.getToken());
        assertEquals(renewed, TokenStore.getToken());
        startNext(MainActivity.class);
    }

    @Test
    public void refusedTokenOpensMainScreenSignedOut() {
        TokenStore.saveToken("unknown-token");

        SplashActivity splash = launch();
        await(splash::isFinishing);

        assertFalse(ProphetellApplication.isLoggedIn());
        // A refused token is removed, so the next start does not try it again.
        assertEquals(null, TokenStore.getToken());
        startNext(MainActivity.class);
    }

    @Test
    public void unreachableBackendOpensOneMainScreenSignedOut() throws Exception {
        TokenStore.saveToken(signUp("13800000002"));
        // Stopping after sign-up leaves a valid stored token that the splash cannot check.
        backend.stop();

        SplashActivity splash = launch();
        await(splash::isFinishing);
        startNext(MainActivity.class);
        // settle gives any late failure callback time to run; a null nextStarted then shows that
        // no second screen was opened.
        settle();

        assertEquals(null, nextStarted());
        assertFalse(ProphetellApplication.isLoggedIn());
    }
}
