/*
 * Holds one student's details as plain strings. A caller fills it through the setters, and
 * CustomStudentAdaptor reads name, enrolment, class, section and image back to draw a row. The
 * class does no checks and no conversion.
 */
package com.db.nascorp.dpssv.Teacher;

class Custom_MyStudents {
    /**
     * Every field starts as null until its setter runs. When the adapter joins one into a label,
     * an unset value prints as the word null, so an unset enroll shows as "En. No. : null".
     */
    private String name, enroll,classes,section,img,address,mname,fname,mnumber,email,pid,initial,rollno,sid;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setClasses(String classes) {
        this.classes = classes;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRollno(String rollno) {
        this.rollno = rollno;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMnumber(String mnumber) {
        this.mnumber = mnumber;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getName() {
        return name;
    }

    public void setEnroll(String enroll)
    {
        this.enroll=enroll;
    }

    public String getEnroll()
    {
        return enroll;
    }

    public String getClasses()
    {
        return classes;
    }

    public String getSection()
    {
        return  section;
    }

    public String getImg()
    {
        return img;
    }

    public String getAddress() {
        return address;
    }

    public String getMname() {
        return mname;
    }

    public String getFname() {
        return fname;
    }

    public String getMnumber() {
        return mnumber;
    }

    public String getEmail() {
        return email;
    }
}
