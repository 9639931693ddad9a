/*
 * Checks the student Fee and Pay Online screens against the fake server's fee data. Each test logs
 * in, opens a home tile through open, and polls until the screen's text fields are filled by the
 * load. dues opens the dues dialog from a given row and returns its list, so both screens share
 * the same check. Pay Online is checked for the request it hands to the payment SDK, and for a
 * disabled pay button when the details request fails or nothing is due.
 */
package com.db.nascorp.dpssv.Student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.TestSupport;
import com.ebs.android.sdk.EBSPayment;
import com.ebs.android.sdk.PaymentRequest;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Fee: paid history, totals and dues; Pay Online hands the dues to the payment service, which leaves them unpaid. */
@RunWith(RobolectricTestRunner.class)
public class StudentFeeTest {

    @Before
    public void cleanData() {
        TestSupport.resetData();
    }

    /**
     * Generic so each test gets the screen type it expects; a wrong type fails with a
     * ClassCastException at the assignment.
     */
    private static <T extends android.app.Activity> T open(String un, String pwd, String tile) {
        StudentHome home = TestSupport.login(un, pwd);
        TestSupport.clickItem((GridView) home.findViewById(R.id.grid), tile);
        return TestSupport.next(home);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The dialog must be shown during the click, because the latest dialog is read right after it.
     */
    private static ListView dues(android.app.Activity screen, int opener) {
        screen.findViewById(opener).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (ListView) dialog.findViewById(R.id.listfee);
    }

    @Test
    public void showsThePaidHistoryTheTotalsAndTheDues() {
        StudentFee fee = open("aarav", "aarav123", "Fee");
        // An empty total means the fee reply has not been applied yet, so the other fields are
        // read only after this wait.
        TestSupport.idleUntil(() -> !text(fee, R.id.tvTotalpaid).isEmpty());
        assertEquals("23000", text(fee, R.id.tvTotalpaid));
        assertEquals("18000", text(fee, R.id.tvTotaldue));
        assertEquals("Due Date : 2026-10-10", text(fee, R.id.tvduedate));
        // The paid list sits on the screen itself, while the list with the same id opened below
        // lives in the dues dialog.
        ListView paid = (ListView) fee.findViewById(R.id.listfee);
        assertEquals(2, paid.getAdapter().getCount());
        View first = paid.getAdapter().getView(0, null, paid);
        assertNotNull(TestSupport.viewWithText(first, "Receipt No. : R-1001"));
        assertNotNull(TestSupport.viewWithText(first, "Bal : 27000"));

        ListView dues = dues(fee, R.id.rl_totaldue);
        assertEquals(2, dues.getAdapter().getCount());
        View due = dues.getAdapter().getView(1, null, dues);
        assertNotNull(TestSupport.viewWithText(due, "Period : Jan-Mar"));
        assertNotNull(TestSupport.viewWithText(due, "Amount : 9000"));
    }

    @Test
    public void payOnlineHandsTheDuesToThePaymentServiceWhichLeavesThemUnpaid() throws Exception {
        PayOnline pay = open("aarav", "aarav123", "Pay Online");
        // Also waits for the loading dialog to close, so the dues dialog opened next is the latest
        // one.
        TestSupport.idleUntil(() -> !text(pay, R.id.tvTotaldue).isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("18000", text(pay, R.id.tvTotaldue));
        assertEquals(2, dues(pay, R.id.rl_detail).getAdapter().getCount());
        // Closes the dues dialog before the pay button is used on the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();

        // SERIAL_EXECUTOR runs its tasks one at a time in order, so once this marker has run,
        // every task queued before it has finished. The main looper is then idled so their results
        // reach the screen before Pay is tapped.
        AtomicBoolean paramsLoaded = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> paramsLoaded.set(true));
        TestSupport.idleUntil(paramsLoaded::get);
        shadowOf(Looper.getMainLooper()).idle();
        pay.findViewById(R.id.btn_pay).performClick();
        // The request carries the whole due amount and a reference string, and the SDK records the
        // outcome as cancelled.
        assertEquals("18000", PaymentRequest.getInstance().getTransactionAmount());
        assertEquals("FEEST1-3", PaymentRequest.getInstance().getReferenceNo());
        assertEquals(EBSPayment.OUTCOME_CANCELLED, EBSPayment.getInstance().getLastOutcome());
        // Only the two seeded payment records remain for this student, so the cancelled payment
        // added none.
        assertEquals(2, TestSupport.server().data.where("feePayments", "sid", "st1").size());
    }

    @Test
    public void withoutThePaymentDetailsThePayButtonIsDisabled() {
        StudentHome home = TestSupport.login("aarav", "aarav123");
        // Points the saved base URL at a local address where the request fails, before the Pay
        // Online tile is opened.
        SPUrl.setValue(home, "burl", "127.0.0.1:1");
        TestSupport.clickItem((GridView) home.findViewById(R.id.grid), "Pay Online");
        PayOnline pay = TestSupport.next(home);
        TestSupport.idleUntil(() -> "Network error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.findViewById(R.id.btn_pay).isClickable());
    }

    @Test
    public void withNothingDueThePayButtonIsDisabled() {
        PayOnline pay = open("diya", "diya123", "Pay Online");
        // Waits until the button is no longer clickable; the zero total and the empty dues list
        // are then read from the same load.
        TestSupport.idleUntil(() -> !pay.findViewById(R.id.btn_pay).isClickable());
        assertEquals("0", text(pay, R.id.tvTotaldue));
        assertEquals(0, dues(pay, R.id.rl_detail).getAdapter().getCount());
        assertFalse(pay.findViewById(R.id.btn_pay).isClickable());
    }
}
