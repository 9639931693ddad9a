/*
 * Follows one student through Circulars. After a data reset and login, the circular rows are
 * checked, More opens a dialog with the full text, and the attachment icon asks for confirmation
 * and then starts a view intent. The test finally fetches that intent's URL from the test server
 * to show the file is served.
 */
package com.db.nascorp.dpssv.Student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.TestSupport;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Circulars: the list for the student's class, "More" shows the text, an attachment opens on the server. */
@RunWith(RobolectricTestRunner.class)
public class StudentCircularsTest {

    @Test
    public void listsCircularsShowsMoreAndOpensTheAttachment() throws Exception {
        TestSupport.resetData();
        StudentHome home = TestSupport.login("aarav", "aarav123");
        TestSupport.clickItem((GridView) home.findViewById(R.id.grid), "Circulars");
        CircularsActivity circulars = TestSupport.next(home);
        ListView list = (ListView) circulars.findViewById(R.id.list_circulars);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Winter Vacation", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Dec", ((TextView) first.findViewById(R.id.tvMonth)).getText().toString());
        assertEquals("01", ((TextView) first.findViewById(R.id.tv_day)).getText().toString());
        // The second row's save icon is GONE, while the first row's icon is used below.
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.img_save).getVisibility());

        first.findViewById(R.id.tvMore).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        assertEquals("The school stays closed from 25 December to 5 January.",
                ((TextView) more.findViewById(R.id.tvDetails)).getText().toString());
        // The More dialog is closed first, so the latest dialog afterwards is the confirmation
        // one.
        more.findViewById(R.id.img_cross).performClick();

        first.findViewById(R.id.img_save).performClick();
        // Confirms in the newest dialog; the started intent is read right after.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        Intent browser = shadowOf(circulars).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        String url = browser.getDataString();
        // The expected URL is built from the test server's address for the student's school, with
        // the key JSON left unescaped in the query.
        assertEquals("http://" + TestSupport.server().schoolUrl("dps-north.example") + "/file?key={\"name\":\"winter-vacation.pdf\"}", url);
        // a browser sends the quotes percent-encoded and the braces as they are
        URL asBrowserSends = new URL(url.replace("\"", "%22"));
        // The server has to decode %22 back to quotes to find the file, and a body starting with
        // %PDF shows a PDF came back.
        try (InputStream in = asBrowserSends.openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).startsWith("%PDF"));
        }
    }
}
