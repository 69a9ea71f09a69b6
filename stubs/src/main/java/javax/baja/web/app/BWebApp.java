// Stand-in for the host framework: a web app service; framework call 15 starts it.
package javax.baja.web.app;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BWebApp extends BComponent implements BIWebApp
{
  public static final Type TYPE = Sys.loadType(BWebApp.class);
  public Type getType() { return TYPE; }

  public Object fw(int slot, Object a, Object b, Object c, Object d)
  {
    if (slot == 15)
    {
      try { serviceStarted(); }
      catch (Exception e) { throw new RuntimeException(e); }
    }
    return null;
  }

  public void serviceStarted() throws Exception {}

  public Type[] getRequiredServices() { return new Type[0]; }

  protected static Type[] append(Type[] a, Type t)
  {
    Type[] res = java.util.Arrays.copyOf(a, a.length + 1);
    res[a.length] = t;
    return res;
  }
}
