/*
 * Holds one inbox message as strings: sender, recipient, subject, sent and received times, image,
 * initial, section, and message id and status. Each value is stored by a setter without checks and
 * is null until set.
 */
package com.db.nascorp.dpssv.AdaptorClasses;

public class Custom_Inbox {
    private String from;

    public void setSenton(String senton) {
        this.senton = senton;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getInitial() {

        return initial;
    }

    public String getTo() {
        return to;
    }

    public String getSubject() {
        return subject;
    }
    public String getSenton() {
        return senton;
    }

/**
 * senton and recOn are separate fields: getSenton returns what setSenton stored, and getRecOn
 * returns what setRecOn stored.
 */
private String senton;
    private String to;
    private String subject;
    private String image;
    private String recOn;
    private String msgStatus;
    private String msgId;
    /**
     * section and sectionName are set independently. id and msgId are also two distinct fields,
     * and getMsgId reads only msgId.
     */
    private String section;
    private String sectionName;
    private String id;
    private String initial;

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgStatus(String msgStatus) {
        this.msgStatus = msgStatus;
    }

    public void setRecOn(String recOn) {
        this.recOn = recOn;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getFrom() {

        return from;
    }

    public String getRecOn() {
        return recOn;
    }
    public String getMsgId() {
        return msgId;
    }

}
