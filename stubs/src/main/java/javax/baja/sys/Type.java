// Stand-in for the host framework: a registered type, named "module:Name" (class name less its leading B).
package javax.baja.sys;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class Type
{
  protected Type(Class<?> cls, String module)
  {
    this.cls = cls;
    this.module = module;
    // As in the registry, the name comes from the class name less its first character, not from a
    // name the module declares, as the framework's own types do.
    this.spec = module + ":" + cls.getSimpleName().substring(1);
  }

  public String getModule() { return module; }
  public Class<?> getTypeClass() { return cls; }
  public boolean is(Type t) { return t.cls.isAssignableFrom(cls); }
  public boolean isAbstract() { return Modifier.isAbstract(cls.getModifiers()); }
  public String toString() { return spec; }

  public Type getSuperType()
  {
    Class<?> s = cls.getSuperclass();
    return s == null || s == Object.class ? null : Sys.loadType(s);
  }

  /** The static DEFAULT or INSTANCE of the class, else a new instance. */
  public BObject getInstance()
  {
    try
    {
      for (String name : new String[] { "DEFAULT", "INSTANCE" })
      {
        try
        {
          Field f = cls.getDeclaredField(name);
          if (Modifier.isStatic(f.getModifiers())) return (BObject)f.get(null);
        }
        catch (NoSuchFieldException e) {}
      }
      Constructor<?> c = cls.getDeclaredConstructor();
      c.setAccessible(true);
      return (BObject)c.newInstance();
    }
    catch (ReflectiveOperationException e) { throw new IllegalStateException("Cannot make " + spec, e); }
  }

  private final Class<?> cls;
  private final String module;
  private final String spec;
}
