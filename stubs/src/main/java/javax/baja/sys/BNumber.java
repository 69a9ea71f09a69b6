// Stand-in for the host framework: a numeric value.
package javax.baja.sys;

public abstract class BNumber extends BSimple
{
  public static final Type TYPE = Sys.loadType(BNumber.class);
  public Type getType() { return TYPE; }

  public abstract double getDouble();
  public int getInt() { return (int)getDouble(); }
}
