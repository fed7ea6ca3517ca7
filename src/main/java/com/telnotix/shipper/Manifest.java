package com.telnotix.shipper;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Permission name for JPush messages, declared under this app's package.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.telnotix.shipper.permission.JPUSH_MESSAGE";
  }
}
