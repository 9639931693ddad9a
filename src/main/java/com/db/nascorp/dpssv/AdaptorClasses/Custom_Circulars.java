/*
 * Holds the strings for one circular, stored exactly as given: title, description, created date,
 * file and attachment, plus date, month, year, titles, details and read-more text.
 */
package com.db.nascorp.dpssv.AdaptorClasses;

public class Custom_Circulars {
    private String title;

    public void setDates(String dates) {
        this.dates = dates;
    }

    private String desc;
    private String dates;
    private String months;
    private String years;

    public void setMonths(String months) {
        this.months = months;
    }

    public void setYears(String years) {
        this.years = years;
    }

    /**
     * setTitles and setDetails fill fields that are separate from title and desc. getTitle and
     * getDesc return only what setTitle and setDesc stored.
     */
    public void setTitles(String titles) {
        this.titles = titles;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setReadmore(String readmore) {
        this.readmore = readmore;
    }

    private String titles;
    private String details;

    private String readmore;


    private String cdate;

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCdate() {
        return cdate;
    }

    public String getFile() {
        return file;
    }

    private String file;

    /**
     * The attachment and file values are kept in two independent fields, so setting one leaves the
     * other null.
     */
    public void setAttatchment(String attatchment) {
        this.attatchment = attatchment;
    }

    public String getAttatchment() {
        return attatchment;
    }

    private String attatchment;


}
