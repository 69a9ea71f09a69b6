// Stand-in for the host framework: a numeric value struct.
package javax.baja.status;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BStatusNumeric extends BStruct
{
  /**
   * This stub defines only the value property; Niagara's BStatusNumeric also has a status
   * property.
   */
  public static final Property value = newProperty(0, 0.0D, null);
  public static final Type TYPE = Sys.loadType(BStatusNumeric.class);
  public Type getType() { return TYPE; }

  public BStatusNumeric() {}
  public BStatusNumeric(double v) { setDouble(value, v, null); }

  public double getValue() { return getDouble(value); }
}
