// Stand-in for the host framework: an ord, queries joined by "|": station:|slot:/a/b, module://m/path, file:/path.
package javax.baja.naming;

import com.tridium.file.types.bog.BBogFile;

import java.io.File;
import java.net.URL;

import javax.baja.file.BFile;
import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BOrd extends javax.baja.sys.BSimple
{
  public static final BOrd DEFAULT = new BOrd("");
  public static final Type TYPE = Sys.loadType(BOrd.class);
  public Type getType() { return TYPE; }

  public static BOrd make(String s) { return new BOrd(s); }
  private BOrd(String s) { this.s = s; }

  public String encodeToString() { return s; }
  public BObject decodeFromString(String s) { return make(s); }

  public OrdQuery[] parse()
  {
    String[] parts = s.split("\\|");
    OrdQuery[] q = new OrdQuery[parts.length];
    for (int i = 0; i < parts.length; i++) q[i] = new OrdQuery(parts[i]);
    return q;
  }

  public BObject get() { return get(null); }

  /** Resolves the ord; the base is not needed, as every scheme here is absolute. */
  public BObject get(BObject base)
  {
    // This stub ignores the base argument, so a leading slot: query walks from the station root;
    // Niagara resolves an ord against the base it is given.
    BObject result = null;
    for (OrdQuery q : parse())
    {
      String scheme = q.getScheme(), body = q.getBody();
      if (scheme.equals("station")) result = Sys.getStation();
      else if (scheme.equals("slot")) result = walk(result == null ? Sys.getStation() : (BComplex)result, body);
      else if (scheme.equals("module")) result = module(body);
      else if (scheme.equals("file")) result = BFile.make(new File(body));
      else throw new IllegalArgumentException("Unknown scheme: " + scheme);
      // A query that resolves to nothing gives an IllegalArgumentException in this stub, unlike
      // Niagara, which throws UnresolvedException.
      if (result == null) throw new IllegalArgumentException("Cannot resolve ord: " + s);
    }
    return result;
  }

  private BObject walk(BComplex c, String path)
  {
    BValue v = c;
    for (String name : path.split("/"))
    {
      if (name.isEmpty()) continue;
      if (!(v instanceof BComplex) || (v = ((BComplex)v).get(name)) == null) throw new IllegalArgumentException("Cannot resolve ord: " + s);
    }
    return v;
  }

  /** module://name/path is the class-path resource path; the module name only names it. */
  private static BObject module(String body)
  {
    String path = body.replaceFirst("^//[^/]*/", "");
    URL url = BOrd.class.getClassLoader().getResource(path);
    if (url == null) return null;
    return path.endsWith(".bog") ? new BBogFile(url) : BFile.make(url);
  }

  private final String s;
}
