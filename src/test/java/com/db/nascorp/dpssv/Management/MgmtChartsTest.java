/*
 * Robolectric tests of the admin's chart screens, each opened as a tile from the principal's home.
 * The charts are read back as text through series (bar or line data sets, labelled by their x
 * axis) and slices (pie entries), and the tables behind each screen's thumbnail through rows.
 * Date-driven screens are driven with pick, which sets and confirms the date picker that is
 * showing; Attendance opens its picker before the screen itself. Several tests add payments or
 * students to the server's store first, so the figures have to come from the current data.
 */
package com.db.nascorp.dpssv.Management;

import static com.db.nascorp.dpssv.Management.MgmtTests.home;
import static com.db.nascorp.dpssv.Management.MgmtTests.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.TestSupport;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The admin's chart screens (admission, student info, log-in info, fee, attendance) and the tables behind their thumbs. */
@RunWith(RobolectricTestRunner.class)
public class MgmtChartsTest {
    /**
     * Same day-month-year form as the charts' x labels, so a label can be matched as "… " + TODAY
     * + "=1".
     */
    private static final String TODAY = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));

    @Test
    public void admissionChartsAndTablesCountTheSchoolsAdmissions() {
        AdmissionActivity screen = tile(home(), "Admission");
        BarChart bars = (BarChart) screen.findViewById(R.id.chart);
        // The bar chart's one series is the admitted count per class, labelled with today's date.
        assertEquals("Admitted as on " + TODAY + ": VI=3 VII=1", series(bars, 0));
        assertEquals("Newspaper=2 Website=3 Hoarding=1 Friends/Relatives=1 Sibling in School=1 Walk-in=1",
                slices((PieChart) screen.findViewById(R.id.chartpie)));

        AdmissionList list = thumb(screen);
        // The Total row sums each column: Enquiry 0 + 2 = 2, Admitted 3 + 1 = 4, which matches the
        // chart's VI=3 and VII=1.
        assertEquals("[Class|Enquiry|Registered|Admitted|Rejected, VI|0|1|3|1, VII|2|1|1|0, Total|2|2|4|1]",
                rows(list, R.id.rv_admission).toString());
        // The Total row here adds up to 9, the same figures as the pie's slices.
        assertEquals("[Class|Newspaper|Website|Hoarding|Friends/Relatives|Sibling in School|Walk-in, VI|1|1|1|1|1|0, "
                + "VII|1|2|0|0|0|1, Total|2|3|1|1|1|1]", rows(list, R.id.rv_distribution).toString());
    }

    @Test
    public void studentInfoGroupsTheStoredStudentsByGenderPerClass() throws Exception {
        ManagementHome home = home();
        // The student is added after the principal has logged in, so the chart must count the
        // store as it is when the screen opens.
        TestSupport.server().data.list("students").put(new JSONObject("{sid:'st11',name:'Meher Joshi',class_id:'c2',"
                + "section_id:'s3',gender:'girl'}"));
        StudentInfo screen = tile(home, "Student Info");
        BarChart chart = (BarChart) screen.findViewById(R.id.barChart);
        assertEquals("Boys: VI=3 VII=1", series(chart, 0));
        assertEquals("TransGender: VI=1 VII=0", series(chart, 1));
        assertEquals("Girls: VI=2 VII=3", series(chart, 2));
        // Guards that the x axis starts at 0, so the first class's group of bars is not cut off.
        assertEquals(0f, chart.getXAxis().getAxisMinimum(), 0f); // the first class's bars are in view

        MyMarkerView marker = (MyMarkerView) chart.getMarker();
        // Highlights the Girls data set (index 2) at x = 1, class VII, whose value is 3, and the
        // marker's text must show that 3.
        marker.refreshContent(chart.getData().getDataSetByIndex(2).getEntryForIndex(1), new Highlight(1, 3, 2));
        assertEquals("3", ((TextView) marker.findViewById(R.id.tvContent)).getText().toString());

        // Each table row is a class with its boys, transgender and girls counts, in the chart's
        // series order.
        assertEquals("[VI|3|1|2, VII|1|0|3]", rows(thumb(screen), R.id.rv_admission).toString());
    }

    @Test
    public void loginInfoCountsTheWeeksLogInsOfStaffAndStudents() {
        // home() logged the principal in through the app: one mobile log in of an employee today
        LoginInfoChart screen = tile(home(), "Login Info");
        BarLineChartBase<?> staff = (BarLineChartBase<?>) screen.findViewById(R.id.chart);
        BarLineChartBase<?> students = (BarLineChartBase<?>) screen.findViewById(R.id.chart_student);
        // Seven entries, one per day of the week ending today.
        assertEquals(7, staff.getData().getDataSetByIndex(0).getEntryCount());
        // The second staff series, labelled "Mobile", must end with today's single log in.
        assertTrue(series(staff, 1), series(staff, 1).startsWith("Mobile: ") && series(staff, 1).endsWith(" " + TODAY + "=1"));
        assertTrue(series(students, 0), series(students, 0).endsWith(" " + TODAY + "=0"));

        LoginInfo tables = thumb(screen);
        List<String> staffRows = rows(tables, R.id.rv_admission);
        assertEquals(7, staffRows.size());
        // The last of the seven rows is today's, with the one staff log in in its last column.
        assertEquals(TODAY + "|0|1", staffRows.get(6));
        assertEquals(TODAY + "|0|0", rows(tables, R.id.rv_distribution).get(6));
    }

    @Test
    public void feeShowsTodaysModesPendingPerClassCollectionAndAPickedDate() throws Exception {
        ManagementHome home = home();
        // LocalDate.toString gives year-month-day, the form this test stores the payments' dates
        // in.
        String today = LocalDate.now().toString();
        TestSupport.server().data.list("feePayments")
                .put(new JSONObject().put("sid", "st2").put("date", today).put("mode", "Cash").put("amount", "5000"))
                .put(new JSONObject().put("sid", "st8").put("date", today).put("mode", "NEFT").put("amount", "3000"));
        SFeeDetail screen = tile(home, "Fee");
        // Today's total is the two added payments, 5000 + 3000 = 8000, split into 5000 cash and
        // 3000 NEFT with nothing by card.
        assertEquals("8000", text(screen, R.id.tv_total_value));
        assertEquals("5000", text(screen, R.id.tv_cash));
        assertEquals("3000", text(screen, R.id.tv_neft));
        assertEquals("0", text(screen, R.id.tv_card));
        // VII: 43500 due each; st7 paid 24500, st8 3000 today
        assertTrue(series(chart(screen, R.id.chart), 0), series(chart(screen, R.id.chart), 0).endsWith(" VII=103000"));
        // Unlike today's figures, the pie counts every stored payment by mode.
        assertEquals("NEFT=3000 Online=18000 DD=24500 Cheque=14000 Cash=19000 Credit/Debit Card=18000",
                slices((PieChart) screen.findViewById(R.id.chart1)));

        screen.findViewById(R.id.tv_date).performClick();
        // Months are passed here as 1 to 12; pick converts them for the picker.
        pick(2026, 10, 8);
        // The date field shows day-month-year without leading zeros, as "8-10-2026", once the new
        // date's figures have loaded.
        TestSupport.idleUntil(() -> "8-10-2026".equals(text(screen, R.id.tv_date)));
        // That date's payments total 18000, all by card.
        assertEquals("18000", text(screen, R.id.tv_total_value));
        assertEquals("18000", text(screen, R.id.tv_card));
        assertEquals("0", text(screen, R.id.tv_cash));

        SfeeList list = thumb(screen);
        // Row 1 of the pending table is VII, with the same 103000 as the chart.
        assertEquals("VII|103000", rows(list, R.id.rv_admission).get(1));
        assertEquals("[NEFT|3000, Online|18000, DD|24500, Cheque|14000, Cash|19000, Credit/Debit Card|18000]",
                rows(list, R.id.rv_distribution).toString());
    }

    @Test
    public void attendanceOfAPickedDateShowsThePieAndEverySection() {
        MgmtAttendance screen = attendanceOn(2026, 12, 9);
        PieChart pie = (PieChart) screen.findViewById(R.id.chart1);
        // The pie's slices and its legend both keep the order Absent, Present, Leave.
        assertEquals("Absent=1 Present=2 Leave=0", slices(pie));
        List<String> legend = new ArrayList<>();
        for (LegendEntry e : pie.getLegend().getEntries()) legend.add(e.label);
        assertEquals("[Absent, Present, Leave]", legend.toString());
        // Every section gets a row, even one with no attendance marked.
        assertEquals("[VI-A|2|1|0, VI-B|0|0|0, VII-A|0|0|0]", rows(thumb(screen), R.id.rv_admission).toString());
    }

    @Test
    public void attendanceOfADayWithoutSheetsShowsNothingMarked() {
        MgmtAttendance screen = attendanceOn(2026, 12, 13);
        assertEquals("Absent=0 Present=0 Leave=0", slices((PieChart) screen.findViewById(R.id.chart1)));
        // A date without attendance sheets still lists each section, with zeros throughout.
        assertEquals("[VI-A|0|0|0, VI-B|0|0|0, VII-A|0|0|0]", rows(thumb(screen), R.id.rv_admission).toString());
    }

    // ------------------------------------------------------------------ helpers

    private static MgmtAttendance attendanceOn(int year, int month, int day) {
        // The Attendance tile shows a date picker first, and MgmtAttendance starts only after a
        // date is confirmed, so the screen is fetched after pick.
        ManagementHome home = home();
        TestSupport.clickItem((GridView) home.findViewById(R.id.grid), "Attendance");
        pick(year, month, day);
        return TestSupport.next(home);
    }

    /** Picks a date (month 1-12) in the date picker that is showing and confirms it. */
    private static void pick(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, hence month - 1.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Tapping the thumbnail opens the table screen behind a chart, which is returned as the next
     * started activity.
     */
    private static <T extends Activity> T thumb(Activity chart) {
        chart.findViewById(R.id.rl_thumb).performClick();
        return TestSupport.next(chart);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static BarLineChartBase<?> chart(Activity a, int id) {
        return (BarLineChartBase<?>) a.findViewById(id);
    }

    /** "label: x-label=value ..." of a bar or line chart's data set, the x labels as its x axis formats them. */
    private static String series(BarLineChartBase<?> chart, int index) {
        IDataSet<?> set = chart.getData().getDataSetByIndex(index);
        StringBuilder sb = new StringBuilder(set.getLabel()).append(':');
        for (int i = 0; i < set.getEntryCount(); i++) {
            // The value is cast to int, so a fractional y would be cut down, and x labels come
            // from the axis's own formatter by index.
            sb.append(' ').append(chart.getXAxis().getFormattedLabel(i)).append('=').append((int) set.getEntryForIndex(i).getY());
        }
        return sb.toString();
    }

    /** "label=value ..." of the pie's slices. */
    private static String slices(Chart<? extends ChartData<?>> pie) {
        // Only the first data set is read, since a pie chart has one.
        IDataSet<?> set = pie.getData().getDataSetByIndex(0);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < set.getEntryCount(); i++) {
            com.github.mikephil.charting.data.PieEntry e = (com.github.mikephil.charting.data.PieEntry) set.getEntryForIndex(i);
            sb.append(i == 0 ? "" : " ").append(e.getLabel()).append('=').append((int) e.getValue());
        }
        return sb.toString();
    }

    /** The rows of a table (RecyclerView), each as its cells' texts joined by "|". */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static List<String> rows(Activity a, int id) {
        RecyclerView rv = (RecyclerView) a.findViewById(id);
        RecyclerView.Adapter adapter = rv.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A holder is created and bound for every position by hand, so rows the RecyclerView
            // has not laid out are read as well; every child of a row must be a TextView, or the
            // cast below throws.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            ViewGroup row = (ViewGroup) holder.itemView;
            StringBuilder sb = new StringBuilder();
            for (int c = 0; c < row.getChildCount(); c++) {
                View cell = row.getChildAt(c);
                sb.append(c == 0 ? "" : "|").append(((TextView) cell).getText());
            }
            rows.add(sb.toString());
        }
        return rows;
    }
}
