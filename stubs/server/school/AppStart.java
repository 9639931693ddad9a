package school;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.db.nascorp.dpssv.BaseActivity.SelectSchool;
import com.db.nascorp.dpssv.BaseActivity.SplashActivity;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.TestSupport;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the replacement school server and the app, hosted by Robolectric, from the launcher activity through
 * school choice and log in, printing what each screen shows. Not a test (surefire's default includes leave it out):
 * mvn -B -q test -Dtest=AppStart -Dun=USER -Dpwd=PASSWORD -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        String un = System.getProperty("un", "aarav");
        String pwd = System.getProperty("pwd", "aarav123");
        SchoolServer server = TestSupport.server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity screen = TestSupport.next(splash);
        show(screen);
        if (screen instanceof SelectSchool) {
            JSONObject user = server.data.userByUn(un);
            String host = user == null ? SchoolData.DEFAULT_SCHOOL : SchoolData.schoolOf(user);
            TestSupport.clickItem((AdapterView<?>) screen.findViewById(R.id.list_school),
                    server.data.find("schools", "host", host).optString("name"));
            screen = TestSupport.next(screen);
            show(screen);
        }
        ((EditText) screen.findViewById(R.id.et_username)).setText(un);
        ((EditText) screen.findViewById(R.id.et_password)).setText(pwd);
        screen.findViewById(R.id.btn_login).performClick();
        show(TestSupport.next(screen));
    }

    private static void show(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("=== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "  ");
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (text.length() == 0 && v instanceof EditText) text = "[" + ((EditText) v).getHint() + "]";
            if (text != null && text.length() > 0) System.out.println(indent + text.toString().replace("\n", " / "));
        }
        if (v instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) v).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                print(adapter.getView(i, null, (ViewGroup) v), indent + "- ");
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent);
        }
    }
}
