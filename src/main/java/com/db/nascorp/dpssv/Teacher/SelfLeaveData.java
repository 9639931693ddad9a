/*
 * Holds one leave record as plain strings. The list fragment's parser fills it one setter at a
 * time from a JSON object, and the row-click handler reads it back with the getters. No value is
 * checked or converted, and any field whose JSON key was absent stays null.
 */
package com.db.nascorp.dpssv.Teacher;

/**
 * All fields start as null. The JSON parser only sets a field when the matching key exists.
 */
class SelfLeaveData {

    private String toType;
    private String fromType;
    private String emp;
    private String froms;
    private String id;
    private String tos;
    private String rsn;
    private String type;
    private String urls;
    private String desc;
    private String status;
    private String balance_leave;
    private String used_leave;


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

    /**
     * Neither balance setter is called by the shown parser, so both balance fields stay null for
     * records built there.
     */
    public void set_balance(String _balance){
        this.balance_leave=_balance;
    }
    /**
     * Writes to used_leave. get_earned_leave reads that same field back.
     */
    public void set_earned_leave(String _earned_leave){
        this.used_leave=_earned_leave;
    }
    public String get_balance(){
        return this.balance_leave;
    }
    public String get_earned_leave(){
        return this.used_leave;
    }
}
