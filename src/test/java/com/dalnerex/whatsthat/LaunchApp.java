package com.dalnerex.whatsthat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Starts the app under Robolectric as a phone would (README: "Start the app"), against the
 * stand-in server, which the Tag Manager's published container points it at, and prints what
 * each screen it lands on shows. -Dlogin=MOBILE starts with a stored login; -Dtap=A,B taps the
 * views with those texts in turn, as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() throws IOException {
        File container = File.createTempFile("gtm-container", ".json");
        container.deleteOnExit();
        try (FileWriter writer = new FileWriter(container)) {
            writer.write("{\"url\": \"" + AppHost.server().baseUrl() + "\"}");
        }
        System.setProperty("tagmanager.container", container.getPath());

        String login = System.getProperty("login", "");
        if (!login.isEmpty()) AppHost.signIn(login, "Visitor");

        AppHost host = new AppHost();
        host.launch();
        show(host);
        for (String text : System.getProperty("tap", "").split(",")) {
            if (text.isEmpty()) continue;
            System.out.println("== tap \"" + text + "\": " + (host.tap(text) ? "done" : "no such view"));
            show(host);
        }
    }

    private static void show(AppHost host) {
        host.run(3000);
        System.out.println("== screen: " + host.current().getClass().getSimpleName()
                + " (" + host.current().getTitle() + ")");
        for (String text : host.texts()) System.out.println("   " + text);
    }
}
