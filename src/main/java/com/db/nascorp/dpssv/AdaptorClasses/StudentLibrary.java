/*
 * Plain holder for one library record's strings, all null until set. StudentLibraryAdaptor reads
 * no, title, dued and issue, while LibraryHistoryAdaptor reads no, title, type and dates, so which
 * fields must be filled depends on which adaptor shows the list.
 */
package com.db.nascorp.dpssv.AdaptorClasses;

public class StudentLibrary {
    public void setNo(String no) {
        this.no = no;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setDued(String dued) {
        this.dued = dued;
    }
    public String getNo() {
        return no;
    }

    public String getTitle() {
        return title;
    }

    public String getIssue() {
        return issue;
    }

    public String getDued() {
        return dued;
    }

    private String no,title,issue,dued,type,dates;

    public void setType(String type) {
        this.type = type;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getType() {
        return type;
    }

    public String getDates() {
        return dates;
    }
}
