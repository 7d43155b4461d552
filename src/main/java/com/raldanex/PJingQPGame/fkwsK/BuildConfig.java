package com.raldanex.PJingQPGame.fkwsK;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
}
