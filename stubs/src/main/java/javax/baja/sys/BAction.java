// Stand-in for the host framework: the value of a dynamic action slot.
package javax.baja.sys;

public abstract class BAction extends BValue
{
  public static final Type TYPE = Sys.loadType(BAction.class);
  public Type getType() { return TYPE; }

  public Type getParameterType() { return null; }
  public BValue getParameterDefault() { return null; }
  public Type getReturnType() { return null; }
  public abstract BValue invoke(BComponent target, BValue arg) throws Exception;
}
