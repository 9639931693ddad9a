/*
 * Holds one dated entry with name, subject, type, last submit date, description and attachment
 * strings, all public and empty by default. The static date_collection_arr is a single list shared
 * by every user of the class and stays null until something assigns it.
 */
package com.db.nascorp.dpssv.Student;

import java.util.ArrayList;

class HomeCollection {


    public String date = "",name="",subject="",type="",lastSubmitDate = "",description="",attachment="";
    public static ArrayList<HomeCollection> date_collection_arr;




    /**
     * The argument order is date, name, attachment, subject, submit date, type, description, which
     * differs from the field order, so callers must pass attachment third.
     */
    public HomeCollection(String date,String name,String attachment,String str_subject,String submitDate,String type,String str_desc) {
        this.date = date;
        this.name = name;
        this.subject = str_subject;
        this.lastSubmitDate = submitDate;
        this.description = str_desc;
        this.type = type;
        this.attachment = attachment;

    }


}
