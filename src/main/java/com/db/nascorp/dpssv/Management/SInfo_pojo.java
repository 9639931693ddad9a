/*
 * Holds seven string values, written through setters and read through getters, with no validation
 * or conversion; each getter returns null until its setter has run.
 */
package com.db.nascorp.dpssv.Management;

class SInfo_pojo {

    private String boys;
    private String classe;
    private String website;
    private String mobile;
    private String girls;
    private String date;
    private String trans;


    public void setBoys(String boys) {
        this.boys = boys;
    }

    public void setTrans(String trans) {
        this.trans = trans;
    }

    public void setGirls(String girls) {
        this.girls = girls;
    }

    public void setClasse(String classe) {
        this.classe = classe;
    }

    public String getClasse () {

        return classe;
    }

    public String getBoys () {
        return boys;
    }

    public String getGirls () {
        return girls;
    }

    public String getTrans () {
        return trans;
    }

    /**
     * setDates/getDates, setWebsites/getWebsites and setMobiles/getMobiles use plural names but
     * store into and read from the single fields date, website and mobile.
     */
    public void setDates(String dates)
    {
        this.date = dates;
    }
    public void setWebsites(String websites) {
        this.website = websites;
    }
    public void setMobiles(String mobiles) {
        this.mobile = mobiles;
    }
    public String getDates () {
        return date;
    }
    public String getWebsites () {
        return website;
    }
    public String getMobiles () {
        return mobile;
    }
}
