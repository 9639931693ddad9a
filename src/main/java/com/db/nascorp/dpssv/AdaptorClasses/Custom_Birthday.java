/*
 * Holds one birthday entry as strings (name, enrollment number, date of birth, initials, class and
 * section), stored by setters and returned by getters with no parsing or checks.
 */
package com.db.nascorp.dpssv.AdaptorClasses;

public class Custom_Birthday {
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public void setEnroll(String enroll) {
        this.enroll = enroll;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public String getName() {

        return name;
    }

    public String getEnroll() {
        return enroll;
    }

    private String enroll;

    public String getClasse() {
        return classe;
    }

    public String getSection() {
        return section;
    }

    private String classe;
    private String section;
    private String sectionFull;


    private String dob;

    public String getDob() {
        return dob;
    }

    private String initials;

    public String getInitials() {
        return initials;
    }

    private String aClass;

    /**
     * setClass writes aClass, which getClasse does not read. To have getClasse return a class,
     * call setClasse.
     */
    public void setClass(String aClass) {
        this.aClass = aClass;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSectionFull(String sectionFull) {
        this.sectionFull = sectionFull;
    }

    public void setClasse(String classe) {
        this.classe = classe;
    }
}
