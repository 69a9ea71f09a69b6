// Stand-in for the host framework: a view that is served only while it is operational.
package javax.baja.web.mobile;

import javax.baja.sys.Context;

public interface BIMobileWebOperationalView
{
  boolean isOperational(Context cx);
}
