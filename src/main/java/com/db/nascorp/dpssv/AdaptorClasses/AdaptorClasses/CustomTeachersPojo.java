/*
 * Holds name and id strings for employees, subjects, classes, sections, students and several other
 * groups as plain mutable fields, each set and read through its own accessor with no checks, so
 * any field not set stays null. One object can carry values from several groups at once, and
 * nothing in the class keeps a name consistent with its id.
 */
package com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses;

public class CustomTeachersPojo {
    /**
     * Names and ids come in pairs, such as employeename with employeeid and subjname with subid,
     * but each is set separately, so callers must set both halves of a pair.
     */
    private String employeename;
    private String employeeid;
    private String subjname;
    private String subid;

    /**
     * Unlike every other field it is typed Object, and getid returns it with that type.
     */
    private Object id;
    private String sid;
    /**
     * classid and clasid are separate fields: setClassid feeds getClassid, and setClasid does not
     * change what getClassid returns.
     */
    private String classid;
    private String classname;
    private String sectionname;
    private String sectionid;
    private String studentname;
    /**
     * tname and tid form another name and id pair with their own setters and getters.
     */
    private String tname;
    private String tid;

    private String cid;
    private String stid;

    /**
     * Set through setClasid only, independently of classid above.
     */
    private String clasid;
    /**
     * assignid and typename are read back through getAssignid and getTypename, each unchanged from
     * its setter.
     */
    private String assignid;
    private String typename;


    public void setTname(String tname) {
        this.tname = tname;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTname() {
        return tname;
    }

    public String getTid() {
        return tid;
    }


    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }


    public void setStid(String stid) {
        this.stid = stid;
    }

    public String getStid() {
        return stid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getClassname() {
        return classname;
    }

    public String getClassid() {
        return classid;
    }

    public void setSectionname(String sectionname) {
        this.sectionname = sectionname;
    }

    public void setClasid(String clasid) {
        this.clasid = clasid;
    }

    public void setSectionid(String sectionid) {
        this.sectionid = sectionid;
    }

    public String getSectionname() {
        return sectionname;
    }

    public String getSectionid() {
        return sectionid;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getStudentname() {
        return studentname;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public Object getid() {
        return this.id;
    }

    public String getSid() {
        return this.sid;
    }

    public void setAssignid(String assignid) {
        this.assignid = assignid;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getTypename() {
        return typename;
    }

    public String getAssignid() {
        return assignid;
    }

    public String getSubjname() {
        return subjname;
    }

    public String getSubid() {
        return subid;
    }

    public void setSubjname(String subjname) {
        this.subjname = subjname;
    }

    public void setSubid(String subid) {
        this.subid = subid;
    }

    public void setEmployeename(String employeename) {
        this.employeename = employeename;
    }

    public void setEmployeeid(String employeeid) {
        this.employeeid = employeeid;
    }

    public String getEmployeename() {
        return this.employeename;
    }

    public String getEmployeeid() {
        return this.employeeid;
    }


}
