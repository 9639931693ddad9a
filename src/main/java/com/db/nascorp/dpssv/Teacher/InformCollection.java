/*
 * Holds one informational record as public strings, with a static list where records can be
 * collected.
 */
package com.db.nascorp.dpssv.Teacher;

import java.util.ArrayList;

class InformCollection {
    /**
     * This static field starts as null, so it has to be assigned before anything is added to it.
     */
    public static ArrayList<InformCollection> date_collection_arr;
    public String date="",name="",subject="",type="",lastSubmitDate="",description="",aClass="",
            section="",attachment="";
    /**
     * The parameter order differs from the field order: attachment comes third, and type follows
     * lastSubmitDate. Every field is overwritten here, so the "" defaults never survive
     * construction.
     */
    public InformCollection(String date, String name,String attachment, String subject,
                            String lastSubmitDate,String type,String description,String aClass,String section) {
        this.date=date;
        this.name = name;
        this.subject=subject;
        this.lastSubmitDate=lastSubmitDate;
        this.description=description;
        this.type=type;
        this.aClass=aClass;
        this.section=section;
        this.attachment=attachment;
    }

}
