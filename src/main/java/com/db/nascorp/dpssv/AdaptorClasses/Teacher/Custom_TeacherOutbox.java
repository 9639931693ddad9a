/*
 * Carries one outbox or assignment entry as plain strings, with a setter and getter for most
 * fields. List code fills the fields one by one and reads them back. No method derives or
 * validates a value, so each getter returns null until its setter has run.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Teacher;

class Custom_TeacherOutbox {
    private String id;
    private String initial;
    private String to;
    private String subject;
    private String senton;

    public void setTo(String to) {
        this.to = to;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
    /**
     * section is declared further down the class; Java lets methods refer to fields whatever their
     * textual order.
     */
    public void setSection(String section) {
        this.section = section;
    }

    public void setSenton(String senton) {
        this.senton = senton;
    }

    public String getInitial() {
        return initial;
    }

    public String getTo() {
        return to;
    }

    public String getSubject() {
        return subject;
    }

    public String getSenton() {
        return senton;
    }

    /**
     * names and the fields below it are declared after these accessors; only the order of the text
     * differs.
     */
    public void setNames(String names) {
        this.names = names;
    }

    public void setClassesss(String classesss) {
        this.classesss = classesss;
    }

    public void setLastsubmit(String lastsubmit) {
        this.lastsubmit = lastsubmit;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getNames() {
        return names;
    }

    public String getClassesss() {
        return classesss;
    }

    public String getTypes() {
        return types;
    }

    public String getSection() {
        return section;
    }

    /**
     * This second group of fields backs the accessors above; each one is independent of the
     * others.
     */
    private String names;
    private String classesss;
    private String section;
    private String types;
    private String dates;
    private String desc;
    private String lastsubmit;

    public String getAssignid() {
        return assignid;
    }

    /**
     * attatchm keeps its spelling in both the field and its accessors, so callers must use the
     * same name.
     */
    private String attatchm;
    private String assignid;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public String getLastsubmit() {
        return lastsubmit;
    }

    public void setAttatchm(String attatchm) {
        this.attatchm = attatchm;
    }

    public String getAttatchm() {
       return attatchm;
    }

    public void setAssignid(String assignid) {
        this.assignid = assignid;
    }

    /**
     * Returns the id stored through setId, or null if it was never set.
     */
    public String getId() {

        return id;
    }
}
