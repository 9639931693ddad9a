/*
 * Holds one student leave application as strings: id, from and to dates, student name, enrollment
 * number, class, section, image, initial, description, reason and applied-on date. Each value is
 * stored by its setter without checks.
 */
package com.db.nascorp.dpssv.AdaptorClasses;

public class Custom_StudentLeave
{
    public void setId(String id) {
        this.id = id;
    }

    private String id;
    private String fdate;
    private String tdate;
    private String SName;
    private String enroll;
    private String classe;

    /**
     * fdate and tdate are the raw strings passed in. No format or order between them is checked.
     */
    public void setFdate(String fdate) {
        this.fdate = fdate;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    /**
     * reason and desc are two separate fields, read back through getReason and getDesc
     * respectively.
     */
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

    private String section;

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

    private String img;
    private String initial;
    private String desc;
    private String reason;
    private String appliedon;



}
