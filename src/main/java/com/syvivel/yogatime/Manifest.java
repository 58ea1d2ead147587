/*
 * Exposes one permission name string as a constant that other code can reference.
 */
package com.syvivel.yogatime;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String yogatime="getui.permission.GetuiService.com.zylp.yogatime";
  }
}
