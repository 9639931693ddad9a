/*
 * Holds one circular as plain strings. Only title, desc, cdate, file and attatchment have getters;
 * dates, months, years, titles, details and readmore are set through setters alone, and title and
 * titles are separate fields.
 */
package com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses;

public class Custom_Circulars {

   private String dates;
   private String months;
   private String years;
   private String titles;
   private String title;
   private String details;
   private String readmore;
   private String desc;
   private String cdate;
   private String file;
   private String attatchment;



    public void setDates(String dates) {
        this.dates = dates;
    }

    public void setMonths(String months) {
        this.months = months;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public void setTitles(String titles) {
        this.titles = titles;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setReadmore(String readmore) {
        this.readmore = readmore;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    /**
     * Sets title, which getTitle returns; setTitles writes the other field and does not change
     * getTitle.
     */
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

    /**
     * attatchment and file are independent strings, each read back only through its own getter.
     */
    public void setAttatchment(String attatchment) {
        this.attatchment = attatchment;
    }

    public String getAttatchment() {
        return attatchment;
    }
}
