/*
 * Holds, as strings, the values that UpdateAdaptor rows display, filled only through setters.
 * Every field stays null until its setter is called.
 */
package com.db.nascorp.dpssv.Teacher;

class UpdateAtt {

    /**
     * UpdateAdaptor reads SName for the name label, sid for the id label and remark for the
     * editable remark field.
     */
    private String SName;
    private  String statusname;
    private String enrollno;
    private  String remark;
    private  String serid;
    private  String statusid;
    private  String sid;
    private String initial;
    private  String pid;
    public void setSerid(String serid) {
        this.serid = serid;
    }
    /**
     * Remark_Data is kept separately from remark. Together with initial and pid it has a setter
     * but no getter, so outside this class these three values can only be seen through toString.
     */
    private String Remark_Data;

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatusid(String statusid) {
        this.statusid = statusid;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public void setEnrollno(String enrollno) {
        this.enrollno = enrollno;
    }

    public void setSName(String SName) {
        this.SName = SName;
    }

    public void setRemark_Data(String remark_Data) {
        Remark_Data = remark_Data;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getSName() {
        return SName;
    }

    public String getSid() {
        return sid;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatusname() {
        return statusname;
    }

    public String getSerid() {
        return serid;
    }

    /**
     * Prints every field, including unset ones, which appear as the text null. This is the only
     * way to read the fields that have no getter, so it is useful when logging an item.
     */
    @Override
    public String toString() {
        return "UpdateAtt{" +
                "serid='" + serid + '\'' +
                ", remark='" + remark + '\'' +
                ", statusid='" + statusid + '\'' +
                ", statusname='" + statusname + '\'' +
                ", sid='" + sid + '\'' +
                ", initial='" + initial + '\'' +
                ", enrollno='" + enrollno + '\'' +
                ", SName='" + SName + '\'' +
                ", pid='" + pid + '\'' +
                ", Remark_Data='" + Remark_Data + '\'' +
                '}';
    }

    public String getStatusid() {
        return statusid;
    }

    public String getEnrollno() {
        return enrollno;
    }
}
