// Stand-in for the host framework: an enum value struct.
package javax.baja.status;

import javax.baja.sys.BStruct;
import javax.baja.sys.BWeekday;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BStatusEnum extends BStruct
{
  public static final Property value = newProperty(0, BWeekday.sunday, null);
  public static final Type TYPE = Sys.loadType(BStatusEnum.class);
  public Type getType() { return TYPE; }
}
