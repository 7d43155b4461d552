/*
 * Exposes one permission name string as a constant for use elsewhere.
 */
package com.raldanex.PJingQPGame.fkwsK;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.raldanex.chuangxin.SkyLand.permission.MIPUSH_RECEIVE";
  }
}
