// Stand-in for the host framework: a web app listed on the station's home page.
package javax.baja.web.app.mobile;

import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.web.app.BIWebApp;

public interface BIMobileWebApp extends BIWebApp
{
  String getAppDisplayName(Context cx);
  BIcon getAppDisplayIcon();
}
