/*
 * Holds one date string with a type string; the static list is shared by every user of the class.
 */
package com.db.nascorp.dpssv.Student;

import java.util.ArrayList;

class AttendanceCollection {
  public String date = "";

  public AttendanceCollection(String app, String type) {

    this.date = app;
    this.types = type;
  }

  public String types = "";

  public static ArrayList<AttendanceCollection> date_collection_arr;

}
