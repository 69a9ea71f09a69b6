/*
 * Resolves the Type for the BIBajaScriptWebApp interface, caching its Class in a static field so
 * later calls skip the lookup.
 */
package javax.baja.bajascript;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Loader for BIBajaScriptWebApp
 */
final class BIBajaScriptWebAppLoader
{
  static final Type initType()
  {
    Class c = biBajaScriptWebAppClass;
    if (c == null)
    {
      // The name is an array descriptor, so false makes loadClass return the array's element type,
      // the interface itself.
      c = loadClass("[Ljavax.baja.bajascript.BIBajaScriptWebApp;", false);
      biBajaScriptWebAppClass = c;
    }
    return Sys.loadType(c);
  }

  static final Class loadClass(String cn, boolean keepArray)
  {
    try
    {
      Class c = Class.forName(cn);
      return keepArray ? c : c.getComponentType();
    }
    catch(ClassNotFoundException e)
    {
      String msg = e.getMessage();
      // A missing class is rethrown as an unchecked Error that keeps the original message.
      throw new NoClassDefFoundError(msg);
    }
  }
  
  static Class biBajaScriptWebAppClass;
}
