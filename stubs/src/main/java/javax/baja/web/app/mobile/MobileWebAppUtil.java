// Stand-in for the host framework: an app is operational while the station holds it.
package javax.baja.web.app.mobile;

import javax.baja.sys.Context;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class MobileWebAppUtil
{
  public static boolean isAppOperational(Type app, Context cx)
  {
    try { Sys.getService(app); return true; }
    catch (ServiceNotFoundException e) { return false; }
  }
  private MobileWebAppUtil() {}
}
