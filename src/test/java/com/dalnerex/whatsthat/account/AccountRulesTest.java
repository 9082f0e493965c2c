/*
 * Checks the pieces the account flows rest on: how BaseActivity turns a throwable into the message
 * it shows, how ComplexPreferences keeps objects and flags and when one instance sees another's
 * writes, how a code is taken from an incoming SMS, and that each account step stays put and shows
 * the connection error when offline. No @Before runs here, so the tests that need the server call
 * AppHost.pointAppAtServer themselves. Screens are opened as MyAccount with a TAG extra and driven
 * through the views of AppHost's current activity.
 */
package com.dalnerex.whatsthat.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dalnerex.whatsthat.AppHost;
import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.application.WhatsThatApplication;
import com.dalnerex.whatsthat.network.model.UserInfo;
import com.dalnerex.whatsthat.ui.base.BaseActivity;
import com.dalnerex.whatsthat.ui.base.MyAccount;
import com.dalnerex.whatsthat.ui.fragment.AboutFragment;
import com.dalnerex.whatsthat.ui.fragment.LoginFragment;
import com.dalnerex.whatsthat.ui.fragment.MobileOtpFragmant;
import com.dalnerex.whatsthat.utils.ComplexPreferences;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import standin.server.ApiServer;

/** Rules and error paths the account jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /**
     * A new AppHost for every test method; only the tests that need it point the app at a server.
     */
    private final AppHost host = new AppHost();
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void errorsAreShownAsTheUserShouldReadThem() {
        // The cast is needed because onErrorThrowable and onErrorMessage belong to BaseActivity.
        BaseActivity activity = (BaseActivity) host.start(new Intent(ctx, MyAccount.class).putExtra("TAG", 4097));
        // For an HTTP error, the message field of the JSON body is what the user is shown, and it
        // also appears on screen.
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"), "{\"status\":false,\"message\":\"Unknown endpoint x\"}");
        assertShown(activity, new HttpException(Response.error(404, body)), "Unknown endpoint x");
        assertTrue(host.waitUntil(() -> host.texts().contains("Unknown endpoint x"), 2000));
        // SocketTimeoutException and UnknownHostException are IOExceptions too, yet each must get
        // its own text; only the plain IOException falls back to err_common.
        assertShown(activity, new SocketTimeoutException(), ctx.getString(R.string.err_time_out));
        assertShown(activity, new UnknownHostException("api"), ctx.getString(R.string.err_server));
        assertShown(activity, new IllegalArgumentException("null value"), ctx.getString(R.string.err_illegel));
        assertShown(activity, new IOException("reset"), ctx.getString(R.string.err_common));
        // A throwable of no mapped kind shows its own message unchanged.
        assertShown(activity, new IllegalStateException("odd state"), "odd state");
    }

    private void assertShown(BaseActivity activity, Throwable error, String text) {
        // Feeds the throwable to the activity, then reads back the message it chose to show.
        activity.onErrorThrowable(error);
        assertEquals(text, activity.onErrorMessage());
    }

    @Test
    public void preferencesKeepObjectsAndFlagsAcrossInstances() {
        // Two instances on the same file "t" show when writes from one become visible to the
        // other.
        ComplexPreferences prefs = ComplexPreferences.getComplexPreferences(ctx, "t");
        UserInfo user = new UserInfo();
        user.userId = "7";
        user.status = true;
        prefs.putObject("u", user);
        prefs.putValue("flag", true);
        ComplexPreferences again = ComplexPreferences.getComplexPreferences(ctx, "t");
        // putObject alone is not visible to the second instance; only after commit can it read the
        // object back.
        assertNull(again.getObject("u", UserInfo.class));
        prefs.commit();
        assertEquals("7", again.getObject("u", UserInfo.class).userId);
        assertTrue(again.getObject("flag", Boolean.class));
        // A removal through one instance shows up in the other with no commit.
        again.removeObject("u");
        assertNull(prefs.getObject("u", UserInfo.class));
        // The boolean helpers take a context and are read back across instances: "seen" starts
        // false and reads true through the other instance once set.
        assertFalse(prefs.getBooleanSharedPreference(ctx, "seen", false));
        prefs.setBooleanSharedPreference(ctx, "seen", true);
        assertTrue(again.getBooleanSharedPreference(ctx, "seen", false));

        // the app keeps its login in the file named after the app, so it outlives the process
        WhatsThatApplication.getInstance().setLoginResponse(user);
        // Passing null after a real login leaves the stored login in place; it stays under the key
        // "login".
        WhatsThatApplication.getInstance().setLoginResponse(null);
        assertEquals("7", WhatsThatApplication.getInstance().getLoginResponse().userId);
        assertEquals("7", ComplexPreferences.getComplexPreferences(ctx, ctx.getString(R.string.app_name))
                .getObject("login", UserInfo.class).userId);
    }

    @Test
    public void smsCodeIsTheFirstFourDigitRun() {
        // Pointed at the server before the screen starts, so sending the code succeeds and the OTP
        // screen opens.
        AppHost.pointAppAtServer();
        host.start(new Intent(ctx, MyAccount.class).putExtra("TAG", 4097));
        ((EditText) host.current().findViewById(R.id.etMobileNumber)).setText("9876500020");
        host.current().findViewById(R.id.nextButton).performClick();
        assertTrue(host.waitUntil(() -> host.current() instanceof MyAccount
                && ((MyAccount) host.current()).getSupportFragmentManager().findFragmentById(R.id.fbaseLayoutMain) instanceof MobileOtpFragmant, 10000));
        // Google Play services, here the phone's own context, holds the SMS Retriever's send permission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.google.android.gms.auth.api.phone.permission.SEND");
        // The message holds the six-digit run "123456"; the code field must receive "1234", its
        // first four digits.
        ctx.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Code 123456 is valid"));
        // Gives the broadcast receiver time to run and fill the field before it is read.
        host.run(200);
        assertEquals("1234", ((EditText) host.current().findViewById(R.id.otpViewMobileNumber)).getText().toString());
    }

    @Test
    public void offlineTheAccountRequestsStopAtTheConnectionError() {
        // Location is granted and fixed up front because the last step reaches the profile screen.
        ApiServer server = AppHost.pointAppAtServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AppHost.locateAt("28.5245", "77.1855");
        host.start(new Intent(ctx, MyAccount.class).putExtra("TAG", 4097));
        ((EditText) host.current().findViewById(R.id.etMobileNumber)).setText("9876500021");
        // With no network, Next on the login screen must leave the server without a code for this
        // number.
        assertStaysOffline(LoginFragment.class);
        assertNull(server.lastCode("9876500021"));

        // Back online, the same click sends the code and opens the OTP screen, whose code is then
        // typed for the next offline check.
        host.current().findViewById(R.id.nextButton).performClick();
        assertTrue(host.waitUntil(() -> shown() instanceof MobileOtpFragmant, 10000));
        ((EditText) host.current().findViewById(R.id.otpViewMobileNumber)).setText(server.lastCode("9876500021"));
        assertStaysOffline(MobileOtpFragmant.class);

        host.current().findViewById(R.id.nextButton).performClick();
        assertTrue(host.waitUntil(() -> shown() instanceof AboutFragment, 10000));
        ((EditText) host.current().findViewById(R.id.etName)).setText("Tara");
        assertStaysOffline(AboutFragment.class);
    }

    /** Next with no network shows the connection error and sends nothing: the screen stays. */
    private void assertStaysOffline(Class<?> screen) {
        // host.offline runs the click with the network unavailable; the connection_error text must
        // appear and the given fragment must still be showing.
        host.offline(() -> host.current().findViewById(R.id.nextButton).performClick());
        assertTrue(host.texts().contains(ctx.getString(R.string.connection_error)));
        assertTrue(screen.isInstance(shown()));
    }

    private Fragment shown() {
        // Assumes the current activity is MyAccount; the cast throws otherwise.
        return ((MyAccount) host.current()).getSupportFragmentManager().findFragmentById(R.id.fbaseLayoutMain);
    }
}
