/*
 * Holds one leave entry in two independent sets of fields: dates, reasons, descs, leaveBy and
 * status have setters only, while fdate, tdate, leavreason, leavStatus and leavby are the ones
 * CustomLeaveAdaptor reads.
 */
package com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses;

public class Custom_Leave {
    private String dates;
    private String reasons;
    private String descs;
    private String leaveBy;
    private String status;


    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * setLeaveBy and setLeavby write different fields; only leavby reaches the adaptor, which
     * calls equals on it, so it must be set, to "" when there is no requester, before the entry is
     * shown.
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

    private String fdate;
    private String tdate;
    private String leavreason;
    private String leavStatus;
    private String leavby;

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
