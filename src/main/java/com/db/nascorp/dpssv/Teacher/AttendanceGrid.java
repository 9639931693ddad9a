/*
 * Holds one attendance entry's class, section and attId, as read from the server's attendance
 * array by AttendanceSection; a tap on its grid cell passes attId on to UpdateAttendance.
 */
package com.db.nascorp.dpssv.Teacher;

class AttendanceGrid {

    private String SClass;
    private String attid;
    private String section;


    public void setSClass(String SClass) {
        this.SClass = SClass;
    }

    public void setAttid(String attid) {
        this.attid = attid;
    }

    public void setSection(String section) {
        this.section = section;
    }


    public String getSClass() {
        return SClass;
    }

    public String getSection(){
        return section;
    }

    public String getAttid() {
        return attid;
    }

}
