/*
 * Holds one remark record as strings: category, type, date, remark text and giver; the student's
 * enrollment number, name, class and section; and a second group of title, description, dates and
 * attachment. Setters store values as given, and getters return null for anything not set.
 */
package com.db.nascorp.dpssv.AdaptorClasses;

public class Custom_Remark {
    private String categary;
    private String type;

    public void setId(String id) {
        this.id = id;
    }

    public void setGivenBy(String givenBy) {
        this.givenBy = givenBy;
    }

    public void setCategary(String categary) {
        this.categary = categary;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * date and dates are separate fields. CustomRemarkAdaptor splits getDate, while getDates
     * returns only what setDates stored.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {

        return type;
    }

    public String getCategary() {
        return categary;
    }

    public String getDate() {
        return date;
    }

    public String getGivenBy() {
        return givenBy;
    }

    public String getRemark() {
        return remark;
    }

    private String date;
    private String remark;
    private String givenBy;
    private String id;

    public void setEnrollno(String enrollno) {
        this.enrollno = enrollno;
    }

    public void setSName(String SName) {
        this.SName = SName;
    }

    /**
     * setClass stores into aClass, whereas getClasse reads classe, which only setClasse sets.
     */
    public void setClass(String aClass) {
        this.aClass = aClass;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSName() {

        return SName;
    }

    public String getSection() {
        return section;
    }

    private String  enrollno;
    private String SName;
    private String aClass;
    private String section;

    public void setClasse(String classe) {
        this.classe = classe;
    }

    public String getClasse() {
        return classe;
    }

    private String classe;

    public String getEnrollno() {
        return enrollno;
    }


    /**
     * The title, description, dates and attachment group is filled independently of the remark
     * fields above. A record may carry either group or both.
     */
    private String title;
    private String desc;
    private String dates;
    private String attatch;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getDates() {

        return dates;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getAttatch() {
        return attatch;
    }

    public void setAttatch(String attatch) {
        this.attatch = attatch;
    }
}
