/*
 * Maps the inbox screens' field names onto Custom_Inbox's own setters and getters and stores
 * nothing itself, so values written under either set of names read back under the other. Status
 * has a setter here but no getter.
 */
package com.db.nascorp.dpssv.AdaptorClasses;

/**
 * One message of the student's (or the admin's) inbox. It is the inbox item Custom_Inbox under the
 * names the inbox screens use: mid is the message id, status the read state, recieved the date it
 * came in.
 */
public class InboxMessage extends Custom_Inbox {

    public void setMid(String mid) {
        setMsgId(mid);
    }

    public String getMid() {
        return getMsgId();
    }

    public void setStatus(String status) {
        setMsgStatus(status);
    }

    public void setRecieved(String recieved) {
        setRecOn(recieved);
    }

    public String getRecieved() {
        return getRecOn();
    }
}
