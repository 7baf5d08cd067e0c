package com.galsavik.smartmedic;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
