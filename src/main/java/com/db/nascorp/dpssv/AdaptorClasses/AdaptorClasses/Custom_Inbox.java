/*
 * Holds one received message as plain strings set and read through accessors with no checks, so
 * unset fields read as null. Getters exist for msgId, from, to, subject, senton, recOn and
 * initial; msgStatus, image, id, section and sectionName have setters only.
 */
package com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses;

public class Custom_Inbox {

    private String msgId;
    private String from;
    private String msgStatus;
    private String to;
    private String recOn;
    private String image;
    private String initial;
    private String subject;
    private String senton;
    /**
     * id is separate from msgId: setId does not change what getMsgId returns.
     */
    private String id;

    private String section;
    private String sectionName;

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


    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgStatus(String msgStatus) {
        this.msgStatus = msgStatus;
    }

    /**
     * recOn and senton are separate strings with their own getters, so setting one does not fill
     * in the other.
     */
    public void setRecOn(String recOn) {
        this.recOn = recOn;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * sectionName is stored apart from section; setting one leaves the other unchanged.
     */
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
