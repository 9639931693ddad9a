/*
 * Holds one sent message as strings: CustomOutboxAdaptor shows toSent, subject and senton as text
 * and hands image to Glide as the load source, while messid is read only through getMessid.
 */
package com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses;

public class Custom_Outbox {
    private String messid;
    private String toSent;
    private String subject;
    private String senton;
    private String image;


    public void setToSent(String toSent) {
        this.toSent = toSent;
    }

    public void setMessid(String messid) {
        this.messid = messid;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Passed unchanged to Glide's load, so it must be a value Glide can resolve, such as a URL
     * string.
     */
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

    public String getImage() {
        return image;
    }

    public String getMessid() {
        return messid;
    }
}
