/*
 * A bean of eight string fields filled by setters and read by getters, with no validation, so an
 * unset field reads back as null. Status has a setter only.
 */
package com.db.nascorp.dpssv.Management;

/** One mail of the school's whole communication (admCommAll), as CommunicationAll parses it and AllAdaptor shows it. */
class CAll_Pojo {
    /**
     * Every field is kept as a raw string, including the received date and the image reference, so
     * any formatting happens where they are shown.
     */
    private String msgId, mto, status, intial, subject, recivon, img, from;

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMto(String mto) {
        this.mto = mto;
    }

    public String getMto() {
        return mto;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setIntial(String intial) {
        this.intial = intial;
    }

    public String getIntial() {
        return intial;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubject() {
        return subject;
    }

    public void setRecivon(String recivon) {
        this.recivon = recivon;
    }

    public String getRecivon() {
        return recivon;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }
}
