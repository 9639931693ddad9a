/*
 * Holds one dated entry as public string fields, all set by the constructor. A static list is
 * available for gathering such entries.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Teacher;

import java.util.ArrayList;

class InformCollection {
    public String date ="";
    public String name ="";
    public String subject ="";
    public String type ="";
    public String lastSubmitDate ="";
    public String description ="";
    public String aClass ="";
    public String section ="";
    public String attachment ="";

    /**
     * Static, so one list is shared across the whole class; it stays null until some code assigns
     * it.
     */
    public static ArrayList<InformCollection> date_collection_arr;
    /**
     * The argument order differs from the field order: attachment comes third and lastSubmitDate
     * comes before type, so callers must pass values in this order.
     */
    public InformCollection(String date,   String name,  String attachment, String subject, String lastSubmitDate, String type, String description, String aClass, String section) {

        this.date=date;
        this.name=name;
        this.subject=subject;
        this.lastSubmitDate=lastSubmitDate;
        this.description=description;
        this.type=type;
        this.aClass=aClass;
        this.section=section;
        this.attachment=attachment;
    }

}
