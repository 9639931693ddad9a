/*
 * Holds one list row as plain strings with setters and getters. SfeeList sets only boys, to a
 * class or collection name, and trans, to an amount; the other fields stay null unless set
 * elsewhere.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Management;

class SInfo_pojo {
    private String classe,boys,girls,trans,dates,mobiles,websites;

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

    public String getClasse() {
        return classe;
    }

    public String getBoys() {
        return boys;
    }

    public String getGirls() {
        return girls;
    }

    public String getTrans() {
        return trans;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public void setWebsites(String websites) {
        this.websites = websites;
    }

    public void setMobiles(String mobiles) {
        this.mobiles = mobiles;
    }

    public String getDates() {
        return dates;
    }

    public String getWebsites() {
        return websites;
    }

    public String getMobiles() {
        return mobiles;
    }
}
