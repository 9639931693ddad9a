/*
 * Holds one birthday entry as plain string fields with setters and, for name, enroll, classe,
 * section, dob and initials, matching getters; nothing is validated, so unset fields read as null.
 */
package com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses;

 public class Custom_Birthday {
    private String name;
    private String enroll;
    private String classe;
    private String section;
    private String dob;
    private String initials;
    private String aClass;
    private String sectionFull;


     public void setInitials(String initials) {
         this.initials = initials;
     }

     public void setEnroll(String enroll) {
         this.enroll = enroll;
     }

     public void setDob(String dob) {
         this.dob = dob;
     }

     public void setName(String name) {
         this.name = name;
     }

     /**
      * Writes aClass, not classe: getClasse returns only what setClasse stored, so a class that
      * must be read back has to go through setClasse.
      */
     public void setClass(String aClass) {
         this.aClass = aClass;
     }

     public void setSection(String section) {
         this.section = section;
     }

     /**
      * sectionFull is kept apart from section, and getSection returns only the value from
      * setSection.
      */
     public void setSectionFull(String sectionFull) {
         this.sectionFull = sectionFull;
     }

     public void setClasse(String classe) {
         this.classe = classe;
     }

     public String getName() {

         return name;
     }

     public String getEnroll() {
         return enroll;
     }

     public String getClasse() {

         return classe;
     }

     public String getSection() {

         return section;
     }

     public String getDob() {

         return dob;
     }

     public String getInitials() {
         return initials;
     }
 }
