// Stand-in for the host framework: a value of which one instance is shared.
package javax.baja.sys;

public abstract class BSingleton extends BValue
{
  public static final Type TYPE = Sys.loadType(BSingleton.class);
  public Type getType() { return TYPE; }
}
