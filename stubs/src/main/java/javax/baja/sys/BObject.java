// Stand-in for the host framework: root of all typed objects.
package javax.baja.sys;

public abstract class BObject
{
  public static final Type TYPE = Sys.loadType(BObject.class);
  public Type getType() { return TYPE; }
}
