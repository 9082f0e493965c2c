/*
 * Drives the account flows through Robolectric as a user would: login by number or e-mail, code
 * entry and resend, codes arriving by FCM or SMS, the new-user profile, the FAQ and privacy pages,
 * the drawer header and logout. The tests start screens through AppHost, type into and click the
 * real views, then poll AppHost.waitUntil until the expected activity, fragment or text appears.
 * setUp points the app at a fresh ApiServer before every test, and server.lastCode reads the codes
 * the app made it send. The private helpers look views up on whatever activity AppHost reports as
 * current, so they only work once that screen is showing.
 */
package com.dalnerex.whatsthat.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalnerex.whatsthat.AppHost;
import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.application.WhatsThatApplication;
import com.dalnerex.whatsthat.fcm.InstanceMessageService;
import com.dalnerex.whatsthat.network.model.UserInfo;
import com.dalnerex.whatsthat.ui.base.MainBaseNavigationActivity;
import com.dalnerex.whatsthat.ui.base.MyAccount;
import com.dalnerex.whatsthat.ui.fragment.AboutFragment;
import com.dalnerex.whatsthat.ui.fragment.FaqFragment;
import com.dalnerex.whatsthat.ui.fragment.LoginFragment;
import com.dalnerex.whatsthat.ui.fragment.MobileOtpFragmant;
import com.dalnerex.whatsthat.ui.fragment.PrivacyPolicyFragment;
import com.dalnerex.whatsthat.ui.splash.SplashIdicaterActivity;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;
import standin.server.ApiServer;

