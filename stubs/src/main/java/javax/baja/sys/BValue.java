// Stand-in for the host framework: a value that can sit in a property.
package javax.baja.sys;

public abstract class BValue extends BObject
{
  public static final Type TYPE = Sys.loadType(BValue.class);
  public Type getType() { return TYPE; }

  /** Immutable values are their own copy. */
  public BValue newCopy() { return this; }

  public boolean equivalent(Object o) { return equals(o); }

  public BComponent asComponent() { return (BComponent)this; }
}
