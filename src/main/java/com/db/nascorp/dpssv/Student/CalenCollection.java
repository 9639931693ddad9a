/*
 * Holds one calendar entry, a date with an event message and an event name, plus a static list
 * shared by every user of the class.
 */
package com.db.nascorp.dpssv.Student;

import java.util.ArrayList;

public class CalenCollection {
  public String date = "";

  public CalenCollection(String app, String message,String name) {

    this.date = app;
    this.event_message = message;
    this.event_name = name;
  }

  public String event_message = "";
  public String event_name = "";

  public static ArrayList<CalenCollection> date_collection_arr;

}
