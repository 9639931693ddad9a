/*
 * Plain holder for one dated entry's text fields. date_collection_arr is static, so a single list
 * is shared by every instance.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Student;

import java.util.ArrayList;

class HomeCollection {
    public String date, name,subject,type,lastSubmitDate,description;
    public String attachment;
    public static ArrayList<HomeCollection> date_collection_arr;

    /**
     * The arguments put attachment third and type sixth, unlike the field order. The empty-string
     * defaults are overwritten, so a null argument still leaves that field null.
     */
    public HomeCollection(String date,
                          String name, String attachment, String subject,String lastSubmitDate,String type,String str_desc) {
        this.date          = "";
        this.name       = "";
        this.subject    = "";
        this.type       = "";
        this.lastSubmitDate = "";
        this.description     = "";
        this.attachment      = "";

        this.date = date;
        this.name = name;
        this.subject = subject;
        this.lastSubmitDate = lastSubmitDate;
        this.description = str_desc;
        this.type = type;
        this.attachment = attachment;

    }
}
