/*
 * Defines a singleton type exposing one shared INSTANCE, with getType returning the Type that the
 * static block obtains by resolving this class through loadClass and passing it to Sys.loadType.
 */
package com.tridium.bajascript.test.types;

import javax.baja.sys.BSingleton;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTestSingleton
  extends BSingleton {

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /**
   * The Type instance for {@code com.tridium.bajascript.test.types.BTestSingleton}.
   */
  public Type getType() { return TYPE; }

  public static final Type TYPE;
  static Class typeClass;
  static {
    Class cls = typeClass;
    if (cls == null) {
      cls = typeClass = loadClass("[Lcom.tridium.bajascript.test.types.BTestSingleton;", false);
    }
    // Runs before INSTANCE is initialized further down, since static initializers execute in
    // textual order, so TYPE is already set once INSTANCE exists.
    TYPE = Sys.loadType(cls);
  }

////////////////////////////////////////////////////////////////
// Singleton
////////////////////////////////////////////////////////////////

  /**
   * The singleton instance.
   */
  public static final BTestSingleton INSTANCE = new BTestSingleton();

  static Class loadClass(final String className, final boolean getArrayClass) {
    try {
      final Class clazz = Class.forName(className);
      return getArrayClass ? clazz : clazz.getComponentType();
    }
    catch (ClassNotFoundException e) {
      final String message = e.getMessage();
      // Converting to NoClassDefFoundError keeps the original message and makes a missing class
      // fail this class's initialization.
      throw new NoClassDefFoundError(message);
    }
  }
}
