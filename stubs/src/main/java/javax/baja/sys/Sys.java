// Stand-in for the host framework: the type registry (from each jar's META-INF/module.xml), the running station and its home.
package javax.baja.sys;

import com.tridium.sys.schema.ComplexType;
import com.tridium.sys.schema.EnumType;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Sys
{
  private static final Map<String, String> moduleOfClass = new HashMap<>();
  private static final Map<String, String> classOfSpec = new HashMap<>();
  private static final Map<Class<?>, Type> types = new HashMap<>();

  static
  {
    try
    {
      Pattern module = Pattern.compile("<module\\s+name=\"([^\"]+)\""), type = Pattern.compile("<type\\s+class=\"([^\"]+)\"");
      Enumeration<URL> e = Sys.class.getClassLoader().getResources("META-INF/module.xml");
      while (e.hasMoreElements())
      {
        String xml;
        try (InputStream in = e.nextElement().openStream()) { xml = new String(in.readAllBytes(), "UTF-8"); }
        Matcher m = module.matcher(xml);
        if (!m.find()) continue;
        String name = m.group(1);
        for (Matcher t = type.matcher(xml); t.find(); )
        {
          String cn = t.group(1);
          moduleOfClass.put(cn, name);
          // Each type name is built from the simple class name less its first character, and a
          // name attribute on the type entry is not read. The framework's own registry uses the
          // name each module declares for the type.
          classOfSpec.put(name + ":" + cn.substring(cn.lastIndexOf('.') + 1).substring(1), cn);
        }
      }
    }
    catch (Exception e) { throw new ExceptionInInitializerError(e); }
  }

  /** Registers a class that a module lists; the same class always gets the same type. */
  public static synchronized Type loadType(Class<?> cls)
  {
    Type t = types.get(cls);
    if (t != null) return t;
    String module = moduleOfClass.get(cls.getName());
    if (module == null) throw new IllegalStateException("No module lists " + cls.getName());
    t = BComplex.class.isAssignableFrom(cls) ? new ComplexType(cls, module)
      : BFrozenEnum.class.isAssignableFrom(cls) ? new EnumType(cls, module) : new Type(cls, module);
    types.put(cls, t);
    return t;
  }

  public static Type getType(String spec)
  {
    String cn = classOfSpec.get(spec);
    if (cn == null) throw new IllegalArgumentException("Unknown type: " + spec);
    try { return loadType(Class.forName(cn)); }
    catch (ClassNotFoundException e) { throw new IllegalArgumentException("Unknown type: " + spec, e); }
  }

  public static File getBajaHome() { return new File(System.getProperty("baja.home", System.getProperty("user.dir"))).getAbsoluteFile(); }

  public static File getStationHome() { return stationHome; }

  public static BComponent getStation() { return station; }

  public static void setStation(BComponent root, File home) { station = root; stationHome = home; }

  /** The first component of the running station whose type is t. */
  public static BComponent getService(Type t)
  {
    BComponent c = station == null ? null : find(station, t);
    if (c == null) throw new ServiceNotFoundException(t.toString());
    return c;
  }

  private static BComponent find(BComponent c, Type t)
  {
    if (c.getType().is(t)) return c;
    for (BComponent kid : c.getChildComponents()) { BComponent f = find(kid, t); if (f != null) return f; }
    return null;
  }

  private static BComponent station;
  private static File stationHome;

  private Sys() {}
}
