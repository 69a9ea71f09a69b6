/*
 * A component with no slots of its own; the static block resolves this class through loadClass,
 * passes it to Sys.loadType, and getType returns the stored Type.
 */
package com.tridium.bajascript.test.types;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTestComponent
  extends BComponent {
  public static final Type TYPE;
  static Class typeClass;
  static {
    Class cls = typeClass;
    if (cls == null) {
      // The array descriptor yields BTestComponent[].class, and false makes loadClass return its
      // element class.
      cls = typeClass = loadClass("[Lcom.tridium.bajascript.test.types.BTestComponent;", false);
    }
    TYPE = Sys.loadType(cls);
  }

  public Type getType() {
    return TYPE;
  }

  static Class loadClass(final String className, final boolean getArrayClass) {
    try {
      final Class clazz = Class.forName(className);
      return getArrayClass ? clazz : clazz.getComponentType();
    }
    catch (ClassNotFoundException e) {
      final String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }
}
