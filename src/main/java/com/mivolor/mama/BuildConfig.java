package com.mivolor.mama;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
