/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package com.db.nascorp.dpssv;

@SuppressWarnings("unused")
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.db.nascorp.dpssv.permission.C2D_MESSAGE";
  }
}
