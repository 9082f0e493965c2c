package com.dalnerex.whatsthat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalnerex.whatsthat.ui.base.MainBaseNavigationActivity;
import com.dalnerex.whatsthat.ui.base.MyAccount;
import com.dalnerex.whatsthat.ui.fragment.LoginFragment;
import com.dalnerex.whatsthat.ui.splash.SplashIdicaterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start as the launcher runs it: routing by the stored login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newUserGoesThroughTheIntroToTheLogin() {
        AppHost host = new AppHost();
        host.launch();
        assertTrue(host.waitUntil(() -> host.current() instanceof SplashIdicaterActivity, 5000));
        assertTrue(host.tap("Next"));
        assertTrue(host.tap("Next"));
        assertTrue(host.tap("Login"));
        assertTrue(host.waitUntil(() -> host.current() instanceof MyAccount, 5000));
        host.run(200);
        assertTrue(((MyAccount) host.current()).getSupportFragmentManager()
                .findFragmentById(R.id.fbaseLayoutMain) instanceof LoginFragment);
    }

    @Test
    public void storedLoginOpensThePlacesNearby() {
        AppHost.signIn("9000000001", "Asha");
        AppHost host = new AppHost();
        host.launch();
        assertTrue(host.waitUntil(() -> host.current() instanceof MainBaseNavigationActivity, 5000));
        assertEquals(MainBaseNavigationActivity.class, host.current().getClass());
    }
}
