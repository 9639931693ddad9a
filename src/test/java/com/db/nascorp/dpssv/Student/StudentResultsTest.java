/*
 * Runs the student result flow end to end under Robolectric. It resets the fixture data, logs in
 * as a student and taps the Result tile. It then checks the session list, taps the older session
 * to reach its report list, and taps the first report. Finally it follows the started view intent
 * to the test server and reads back the served file.
 */
package com.db.nascorp.dpssv.Student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.TestSupport;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Results: the student's results by session; a tap lists the reports; a report opens on the server. */
@RunWith(RobolectricTestRunner.class)
public class StudentResultsTest {

    @Test
    public void listsResultsThenReportsAndOpensAReport() throws Exception {
        // Starts from fresh fixture data, so the counts below (two sessions, two reports) do not
        // include records written by other tests.
        TestSupport.resetData();
        StudentHome home = TestSupport.login("aarav", "aarav123");
        TestSupport.clickItem((GridView) home.findViewById(R.id.grid), "Result");
        ResultActivity results = TestSupport.next(home);
        ListView list = (ListView) results.findViewById(R.id.list_lieave);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the older session. Passing a null convertView makes the adapter build a
        // fresh row, whose texts can then be searched.
        View older = list.getAdapter().getView(1, null, list);
        assertNotNull(TestSupport.viewWithText(older, "Class-Sec : V-A"));
        assertNotNull(TestSupport.viewWithText(older, "Session : 2025-26"));

        // The id passed is the same as the position, so the click handler gets the row the
        // assertions just read.
        list.performItemClick(older, 1, 1);
        ResultDetail detail = TestSupport.next(results);
        ListView reports = (ListView) detail.findViewById(R.id.list_lieave);
        assertEquals(2, reports.getAdapter().getCount());
        View term1 = reports.getAdapter().getView(0, null, reports);
        assertNotNull(TestSupport.viewWithText(term1, "Term 1 Report Card"));

        reports.performItemClick(term1, 0, 0);
        Intent browser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The expected link joins the http scheme, the server's URL for the school host and the
        // file key of the first-term report.
        assertEquals("http://" + TestSupport.server().schoolUrl("dps-north.example") + "/file?key=st1-2025-term1.pdf", browser.getDataString());
        // Opening the link checks that the server actually serves that key, not only that the
        // intent carries it. Try-with-resources closes the stream.
        try (InputStream in = new URL(browser.getDataString()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("st1-2025-term1.pdf"));
        }
    }
}
