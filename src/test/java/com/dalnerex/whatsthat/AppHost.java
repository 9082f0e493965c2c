package com.dalnerex.whatsthat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnerex.whatsthat.application.WhatsThatApplication;
import com.dalnerex.whatsthat.network.model.LatLangModel;
import com.dalnerex.whatsthat.network.model.UserInfo;
import com.dalnerex.whatsthat.network.model.UserInfoResponse;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.ApiServer;

/**
 * Does the phone's part for the app under Robolectric: starts the activities the app asks for,
 * keeps their back stack, runs the main looper, and reads what a screen shows. One stand-in
 * server serves the whole JVM (RestApiCalls keeps its client in a static field).
 */
public class AppHost {

    private static ApiServer server;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    public static synchronized ApiServer server() {
        try {
            if (server == null) server = ApiServer.start(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** Points the app at the stand-in server through its stored "url" setting. */
    public static ApiServer pointAppAtServer() {
        WhatsThatApplication.getInstance().setUrl(server().baseUrl());
        return server;
    }

    /**
     * Makes a user at the stand-in server (its login endpoint) and stores the login as the app
     * does after a verified OTP, so a test can start behind the login.
     */
    public static UserInfo signIn(String mobile, String name) {
        pointAppAtServer();
        try {
            URL url = new URL(server().baseUrl() + "login?mobile=" + mobile + "&name=" + URLEncoder.encode(name, "UTF-8")
                    + "&email=&lat=28.5245&lng=77.1855");
            try (Reader reader = new InputStreamReader(url.openStream(), "UTF-8")) {
                UserInfo userInfo = new Gson().fromJson(reader, UserInfoResponse.class).userInfo;
                userInfo.status = true;
                userInfo.type = "sms";
                WhatsThatApplication.getInstance().setLoginResponse(userInfo);
                return userInfo;
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores a location fix as LocationTrack does (near the first place of the server's data). */
    public static void locateAt(String latitude, String longitude) {
        LatLangModel model = new LatLangModel();
        model.latitude = latitude;
        model.longitude = longitude;
        WhatsThatApplication.getInstance().setLatLangModel(model);
    }

    /** Starts the manifest's LAUNCHER activity as the phone's launcher would. */
    public Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> previous = stack.peek();
            if (previous != null) previous.pause();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            if (previous != null) {
                previous.stop();
                if (previous.get().isFinishing()) {
                    previous.destroy();
                    stack.remove(previous);
                }
            }
            stack.push(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity on top of the back stack. */
    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /**
     * Runs the main looper for the given time of the app's clock, in 20 ms steps with a little real
     * time between them for the app's threads, starting every activity the app asks for and
     * dropping finished ones.
     */
    public Activity run(long millis) {
        for (long step = 0; step < millis; step += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            followStarts();
            pause();
        }
        return current();
    }

    /** Runs the main looper until the condition holds, for at most millis of real time; false when it never did. */
    public boolean waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            followStarts();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            pause();
        }
    }

    /**
     * Does a step with the phone offline and runs the looper for the half second in which an answer
     * from the stand-in server would come; the network is back afterwards.
     */
    public void offline(Runnable step) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            step.run();
            run(500);
        } finally {
            shadowOf(cm).setActiveNetworkInfo(online);
        }
    }

    /** Gives the app's worker threads (network, Rx io) real time between looper steps. */
    private static void pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void followStarts() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null
                    && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                start(next);
            }
        }
        ActivityController<? extends Activity> top = stack.peek();
        while (top != null && top.get().isFinishing()) {
            top.pause().stop().destroy();
            stack.pop();
            top = stack.peek();
            if (top != null) top.restart().resume();
        }
    }

    /** Texts of the shown TextViews (buttons and fields too) of the current screen, in layout order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        if (current() != null) collect(current().getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the first shown view whose text is the given one; false when there is none. */
    public boolean tap(String text) {
        View view = find(current().getWindow().getDecorView(), text);
        return view != null && view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
