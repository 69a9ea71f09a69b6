// Stand-in for the host framework: the value of a dynamic topic slot.
package javax.baja.sys;

public class BTopic extends BValue
{
  public static final Type TYPE = Sys.loadType(BTopic.class);
  public Type getType() { return TYPE; }

  public Type getEventType() { return null; }
}
