/*
 * Holds the custom permission name used for JPush messages.
 */
package com.tellavia.kjteacher;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.tellavia.kjteacher.permission.JPUSH_MESSAGE";
  }
}
