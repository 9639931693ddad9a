/*
 * Holds one leave record as plain strings, set through setters and read through getters with no
 * checks or conversion. SelfLeaveFragment.getMatchList sets only the keys present in each JSON
 * item, so any field whose key was absent stays null.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Teacher;

class SelfLeaveData {

    /**
     * All fields start null; froms and tos hold the from and to values exactly as the server sent
     * them, with no date parsing.
     */
    private String type,rsn,froms,tos,emp,status,id,desc,urls,fromType,toType;

    private String balance_leave,used_leave;

    public void setToType(String toType) {
        this.toType = toType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setEmp(String emp) {
        this.emp = emp;
    }

    public void setFroms(String froms) {
        this.froms = froms;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTos(String tos) {
        this.tos = tos;
    }

    public void setRsn(String rsn) {
        this.rsn = rsn;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrls() {
        return urls;
    }

    public String getType() {
        return type;
    }
    public String getRsn() {
        return rsn;
    }
    public String getFroms() {
        return froms;
    }

    public String getTos() {
        return tos;
    }

    public String getEmp() {
        return emp;
    }

    public String getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public void set_balance(String _balance)
    {
        balance_leave = _balance;
    }

    /**
     * Stores into used_leave, which get_earned_leave returns, so the earned and used method names
     * both refer to that one field.
     */
    public void set_earned_leave(String _earned_leave)
    {
        used_leave = _earned_leave;
    }



    public String get_balance()
    {
        return balance_leave;
    }

    public String get_earned_leave()
    {
        return used_leave;
    }



}
