// Stand-in for the EBS payment SDK (com.ebs.android.sdk): a payment service stand-in that ANSWERS UNPAID.
// The real init() opens the SDK's payment screen and, once the payer leaves it, hands control back to the app.
// Here no payment screen is opened and no payment is ever made: the outcome is that of a payment the payer
// cancelled, i.e. the app stays on the screen that called init(), nothing charged, no fee marked as paid.
// The app (Student/PayOnline) reads no result from the SDK, so nothing else is handed back.
package com.ebs.android.sdk;

import android.content.Context;

public class EBSPayment {
    private static final EBSPayment INSTANCE = new EBSPayment();

    /** The outcome of every payment asked for through this stand-in. */
    public static final String OUTCOME_CANCELLED = "cancelled";

    private String mLastOutcome;

    public static EBSPayment getInstance() { return INSTANCE; }

    /** Starts a payment for the request in PaymentRequest; here it ends at once, unpaid. */
    public void init(Context context, int accountId, String secretKey, Config.Mode mode,
                     Config.Encryption encryption, String hostName) {
        mLastOutcome = OUTCOME_CANCELLED;
    }

    /** The outcome of the last payment started (null before any): always OUTCOME_CANCELLED here. */
    public String getLastOutcome() { return mLastOutcome; }
}
