/*
 * Holds one sent message's id, subject, recipient text, image and sent time as strings, each
 * stored by its setter and returned unchanged by its getter, and null until set.
 */
package com.db.nascorp.dpssv.AdaptorClasses;

public class Custom_Outbox {
    private String messid;
    private String subject;

    public void setToSent(String toSent) {
        this.toSent = toSent;
    }

    public void setMessid(String messid) {
        this.messid = messid;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSenton(String senton) {
        this.senton = senton;
    }

    public String getToSent() {

        return toSent;
    }

    public String getSubject() {
        return subject;
    }

    public String getSenton() {
        return senton;
    }

    private String image;

    public String getImage() {
        return image;
    }

    public String getMessid() {
        return messid;
    }

    private String senton;

    private String toSent;
}
