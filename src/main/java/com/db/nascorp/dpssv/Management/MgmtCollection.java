/*
 * Holds one homework or informative entry as public strings, plus a static list that MgmtHomework
 * fills and passes to MgmtHwAdapter.
 */
package com.db.nascorp.dpssv.Management;

import java.util.ArrayList;

class MgmtCollection {
    public String date = "";
    public String name = "";
    public String subject = "";
    public String lastSubmitDate = "";
    public String description = "";
    public String type = "";
    public String attachment = "";
    public String classe = "";
    public String sections = "";
    /**
     * Static and shared: MgmtHomework.onCreate replaces and refills it on every visit.
     */
    public static ArrayList<MgmtCollection> date_collection_arr;

    /**
     * Argument order differs from field order: attachment is third and the description is seventh,
     * so callers must follow this order. Absent optional values arrive as null and replace the
     * empty-string defaults.
     */
    public MgmtCollection(String date, String name, String attachment, String subject, String lastSubmitDate, String type, String str_desc, String classe, String sections) {
        this.date = date;
        this.name = name;
        this.subject = subject;
        this.lastSubmitDate = lastSubmitDate;
        this.description = str_desc;
        this.type = type;
        this.attachment = attachment;
        this.classe = classe;
        this.sections = sections;
    }
}
