/*
 * Stores the sent-on value in SingleInbox's time slot, so getSon and getTime return the same
 * string.
 */
package com.db.nascorp.dpssv.Teacher;

import com.db.nascorp.dpssv.AdaptorClasses.SingleInbox;

/** A message of a sent thread: the thread message SingleInbox, with its time under the name son (sent on). */
class Outbox_pojo extends SingleInbox
{
    public void setSon(String son) {
        setTime(son);
    }

    public String getSon() {
        return getTime();
    }
}
