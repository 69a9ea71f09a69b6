// Stand-in for the host framework: a double value.
package javax.baja.sys;

public final class BDouble extends BNumber
{
  public static final BDouble DEFAULT = new BDouble(0);
  public static final Type TYPE = Sys.loadType(BDouble.class);
  public Type getType() { return TYPE; }

  public static BDouble make(double d) { return new BDouble(d); }
  private BDouble(double d) { this.d = d; }

  public double getDouble() { return d; }
  public String encodeToString() { return Double.toString(d); }
  public BObject decodeFromString(String s) { return make(Double.parseDouble(s)); }

  private final double d;
}
