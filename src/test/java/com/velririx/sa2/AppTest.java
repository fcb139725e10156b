/*
 * Base class for Robolectric tests of the app. Before each test it picks a free local port, starts
 * the Python server script on that port and waits until it accepts connections, then opens the
 * app's database; after each test it stops the process. Helpers sign in through MainActivity with
 * the server's address, open screens with string extras, follow started activities, and run the
 * main looper until Volley's replies land. Others read dialogs, toasts and list rows, and the http
 * helper talks to the server directly to set up or read back state.
 */
package com.velririx.sa2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.velririx.sa2.Database.DatabaseAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Runs the stand-in service of stubs/ on a free port for each test and signs in through
 * MainActivity, as the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The PIN that open signs in with.
     */
    static final String PIN = "4321";
    int port;
    Process server;
    DatabaseAdapter db;

    @Before
    public void startServer() throws Exception {
        // Port 0 makes the system pick a free port; the socket is closed again so the server
        // process can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = new ProcessBuilder("python3", "stubs/server.py", String.valueOf(port)).inheritIO().start();
        // Tries to connect up to 100 times, 50 ms apart, which is about 5 seconds, and stops at
        // the first success.
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception e) {
                Thread.sleep(50);
            }
        }
        // Built on the Robolectric application, so it opens the same database file the activities
        // use.
        db = new DatabaseAdapter(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() throws Exception {
        server.destroy();
        // Waits for the exit so the next test's server starts only after this one is gone.
        server.waitFor();
    }

    String portal() {
        // Base URL with a trailing slash; signIn types it as the portal address and types it plus
        // "Service/" as the service address.
        return "http://127.0.0.1:" + port + "/";
    }

    /**
     * Signs in with the given PIN and returns the sign-in screen.
     */
    MainActivity signIn(String pin) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(main, R.id.serviceAddress, portal() + "Service/");
        type(main, R.id.portalAddress, portal());
        type(main, R.id.pinCode, pin);
        // Reset so that a toast from an earlier step cannot satisfy the wait below.
        ShadowToast.reset();
        main.findViewById(R.id.signInBtn).performClick();
        // Done once any screen is started or any toast, such as "Wrong PIN", appears.
        await(() -> shadowOf(main).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return main;
    }

    /**
     * Signs in as the active rep, then starts the given screen with the given extras.
     */
    <T extends Activity> T open(Class<T> screen, String... extras) {
        // Consumes the started Customer intent; the requested screen is then built straight from a
        // new Intent instead.
        shadowOf(signIn(PIN)).getNextStartedActivity();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come as key, value pairs; an odd count throws on the last key.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The screen that the given one started, which must be of the given class.
     */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Idle first so that work a click posted has already started its activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent throws here and a different class fails the assertion.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Lets Volley's answers reach the main thread until the condition holds.
     */
    static void await(BooleanSupplier done) {
        // Up to 1000 rounds of 10 ms, about 10 seconds; each round runs queued main-thread work,
        // which is where Volley delivers its responses.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // The message includes the latest toast, because the app shows its errors as toasts.
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    /**
     * Clicks and runs what the click posted, as a dialog's buttons do.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The row view at the given position of a laid-out list.
     */
    static View row(RecyclerView list, int position) {
        // A measure and layout pass at a fixed size makes RecyclerView create view holders;
        // without one, findViewHolderForAdapterPosition gives null, and rows beyond 2000 pixels
        // down are not bound either.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first search that checks the root itself first and returns the first view of the type,
     * or null.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A request straight to the stand-in, for what a test sets up or reads back there.
     */
    String http(String method, String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(portal() + path).openConnection();
        connection.setRequestMethod(method);
        // A null body sends no request body, as for a plain GET.
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws for error status codes, so a failing request makes the test fail.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
