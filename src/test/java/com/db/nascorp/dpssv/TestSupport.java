package com.db.nascorp.dpssv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.TextView;
import com.db.nascorp.dpssv.BaseActivity.LoginActivity;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import school.SchoolData;
import school.SchoolServer;

/** Shared helpers of the tests: the replacement school server, the main looper, log in, views by text. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * The replacement school server, started once per JVM. The test's AsyncTasks run their background part
     * inline, so that none of them outlives the test and finishes in the next one.
     */
    public static SchoolServer server() {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        return SchoolServer.start();
    }

    /** Drops what earlier tests sent: the server's data is the data file again. */
    public static void resetData() {
        server().data.reload();
    }

    /** Pumps the main looper (where AsyncTask.onPostExecute runs) until done holds; fails after 10 s. */
    public static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out after 10 s; latest Toast: " + ShadowToast.getTextOfLatestToast());
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Logs in through LoginActivity as a data-file user (its school chosen as Splash/SelectSchool would) and
     * returns the home it opens, created, started and resumed.
     */
    public static <T extends Activity> T login(String un, String pwd) {
        JSONObject user = server().data.userByUn(un);
        String host = user == null ? SchoolData.DEFAULT_SCHOOL : SchoolData.schoolOf(user);
        SPUrl.setValue(RuntimeEnvironment.getApplication(), "burl", server().schoolUrl(host));
        // the device's id, as a real device has one (LoginActivity sends it as imei; logout names it)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + un);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(un);
        ((EditText) login.findViewById(R.id.et_password)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
        return next(login);
    }

    /** Waits until from has started an activity, then builds that one with its intent (setup()) and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            Class<? extends Activity> cls = Class.forName(started[0].getComponent().getClassName())
                    .asSubclass(Activity.class);
            return (T) Robolectric.buildActivity(cls, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Depth-first: the first TextView whose text equals text, else the first whose text contains it; null if none. */
    public static View viewWithText(View root, String text) {
        View exact = search(root, text, true);
        return exact != null ? exact : search(root, text, false);
    }

    private static View search(View v, String text, boolean exact) {
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString();
            if (exact ? t.equals(text) : t.contains(text)) return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = search(g.getChildAt(i), text, exact);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the item of a list/grid (e.g. a home tile) whose row shows text, as a user would. */
    public static void clickItem(AdapterView<?> list, String text) {
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (viewWithText(row, text) != null) {
                list.performItemClick(row, i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no item showing \"" + text + "\"");
    }

    /**
     * Taps the home's tile, shows page of the screen it opens and leaves that screen before any of its loads has
     * run, as rotating the phone does while they wait behind other loads: the screen is destroyed and, as the system
     * does then, its loading dialogs' windows are closed. Then runs the loads and delivers their results, which must
     * not crash.
     */
    public static void leaveBeforeLoadsRun(Activity home, String tile, Class<? extends Activity> screen, int page) {
        PausedExecutorService queued = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(queued);
        clickItem((AdapterView<?>) home.findViewById(R.id.grid), tile);
        ActivityController<? extends Activity> opened = Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup();
        ((ViewPager) opened.get().findViewById(R.id.pager)).setCurrentItem(page);
        IBinder token = opened.get().getWindow().getAttributes().token;
        opened.pause().stop().destroy();
        WindowManagerGlobal.getInstance().closeAll(token, screen.getName(), "Activity");
        queued.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
