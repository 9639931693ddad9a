/*
 * Holds one remark as plain strings with accessors and no checks, so unset fields read as null.
 * CustomRemarkAdaptor reads type, categary and date, and expects date in three "-"-separated parts
 * with a two-digit month in the middle.
 */
package com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses;

public class Custom_Remark {
    /**
     * dates and date are separate fields: setDates feeds getDates, setDate feeds getDate, and only
     * date is what the remark list splits.
     */
    private String dates;
    private String title;
    private String desc;
    private String attatch;
    private String enrollno;
    private String SName;
    private String aClass;
    private String section;

    private String classe;




     public void setId(String id){
        this.id=id;
     }


    public void setGivenBy(String givenBy){
        this.givenBy=givenBy;
    }

    public void setCategary(String categary){
        this.categary=categary;
    }

    public void setRemark(String remark){
        this.remark=remark;
    }

    public void setDate(String date){
        this.date=date;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {

        return type;
    }
    public String getCategary() {

        return categary;
    }

    public String getDate() {

        return date;
    }

    public String getGivenBy() {

        return givenBy;
    }


    public String getRemark() {

        return remark;
    }


    public void setEnrollno(String enrollno) {

        this.enrollno = enrollno;
    }
    public void setSName(String SName) {
        this.SName = SName;
    }

    /**
     * Writes aClass, not classe, so it does not change what getClasse returns.
     */
    public void setClass(String aClass) {
        this.aClass = aClass;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSName() {

        return SName;
    }

    public String getSection() {

        return section;
    }

    public void setClasse(String classe) {
        this.classe = classe;
    }

    public String getClasse() {

        return classe;
    }

    public String getEnrollno() {
        return enrollno;
    }


    /**
     * title, desc and attatch are read only through their own getters; the remark list shows none
     * of them.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public void setAttatch(String attatch) {
        this.attatch = attatch;
    }

    public String getDates() {
        return dates;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getAttatch() {
        return attatch;
    }


    /**
     * Declared after the methods that use them; placement in the class body does not matter in
     * Java, and each starts as null.
     */
    private String remark;
    private String givenBy;
    private String categary;

    private String type;
    private String date;

    private String id;
}
