/*
 * Holds one leave entry as strings in two groups of fields, each stored by its setter as given,
 * with no date or status checks.
 */
package com.db.nascorp.dpssv.AdaptorClasses;

public class Custom_Leave {
    private String leavby;
    private String leavreason;

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * setLeaveBy, setReasons, setDescs, setDates and setStatus write fields that the getters do
     * not read. getLeavby, getLeavreason and getLeavStatus return only what setLeavby,
     * setLeavreason and setLeavStatus stored.
     */
    public void setLeaveBy(String leaveBy) {
        this.leaveBy = leaveBy;
    }

    public void setReasons(String reasons) {
        this.reasons = reasons;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    private String status;
    private String leaveBy;
    private String reasons;
    private String descs;
    private String dates;



    private String fdate;
    private String tdate;
    private String leavStatus;

    /**
     * fdate and tdate are kept as the raw strings passed in. Their order is not checked.
     */
    public void setFdate(String fdate) {
        this.fdate = fdate;
    }

    public void setTdate(String tdate) {
        this.tdate = tdate;
    }

    public void setLeavreason(String leavreason) {
        this.leavreason = leavreason;
    }

    public void setLeavStatus(String leavStatus) {
        this.leavStatus = leavStatus;
    }

    public void setLeavby(String leavby) {
        this.leavby = leavby;
    }

    public String getLeavStatus() {
        return leavStatus;
    }

    public String getLeavby() {
        return leavby;
    }

    public String getLeavreason() {
        return leavreason;
    }

    public String getFdate() {
        return fdate;
    }

    public String getTdate() {
        return tdate;
    }
}
