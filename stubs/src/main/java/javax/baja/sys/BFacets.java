// Stand-in for the host framework: named values describing a slot, encoded as "key=s:text;key=b:true;key=d:1.0".
package javax.baja.sys;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BFacets extends BSimple
{
  public static final BFacets NULL = new BFacets(new LinkedHashMap<>());
  public static final BFacets DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BFacets.class);
  public Type getType() { return TYPE; }

  public static BFacets make(String key, BValue value)
  {
    Map<String, BValue> m = new LinkedHashMap<>();
    m.put(key, value);
    return new BFacets(m);
  }
  private BFacets(Map<String, BValue> map) { this.map = map; }

  public String encodeToString()
  {
    StringBuilder s = new StringBuilder();
    for (Map.Entry<String, BValue> e : map.entrySet())
    {
      if (s.length() > 0) s.append(';');
      BValue v = e.getValue();
      s.append(e.getKey()).append('=').append(v instanceof BBoolean ? "b:" : v instanceof BDouble ? "d:" : "s:").append(v);
    }
    return s.toString();
  }

  public BObject decodeFromString(String s)
  {
    Map<String, BValue> m = new LinkedHashMap<>();
    for (String pair : s.split(";"))
    {
      int eq = pair.indexOf('=');
      if (eq < 0) continue;
      String v = pair.substring(eq + 3);
      char t = pair.charAt(eq + 1);
      m.put(pair.substring(0, eq), t == 'b' ? BBoolean.make(Boolean.parseBoolean(v)) : t == 'd' ? BDouble.make(Double.parseDouble(v)) : BString.make(v));
    }
    return new BFacets(m);
  }

  private final Map<String, BValue> map;
}
