/*
 * Plain holder used by both result screens. ResultActivity fills reports, section, rollno and
 * session, while ResultDetail fills only names and urls, so the other fields stay null on each
 * screen.
 */
package com.db.nascorp.dpssv.Student;

class Result_pojo {


    private String names;
    private String urls;
    /**
     * One record's reports array, kept as JSON text for ResultDetail to parse again.
     */
    private String reports;
    private String section;
    private String rollno;
    private String session;

    public void setNames(String names) {
        this.names = names;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public String getNames() {
        return names;
    }

    public String getUrls() {
        return urls;
    }

    public void setReports(String reports) {
        this.reports = reports;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setRollno(String rollno) {
        this.rollno = rollno;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getSection() {
        return section;
    }

    public String getRollno() {
        return rollno;
    }

    public String getSession() {
        return session;
    }

    public String getReports() {
        return reports;
    }
}
