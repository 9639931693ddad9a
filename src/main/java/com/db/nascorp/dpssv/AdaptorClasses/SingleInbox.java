/*
 * A plain holder for one thread message: four string fields with setters and getters and no
 * checks. Values are stored exactly as passed, with no parsing or formatting, and a field left
 * unset reads back as null.
 */
package com.db.nascorp.dpssv.AdaptorClasses;

/**
 * One message of a conversation thread: who wrote it ("Me" for the reader), the subject, the text
 * and when it was sent.
 */
public class SingleInbox {
    private String from;
    private String subject;
    private String msg;
    private String time;

    public void setFrom(String from) {
        this.from = from;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFrom() {
        return from;
    }

    public String getSubject() {
        return subject;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }
}
