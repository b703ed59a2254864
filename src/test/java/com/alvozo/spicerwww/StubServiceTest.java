/*
 * Base class for the screen tests. Before each test it starts a new StubWebService, loaded from
 * the seed file, on the port taken from the app's ipaddress string, and it stops that service
 * afterwards, so no test sees another test's registrations or changes. Its helpers act as a user
 * would and then call settle(). settle() pumps Robolectric's main looper until AsyncTask's pool
 * has no running or queued task and the looper is idle, so assertions run only after the screen's
 * network calls and their callbacks have finished. takePhoto and login chain these helpers for the
 * camera and login flows.
 */
package com.alvozo.spicerwww;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.support.v4.content.FileProvider;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvozo.spicerwww.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import server.StubWebService;

/**
 * Starts the stub web service fresh from its seed on the port R.string.ipaddress names, and
 * lets a test type, click and wait for the screens' network calls.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServiceTest {

    /**
     * The server of the running test, replaced in every startService.
     */
    protected StubWebService service;

    @Before
    public void startService() throws Exception {
        String address = RuntimeEnvironment.getApplication().getString(R.string.ipaddress);
        // FileProvider keeps its roots in a static cache, but each test has its own storage folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private field of the support library's FileProvider; if the field is not
        // there, getDeclaredField throws and every test fails in setup.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        service = StubWebService.start(Integer.parseInt(address.substring(address.indexOf(':') + 1)), "stubs/seed.txt");
    }

    @After
    public void stopService() {
        // Stops the server at once, so the next test can bind the same port.
        service.stop();
    }

    /** Runs the main looper until no network task is left and every callback has run. */
    public static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Fifteen seconds is the longest settle waits. Past that it returns without failing, so a
        // hung call shows up as a failed assertion afterwards.
        long end = System.currentTimeMillis() + 15000;
        do {
            // The do-while runs the looper at least once, even when nothing is pending.
            shadowOf(Looper.getMainLooper()).idle();
            // The pause gives background threads time to finish and post their results before the
            // next check.
            Thread.sleep(30);
        } while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || !shadowOf(Looper.getMainLooper()).isIdle())
                && System.currentTimeMillis() < end);
        // One last idle runs callbacks posted between the final check and the exit, including
        // after a timeout.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    public static void click(View view) throws InterruptedException {
        // performClick runs the listener at once; settle then waits for any network work the
        // listener started.
        view.performClick();
        settle();
    }

    /** The text a view of the screen shows. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Chooses the spinner's item whose text (or a map item's value) is label, as a user taps it. */
    public static void select(View spinner, String label) throws InterruptedException {
        Spinner view = (Spinner) spinner;
        for (int i = 0; i < view.getCount(); i++) {
            Object item = view.getItemAtPosition(i);
            // String items match by their text. Map items, as used by adapters built from rows,
            // match if any of their values equals label. The first match wins.
            if (String.valueOf(item).equals(label) || item instanceof Map && ((Map<?, ?>) item).containsValue(label)) {
                // false skips the selection animation. settle then runs the selection listener and
                // any list load the choice starts before select returns.
                view.setSelection(i, false);
                settle();
                return;
            }
        }
        throw new AssertionError(label + " is not offered");
    }

    /** Takes a photo as the camera does: clicks the button, writes a JPEG into the file the screen handed over. */
    public static void takePhoto(Activity screen, int button, String fileName) throws Exception {
        click(screen.findViewById(button));
        // This is the camera intent the click started; receiveResult hands it back to the screen's
        // onActivityResult.
        Intent camera = shadowOf(screen).getNextStartedActivity();
        // fileName must be the name the screen placed in the camera intent, because the screen
        // reads its own file. The 40 by 30 bitmap compressed at quality 90 only has to be a valid
        // JPEG.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), fileName))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent, as with a camera that wrote its picture to the output
        // it was given.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** Logs in through the login screen, which stores the user's keys; the screen it opens, if any. */
    public static String login(String userCode, String password) throws InterruptedException {
        // A new login screen is built on each call, and its login request goes to the running stub
        // service.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.findViewById(R.id.usercode), userCode);
        type(login.findViewById(R.id.password), password);
        click(login.findViewById(R.id.login));
        Intent next = shadowOf(login).getNextStartedActivity();
        // null means the login was refused or opened no screen.
        return next == null ? null : next.getComponent().getClassName();
    }
}
