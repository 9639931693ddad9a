/*
 * Holds four text fields for one message row, set and read only through plain setters and getters,
 * with no checks or formatting on the values.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Teacher;

class Outbox_pojo {
    private String subject, son, from, msg;

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSon(String son) {
        this.son = son;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSubject() {
        return subject;
    }

    public String getFrom() {
        return from;
    }

    public String getSon() {
        return son;
    }

    public String getMsg() {
        return msg;
    }
}
