/*
 * Holds one sent teacher item as plain strings: recipients, subject, class, section, dates,
 * description, attachment and ids. A caller fills it through setters and later reads it back
 * through getters. No value is checked or converted.
 */
package com.db.nascorp.dpssv.Teacher;

class Custom_TeacherOutbox {
    /**
     * Some accessor names differ from the fields they touch: setDates writes date, and setDesc and
     * getDesc use description. Search by field name when tracing a value.
     */
    private String description,date, classesss , section,subject,lastsubmit,names,id,attatchm,to,senton,assignid,types,initial;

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

    public void setNames(String names) {
        this.names = names;
    }

    public void setClassesss(String classesss) {
        this.classesss = classesss;
    }

    public void setLastsubmit(String lastsubmit) {
        this.lastsubmit = lastsubmit;
    }

    /**
     * Stores into the field date, although the method name is plural.
     */
    public void setDates(String date) {
        this.date = date;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getNames() {
        return names;
    }

    public String getClassesss()
    {
        return classesss;
    }

    public String getTypes()
    {
        return types;
    }

    public String getSection()
    {
        return section;
    }

    /**
     * Writes the description field. getDesc below reads the same field.
     */
    public void setDesc(String description) {
        this.description = description;
    }

    public String getDesc()
    {
        return description;
    }

    public String getLastsubmit() {
        return lastsubmit;
    }

    /**
     * Holds the attachment string exactly as given; nothing here checks whether it is a path or a
     * link.
     */
    public void setAttatchm(String attatchm)
    {
        this.attatchm=attatchm;
    }

    public String getAttatchm()
    {
        return attatchm;
    }

    public void setAssignid(String assignid)
    {
        this.assignid=assignid;
    }

    public String getAssignid()
    {
        return assignid;
    }

    public String getId() {
        return id;
    }
}