/** The account jobs of issue 4, each driven from the screen a user is on, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * JUnit 4 builds a new instance for every test method, so each test gets its own AppHost and
     * nothing carries over through these fields.
     */
    private final AppHost host = new AppHost();
    /**
     * The application context, used to read string resources, send broadcasts and grant
     * permissions.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private ApiServer server;

    @Before
    public void setUp() {
        // Runs before every test so the app's requests reach this server and lastCode can see the
        // codes it issued.
        server = AppHost.pointAppAtServer();
    }

    @Test
    public void startShowsVersionStoresContainerUrlAndRoutesThroughIntroToLogin() throws Exception {
        // The JSON file names this server as its url; the app reads it through the
        // tagmanager.container property set below.
        File container = File.createTempFile("gtm", ".json");
        container.deleteOnExit();
        try (FileWriter writer = new FileWriter(container)) {
            writer.write("{\"url\": \"" + server.baseUrl() + "\"}");
        }
        // An old URL is stored first, so the later check proves the container's URL replaced it
        // rather than being there already.
        WhatsThatApplication.getInstance().setUrl("http://old.example/");
        // The property is only needed while the app starts; the finally block clears it so later
        // tests do not read this file.
        System.setProperty("tagmanager.container", container.getPath());
        try {
            Activity splash = host.launch();
            assertEquals("Version 1.2.8", ((TextView) splash.findViewById(R.id.tvVersion)).getText().toString());
            assertTrue(host.waitUntil(() -> host.current() instanceof SplashIdicaterActivity, 5000));
        } finally {
            System.clearProperty("tagmanager.container");
        }
        assertEquals(server.baseUrl(), WhatsThatApplication.getInstance().getUrl());
        // Two Next taps and a Login tap on the screens that follow the splash must end on
        // LoginFragment.
        assertTrue(host.tap("Next"));
        assertTrue(host.tap("Next"));
        assertTrue(host.tap("Login"));
        assertTrue(host.waitUntil(() -> fragment() instanceof LoginFragment, 3000));
    }

    @Test
    public void otpByMobile() {
        openLogin();
        // Clicking Next with an empty number sets the please_enter_mobile_number error on the
        // field.
        click(R.id.nextButton);
        assertEquals(ctx.getString(R.string.please_enter_mobile_number), field(R.id.etMobileNumber).getError().toString());
        // Eight digits keep Next disabled; the ten digits set next enable it.
        field(R.id.etMobileNumber).setText("98765000");
        assertFalse(view(R.id.nextButton).isEnabled());
        field(R.id.etMobileNumber).setText("9876500002");
        assertTrue(view(R.id.nextButton).isEnabled());
        // a build that is not debuggable writes no request or answer to the log
        List<String> logged = new ArrayList<>();
        // Collects every message sent to the java.util.logging logger named after OkHttpClient;
        // the list must still be empty once the request is done.
        Handler log = new Handler() {
            public void publish(LogRecord record) { logged.add(record.getMessage()); }
            public void flush() { }
            public void close() { }
        };
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(log);
        try {
            click(R.id.nextButton);
            assertTrue(host.waitUntil(() -> fragment() instanceof MobileOtpFragmant, 10000));
        } finally {
            // Removed in finally, so a timed-out wait does not leave the handler attached for
            // later tests.
            Logger.getLogger(OkHttpClient.class.getName()).removeHandler(log);
        }
        assertEquals(Collections.emptyList(), logged);
        assertEquals("OTP sent to 9876500002", text(R.id.tvMobile));
        assertTrue(ShadowToast.showedToast("OTP sent to 9876500002"));
        // A non-null code proves the server was asked to send one to this number.
        assertNotNull(server.lastCode("9876500002"));
    }

    @Test
    public void otpByEmailWithHintPicker() {
        openLogin();
        // the screen opens the number picker (1000); a picked number loses its dialling prefix
        Activity login = host.current();
        // callOnActivityResult hands the result straight to the activity, under whatever request
        // code the screen gave its last IntentSender request, with a Credential holding
        // "+919876500003".
        shadowOf(login).callOnActivityResult(shadowOf(login).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK,
                new Intent().putExtra(Credential.EXTRA_KEY, new Credential.Builder("+919876500003").build()));
        assertEquals("9876500003", text(R.id.etMobileNumber));
        // Tapping the e-mail field starts a second picker request, and its result is answered the
        // same way.
        click(R.id.etEmail);
        // the picker's answer comes back under the request code the fragment's request was given
        ShadowActivity.IntentSenderRequest hint = shadowOf(host.current()).getLastIntentSenderRequest();
        Credential picked = new Credential.Builder("ann@example.com").build();
        shadowOf(host.current()).callOnActivityResult(hint.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(Credential.EXTRA_KEY, picked));
        assertEquals("ann@example.com", text(R.id.etEmail));
        // Choosing an e-mail empties the number field, so only one of the two fields holds text.
        assertEquals("", text(R.id.etMobileNumber));
        // typing a number while the e-mail holds text keeps the number and clears the e-mail
        field(R.id.etMobileNumber).setText("98765");
        assertEquals("98765", text(R.id.etMobileNumber));
        assertEquals("", text(R.id.etEmail));

        // "ann@example" is enough to enable Next but fails the e-mail check on submit with
        // err_msg_email; the server must then hold no code for it.
        field(R.id.etEmail).setText("ann@example");
        assertTrue(view(R.id.nextButton).isEnabled());
        click(R.id.nextButton);
        assertEquals(ctx.getString(R.string.err_msg_email), field(R.id.etEmail).getError().toString());
        field(R.id.etEmail).setText("ann@example.com");
        click(R.id.nextButton);
        assertTrue(host.waitUntil(() -> fragment() instanceof MobileOtpFragmant, 10000));
        assertNull(server.lastCode("ann@example"));
        assertNotNull(server.lastCode("ann@example.com"));
    }

    @Test
    public void verifyOtpOfKnownUser() {
        // signIn registers the number with the server; its userId must come back after
        // verification.
        String userId = AppHost.signIn("9876500004", "asha").userId;
        // Replaces any stored login with an empty UserInfo, so the fields checked at the end can
        // only come from the verification.
        WhatsThatApplication.getInstance().setLoginResponse(new UserInfo());
        toOtp("9876500004");
        // Next with the code field empty shows "Please enter otp" and sends nothing.
        click(R.id.nextButton);
        assertTrue(host.waitUntil(() -> host.texts().contains("Please enter otp"), 3000));
        // wrong() yields a four-digit code that differs from the real one, so the server rejects
        // it.
        field(R.id.otpViewMobileNumber).setText(wrong(server.lastCode("9876500004")));
        click(R.id.nextButton);
        assertTrue(host.waitUntil(() -> host.texts().contains("Invalid OTP, please try again"), 10000));

        field(R.id.otpViewMobileNumber).setText(server.lastCode("9876500004"));
        click(R.id.nextButton);
        // The correct code leads to the main screen; the stored login has type "sms" and the
        // drawer header shows the number.
        assertTrue(host.waitUntil(() -> host.current() instanceof MainBaseNavigationActivity, 10000));
        UserInfo stored = WhatsThatApplication.getInstance().getLoginResponse();
        assertTrue(stored.status);
        assertEquals("sms", stored.type);
        assertEquals(userId, stored.userId);
        assertEquals("9876500004", header(R.id.tv_mobile));
    }

    @Test
    public void resendAfterCountdownAndChangeNumber() {
        toOtp("9876500005");
        TextView resend = (TextView) view(R.id.tvResend);
        assertFalse(resend.isEnabled());
        // Advances the paused main looper by 31 s so the resend countdown can finish; the link
        // must then be enabled and read "Resend".
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(host.waitUntil(() -> resend.isEnabled() && "Resend".contentEquals(resend.getText()), 3000));
        String before = server.lastCode("9876500005");
        click(R.id.tvResend);
        // A resend disables the link again at once.
        assertFalse(resend.isEnabled());
        // every code the gateway sends is a new String object, even when the digits repeat
        assertTrue(host.waitUntil(() -> server.lastCode("9876500005") != before, 10000));

        // The current activity is kept so the wait can demand a different activity showing
        // LoginFragment after Change is tapped.
        Activity otpHost = host.current();
        click(R.id.tvChange);
        assertTrue(host.waitUntil(() -> host.current() != otpHost && fragment() instanceof LoginFragment, 3000));
    }

    @Test
    public void otpArrivingByFcmOrSmsFillsAndSubmits() {
        AppHost.signIn("9876500006", "ravi");
        toOtp("9876500006");
        String code = server.lastCode("9876500006");
        // Builds the messaging service through Robolectric's lifecycle and hands it a data message
        // whose "otp" key holds a wrong code; the app fills the field and submits on its own, so
        // the error appears without a click.
        InstanceMessageService service = Robolectric.buildService(InstanceMessageService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("otp", wrong(code)).build());
        assertTrue(host.waitUntil(() -> host.texts().contains("Invalid OTP, please try again"), 10000));
        assertEquals(wrong(code), text(R.id.otpViewMobileNumber));
        // the relayed code stays within the app: no broadcast that other apps could receive carries it
        assertTrue(shadowOf((Application) ctx).getBroadcastIntents().stream()
                .noneMatch(i -> SmsRetriever.SMS_RETRIEVED_ACTION.equals(i.getAction())));

        // Google Play services, here the phone's own context, holds the SMS Retriever's send permission
        shadowOf((Application) ctx).grantPermissions("com.google.android.gms.auth.api.phone.permission.SEND");
        // The broadcast carries the correct code inside SMS text; the app reaches the main screen
        // without a Next click.
        ctx.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> " + code + " is your WhatsThat verification code. WhatsThatKey"));
        assertTrue(host.waitUntil(() -> host.current() instanceof MainBaseNavigationActivity, 10000));
    }

    @Test
    public void newUserFillsProfileAndLandsOnHome() {
        // This number was never signed in, so a correct code leads to the AboutFragment profile
        // screen instead of home.
        toOtp("9876500007");
        field(R.id.otpViewMobileNumber).setText(server.lastCode("9876500007"));
        click(R.id.nextButton);
        assertTrue(host.waitUntil(() -> fragment() instanceof AboutFragment, 10000));
        click(R.id.nextButton);
        // Next with no name sets the enter_name error on the TextInputLayout, not on the EditText.
        assertEquals(ctx.getString(R.string.enter_name), ((com.google.android.material.textfield.TextInputLayout) view(R.id.tilName)).getError().toString());

        // Location permission, an enabled GPS provider and a fixed position are set up before the
        // profile is submitted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AppHost.locateAt("28.5245", "77.1855");
        field(R.id.etName).setText("Nina");
        field(R.id.etEmail).setText("nina@example.com");
        click(R.id.nextButton);
        assertTrue(host.waitUntil(() -> host.current() instanceof MainBaseNavigationActivity, 10000));
        UserInfo stored = WhatsThatApplication.getInstance().getLoginResponse();
        assertTrue(stored.status);
        // The stored login must carry the name and e-mail typed on the profile screen plus a
        // userId from the server.
        assertEquals("Nina", stored.name);
        assertEquals("nina@example.com", stored.email);
        assertNotNull(stored.userId);
    }

    @Test
    public void faqAndPrivacyPolicyPagesLoad() {
        AppHost.signIn("9876500008", "Omar");
        host.start(new Intent(ctx, MainBaseNavigationActivity.class));
        ((NavigationView) view(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_faq, 0);
        assertTrue(host.waitUntil(() -> fragment() instanceof FaqFragment, 3000));
        // Robolectric's shadow records the last URL the WebView loaded; the FAQ page uses a fixed
        // address.
        assertEquals("https://faq.guide-app.example", shadowOf((WebView) view(R.id.wb_faq_View)).getLastLoadedUrl());

        // A fresh login screen is opened; its terms link loads the privacy page from the server's
        // base URL with "privacy_policy" appended.
        openLogin();
        click(R.id.tvTCPolicy);
        assertTrue(host.waitUntil(() -> fragment() instanceof PrivacyPolicyFragment, 3000));
        assertEquals(server.baseUrl() + "privacy_policy", shadowOf((WebView) view(R.id.wbView)).getLastLoadedUrl());
    }

    @Test
    public void drawerHeaderAndLogout() {
        // The signed-in user is changed to type "email" with an address and stored again, so the
        // header shows the e-mail and leaves the number empty.
        UserInfo user = AppHost.signIn("9876500009", "meera");
        user.type = "email";
        user.email = "meera@example.com";
        WhatsThatApplication.getInstance().setLoginResponse(user);
        host.launch();
        assertTrue(host.waitUntil(() -> host.current() instanceof MainBaseNavigationActivity, 5000));
        // The user name "meera" appears capitalised in the greeting.
        assertEquals("Welcome Meera", header(R.id.tv_name));
        assertEquals("meera@example.com", header(R.id.tv_email));
        assertEquals("", header(R.id.tv_mobile));
        assertEquals("Version 1.2.8", text(R.id.tv_app_version));

        click(R.id.tv_logOut);
        // Logout returns to SplashIdicaterActivity and leaves a stored login whose status is
        // false.
        assertTrue(host.waitUntil(() -> host.current() instanceof SplashIdicaterActivity, 5000));
        assertFalse(WhatsThatApplication.getInstance().getLoginResponse().status);
    }

    @Test
    public void fcmRegistrationWithoutReachableServerGoesOnWithEmptyId() {
        openLogin();
        // With no reachable FCM server the stored registration id is empty, and sending a code
        // must still reach the OTP screen.
        assertEquals("", WhatsThatApplication.getInstance().getFCMRegId());
        field(R.id.etMobileNumber).setText("9876500010");
        click(R.id.nextButton);
        assertTrue(host.waitUntil(() -> fragment() instanceof MobileOtpFragmant, 10000));
    }

    // ---- helpers ----

    private void openLogin() {
        // The TAG extra picks the screen MyAccount shows; this value must put LoginFragment in
        // fbaseLayoutMain right after start.
        host.start(new Intent(ctx, MyAccount.class).putExtra("TAG", 4097));
        assertTrue(fragment() instanceof LoginFragment);
    }

    private void toOtp(String mobile) {
        // Sends a code to the number and waits for MobileOtpFragmant, so the server holds a code
        // for it afterwards.
        openLogin();
        field(R.id.etMobileNumber).setText(mobile);
        click(R.id.nextButton);
        assertTrue(host.waitUntil(() -> fragment() instanceof MobileOtpFragmant, 10000));
    }

    private static String wrong(String code) {
        // Adds one modulo 10000 and zero-pads to four digits, so "1234" becomes "1235" and "9999"
        // becomes "0000"; the result never equals a four-digit code, and a code that is not an
        // integer makes parseInt throw.
        return String.format(Locale.ROOT, "%04d", (Integer.parseInt(code) + 1) % 10000);
    }

    private Fragment fragment() {
        // Returns null when the current activity has no support fragment manager, so instanceof
        // checks inside waitUntil just fail instead of throwing.
        Activity a = host.current();
        return a instanceof FragmentActivity
                ? ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.fbaseLayoutMain) : null;
    }

    private View view(int id) {
        return host.current().findViewById(id);
    }

    private EditText field(int id) {
        return (EditText) view(id);
    }

    private void click(int id) {
        // performClick returns true only when a click listener ran; the 100 ms run lets posted
        // work finish before the next assertion.
        assertTrue(view(id).performClick());
        host.run(100);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private String header(int id) {
        // The drawer's first header view holds the name, e-mail and number fields.
        return ((TextView) ((NavigationView) view(R.id.navigation_view)).getHeaderView(0).findViewById(id)).getText().toString();
    }
}
