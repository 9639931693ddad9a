/*
 * Holds one search result as plain strings: the parser fills it through the setters and the list
 * adapter reads back only the fields it shows, through the getters. Nothing is validated,
 * converted or defaulted, so whatever the parser stored is exactly what the row displays.
 */
package com.db.nascorp.dpssv.Management;

/** One student of the admin's student search (empStuList), as StudentDetails parses it and StudentAdaptor shows it. */
class StudentPojo {
    /**
     * Every field starts as null and stays null until its setter runs, so a caller of any getter
     * must cope with null for a value the response did not carry.
     */
    private String sid, pid, name, img, classe, section, rollno, initial, email, address, mnumber, fname, mname, datas, labels;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public void setClasse(String classe) {
        this.classe = classe;
    }

    public String getClasse() {
        return classe;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSection() {
        return section;
    }

    public void setRollno(String rollno) {
        this.rollno = rollno;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setMnumber(String mnumber) {
        this.mnumber = mnumber;
    }

    public String getMnumber() {
        return mnumber;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFname() {
        return fname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public String getMname() {
        return mname;
    }

    /** The enrollment number (enrollmentNo.data). */
    public void setDatas(String datas) {
        this.datas = datas;
    }

    /**
     * Returns the value exactly as setDatas stored it, or null when setDatas was never called.
     */
    public String getDatas() {
        return datas;
    }

    /** The label of the enrollment number (enrollmentNo.label). */
    public void setLabels(String labels) {
        this.labels = labels;
    }
}
