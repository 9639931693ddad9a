/*
 * Holds string keys shared across the app. Several of them have the same text as the parameters
 * UpdateAttendance builds by hand (un, pwd, type, attId, eid, ut). A few constants share one
 * value: CLASS_ID, CLASSID and HOMEWORK_CLASS_ID are all "classid", and SUBJECT_TEACHER and
 * SUBJECT_ID are both "subject_id". Because only the text is matched, renaming a constant is
 * harmless, but changing a value changes every place that uses it.
 */
package com.db.nascorp.dpssv.service;

public class ConstantClass {

    public static final String PASSWORD = "password";
    public static final String ORG_ID = "org_id";

    public static final String DATA ="data";
    public static final String ID ="id";
    public static final String NAME = "name";

    /**
     * These values are lowercase tokens without separators; the text, not the constant's name, is
     * what gets matched, so spelling and case must stay exact.
     */
    public static final String COMMUNICATION_STATUS_STUDENT_ID = "communicationstudentid";
    public static final String STUDENT_PROFILE_ID = "studentprofileid";
    public static final String COMMUNICATIO_NTYPE_ID = "communicationtypeid";
    public static final String COMMUNICATION_TEACHER_ID = "communicationteacherid";
    public static final String REPLY_DATA ="reply";


    public static final String STUDENT_ID ="studentid";
    public static final String MANUFACTURE_NAME="manufacturerName";
    public static final String DEVICE_ID="deviceid";
    public static final String ANDROID_OS_VERSION="androidOSVersion";
    public static final String DEVICE_MODEL_NAME="deviceModelName";
    public static final String TYPE_ID="type_id";
    public static final String SUBJECT_TEACHER="subject_id";
    public static final String FCMID="fcmId";
    public static final String REG_ID="regid";
    public static final String APP_VERSION_CODE="appversioncode";


    /**
     * HOMEWORK_NAME has the same text as NAME, and HOMEWORK_SECTION_ID the same as SECTIONID and
     * SECTION_id_COMPOSE.
     */
    public static final String HOMEWORK_CLASS_ID="classid";
    public static final String HOMEWORK_SUB_ID="subjectid";
    public static final String HOMEWORK_NAME="name";
    public static final String HOMEWORK_SECTION_ID="sectionid";
    public static final String HOMEWORK_CONTENT_TYPE="contenttype";
    public static final String HOMEWORK_MAX_MARK="maxmarks";
    public static final String HOMEWORK_DESCRIPTION="description";
    public static final String HOMEWORK_FILE_NAME="filename";
    public static final String HOMEWORK_ATTACH_DATA="attach_data";


    public static final String USER_NAME="username";
    /**
     * Same text as the "sid" and "pid" keys that UpdateAttendance reads from each student object.
     */
    public static final String SID="sid";
    public static final String PID="pid";
    public static final String ST_ID="stId";
    public static final String PERIOD_ID="period_id";
    public static final String SUBJECT_ID="subject_id";
    public static final String SUB_ID="subId";

    public static final String COMM_SUB="subject";
    public static final String EMP_ID="emp_id";
    public static final String SECTIONID="sectionid";
    public static final String USER_ID="user_id";
    public static final String SESSION_ID="session_id";
    public static final String DEPT_ID="deptId";
    public static final String DID="did";
    public static final String EMP_ID1="employeeid";
    public static final String CLS_ID="clsId";
    public static final String ND_SUB="ndSub";
    public static final String SC_ID="scid";


    public static final String PWD_NEW="pwdNew";

    public static final String MD="md";
    public static final String TD="td";
    public static final String MK="mk";
    public static final String FD="fd";
    public static final String LSD="lsd";

    /**
     * SC_IDS is "scId" while SC_ID is "scid"; they differ only in case and are distinct keys.
     */
    public static final String SC_IDS="scId";
    public static final String ORDERBYID ="order_by_id";


    /**
     * Same text as the attId, pwd and eid parameters in UpdateAttendance's GET query.
     */
    public static final String ATT_ID="attId";
    public static final String PWD="pwd";
    public static final String E_ID ="eid";

    public static final String CURSOR="cursor";

    public static final String IMEI="imei";
    public static final String TYPEID="typeId";
    public static final String LV_ID="lvId";
    public static final String RSN="rsn";
    public static final String TO_DATE="todate";
    public static final String DAY_COUNT="daycount";
    public static final String TERMID="term_id";
    public static final String ACADEMICYEAR_ID="academicyearid";
    public static final String LV_ST_ID="lvStId";


    public static final String CLASS_ID="classid";
    public static final String USERID="userid";


    public static final String UID="uid";
    /**
     * UN and UT match the un and ut query parameters UpdateAttendance sends.
     */
    public static final String UN="un";
    public static final String UT="ut";


    public static final String ISGROUP="is_group";
    public static final String SECTION_GROUP_ID="section_group_id";
    /**
     * Same text as the "type" form field that UpdateAttendance posts with the value update.
     */
    public static final String TYPE="type";
    public static final String GROUP_SECTION="sgid";


    public static final String MESSAGE="message";
    public static final String CLASSID="classid";
    public static final String COURSE_SECTION="viewbyid";
    /**
     * SECTION_id uses an underscore ("section_id"), unlike SECTION_id_COMPOSE and SECTIONID, which
     * are both "sectionid".
     */
    public static final String SECTION_id="section_id";
    public static final String SECTION_id_COMPOSE="sectionid";
    public static final String TO_TYPE_ID="totypeid";



    public static final String ASSIGNMENT_TYPE_ID="assignmenttypeid";
    public static final String DEADLINE_DATE="deadlinedate";




    public static final String DESC="desc";
    public static final String DATE="date";
    /**
     * REMARK matches the "remarks" field UpdateAttendance reads and sends; REM is a separate,
     * shorter key.
     */
    public static final String REMARK="remarks";
    public static final String REM="rem";


    public static final String FTS="fts";
    public static final String TEACHER_ID="teacherid";
    public static final String TEACHER_TYPE="teachertype";


    public static final String DEFAULT_STATUS_ID="default_status_id";


    public static final String OS ="os";
    public static final String MUL_TEACHER_ID ="mul_teacherid";



    /**
     * The value is "multiCommId" whatever the constant's name suggests; go by the text.
     */
    public static final String MUL_STUDENTID ="multiCommId";


    /**
     * SUBJECT and COMM_SUB share the value "subject".
     */
    public static final String SUBJECT ="subject";

    public static final String AUTHOR ="author";
    public static final String BOOK_TYPE ="booktype";

    public static final String BOOK_TITLE ="title";




}
