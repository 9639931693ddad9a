/*
 * Holds one student leave record as plain string fields, filled through setters and read by
 * StudentLeaveAdaptor to build one list row. Nothing is validated or defaulted, so each getter
 * returns null until its setter has run.
 */
package com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses;

public class Custom_StudentLeave {
    /**
     * Every field is a String, the from and to dates included, so the adaptor joins them exactly
     * as stored, with no parsing or formatting.
     */
    private String id,fdate,initial,reason,enroll,desc,appliedon,img,SName,classe,section,tdate;

    public void setId(String id) {
        this.id = id;
    }

    public void setFdate(String fdate) {
        this.fdate = fdate;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setEnroll(String enroll) {
        this.enroll = enroll;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setAppliedon(String appliedon) {
        this.appliedon = appliedon;
    }

    /**
     * StudentLeaveAdaptor calls equals("") on this value, so img must be set, to an empty string
     * if there is no picture, before the record is shown.
     */
    public void setImg(String img) {
        this.img = img;
    }

    public void setSName(String SName) {
        this.SName = SName;
    }

    public void setClasse(String classe) {
        this.classe = classe;
    }

    public void setTdate(String tdate) {
        this.tdate = tdate;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSName() {
        return SName;
    }

    public String getEnroll() {
        return enroll;
    }

    public String getClasse() {
        return classe;
    }

    public String getSection() {
        return section;
    }

    public String getFdate() {
        return fdate;
    }

    public String getTdate() {
        return tdate;
    }

    public String getImg() {
        return img;
    }

    public String getInitial() {
        return initial;
    }

    public String getDesc() {
        return desc;
    }

    public String getReason() {
        return reason;
    }

    public String getId() {
        return id;
    }
}
