/*
 * Holds string values for a teacher-and-class record: teacher, employee, student and subject ids
 * and names, class and section ids and names, an assignment id and a type name. Each value is set
 * and read through its own setter and getter, with no checks and no derived values. Every field is
 * null until its setter is called.
 */
package com.db.nascorp.dpssv.AdaptorClasses;

public class CustomTeachersPojo {
    private String assignid;
    private String subjname;

    /**
     * tname and tid are set only through these setters and are kept apart from employeename and
     * employeeid, which have their own setters.
     */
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

    private String tname;
    private String tid;

    private String employeename;
    private String employeeid;

    private String sectionid;
    private String sectionname;

    private String classid;
    private String classname;

    /**
     * cid and clasid are separate from classid: setCid feeds getCid, setClassid feeds getClassid,
     * and setClasid fills a field of its own.
     */
    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }

    private String cid;

    private String clasid;

    /**
     * stid is kept apart from sid: setStid feeds getStid and setSid feeds getSid, so setting one
     * leaves the other unchanged.
     */
    public void setStid(String stid) {
        this.stid = stid;
    }

    public String getStid() {
        return stid;
    }

    private String stid;
    private String studentname;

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

    private String sid;
    private Object id;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public Object getid() {
        return id;
    }

    public String getSid() {
        return sid;
    }



    public void setAssignid(String assignid) {
        this.assignid = assignid;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    private String typename;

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

    /**
     * subjname and subid are set independently, so a subject name and its id can disagree if only
     * one is updated.
     */
    public void setSubjname(String subjname) {
        this.subjname = subjname;
    }

    public void setSubid(String subid) {
        this.subid = subid;
    }

    private String subid;


    public void setEmployeename(String employeename) {
        this.employeename = employeename;
    }

    public void setEmployeeid(String employeeid) {
        this.employeeid = employeeid;
    }

    public String getEmployeename() {
        return employeename;
    }

    public String getEmployeeid() {
        return employeeid;
    }

}
