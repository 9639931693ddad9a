/*
 * Opens Downloads as aarav and checks a seeded file's row, with its date split across day, month
 * and year views. It then follows the attachment from the details dialog to the server and checks
 * that the server answers with a PDF. There is only one test, so resetData runs inline rather than
 * in a @Before method.
 */
package com.db.nascorp.dpssv.Student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.TestSupport;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Downloads: the files for the student's class; a row's attachment opens on the server. */
@RunWith(RobolectricTestRunner.class)
public class StudentDownloadsTest {

    @Test
    public void listsTheDownloadsAndOpensOnesAttachment() throws Exception {
        TestSupport.resetData();
        StudentHome home = TestSupport.login("aarav", "aarav123");
        TestSupport.clickItem((GridView) home.findViewById(R.id.grid), "Downloads");
        DownloadsActivity downloads = TestSupport.next(home);
        ListView list = (ListView) downloads.findViewById(R.id.list_remark);
        // The adapter is set only when the reply arrives; until then it is null.
        TestSupport.idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertNotNull(TestSupport.viewWithText(row, "Title : Holiday Homework"));
        assertEquals("11", ((TextView) row.findViewById(R.id.tv_day)).getText().toString());
        assertEquals("Dec", ((TextView) row.findViewById(R.id.tvMonth)).getText().toString());
        assertEquals("2026", ((TextView) row.findViewById(R.id.tvYear)).getText().toString());

        // Tapping a row opens a dialog with the full description and a save button.
        list.performItemClick(row, 0, 0);
        Dialog more = ShadowDialog.getLatestDialog();
        assertEquals("Winter holiday homework for all classes.", ((TextView) more.findViewById(R.id.tvDetails)).getText().toString());
        more.findViewById(R.id.img_save).performClick();
        Intent browser = shadowOf(downloads).getNextStartedActivity();
        // The expected URL joins the test server's address for the school with a JSON key naming
        // the file.
        assertEquals("http://" + TestSupport.server().schoolUrl("dps-north.example") + "/file?key={\"name\":\"holiday-homework.pdf\"}",
                browser.getDataString());
        // Quotes are not legal in a URL sent over HTTP, so they are percent-encoded as a browser
        // does before the request is made; the connection then reads the type the server returns
        // for the file.
        URL asBrowserSends = new URL(browser.getDataString().replace("\"", "%22"));
        HttpURLConnection file = (HttpURLConnection) asBrowserSends.openConnection();
        assertEquals("application/pdf", file.getContentType());
    }
}
