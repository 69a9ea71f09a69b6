// Stand-in for the host framework: a string value.
package javax.baja.sys;

public final class BString extends BSimple
{
  public static final BString DEFAULT = new BString("");
  public static final Type TYPE = Sys.loadType(BString.class);
  public Type getType() { return TYPE; }

  public static BString make(String s) { return new BString(s); }
  private BString(String s) { this.s = s; }

  public String encodeToString() { return s; }
  public BObject decodeFromString(String s) { return make(s); }

  private final String s;
}
