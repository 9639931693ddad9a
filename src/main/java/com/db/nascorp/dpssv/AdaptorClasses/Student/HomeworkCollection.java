/*
 * Same-shaped holder as HomeCollection, with its own static date_collection_arr: one list shared
 * by all HomeworkCollection instances.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Student;

import java.util.ArrayList;

class HomeworkCollection {
    public String date, name,subject,type,lastSubmitDate,description;
    public String attachment;
    public static ArrayList<HomeworkCollection> date_collection_arr;
    /**
     * Parameter order is date, name, attachment, subject, lastSubmitDate, type, description. Every
     * field is first set to an empty string and then overwritten, so nulls passed in stay null.
     */
    public HomeworkCollection(String date,
                              String name, String attachment, String subject,String lastSubmitDate,String type,String description) {
        this.date          = "";
        this.name          = "";
        this.subject       = "";
        this.type          = "";
        this.lastSubmitDate = "";
        this.description   = "";
        this.attachment    = "";

        this.date           = date;
        this.name           = name;
        this.subject        = subject;
        this.lastSubmitDate = lastSubmitDate;
        this.description    = description;
        this.type           = type;
        this.attachment     = attachment;

    }
}
