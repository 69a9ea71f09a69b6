// Stand-in for the host framework: the user service (no users are checked).
package javax.baja.user;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BUserService extends BComponent
{
  public static final Type TYPE = Sys.loadType(BUserService.class);
  public Type getType() { return TYPE; }
}
