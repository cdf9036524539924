/*
 * Exposes two custom permission names as string constants in a nested permission class.
 */
package com.altalio;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.altalio.permission.C2D_MESSAGE";

    public static final String MAPS_RECEIVE = "com.altalio.permission.MAPS_RECEIVE";
  }
}
