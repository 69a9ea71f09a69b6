// Stand-in for the host framework: an icon, held as the ord of its image.
package javax.baja.sys;

public final class BIcon extends BSimple
{
  public static final BIcon DEFAULT = new BIcon("");
  public static final Type TYPE = Sys.loadType(BIcon.class);
  public Type getType() { return TYPE; }

  public static BIcon make(String ord) { return new BIcon(ord); }
  public static BIcon std(String name) { return make("module://icons/x16/" + name); }
  private BIcon(String ord) { this.ord = ord; }

  public String encodeToString() { return ord; }
  public BObject decodeFromString(String s) { return make(s); }

  private final String ord;
}
