/*
 * Defines a simple value type with one shared DEFAULT instance. Its Type comes from the static
 * block, which resolves this class through loadClass and registers it with Sys.loadType; getType
 * returns that Type.
 */
package com.tridium.bajascript.test.types;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BTestSimple
  extends BSimple {
  /**
   * Created during class initialization through the implicit no-argument constructor.
   */
  public static final BTestSimple DEFAULT = new BTestSimple();

  @Override
  public final Type getType() {
    return TYPE;
  }

  public final boolean equals(Object o) {
    return false;
  }

  public final void encode(DataOutput out)
    throws IOException {
    // no-op
  }

  public final BObject decode(DataInput in)
    throws IOException {
    return null;
  }

  public final String encodeToString()
    throws IOException {
    return null;
  }

  public final BObject decodeFromString(String s)
    throws IOException {
    return null;
  }

  public static final Type TYPE;
  static Class typeClass;
  static {
    Class cls = typeClass;
    if (cls == null) {
      cls = typeClass = loadClass("[Lcom.tridium.bajascript.test.types.BTestSimple;", false);
    }
    TYPE = Sys.loadType(cls);
  }

  static Class loadClass(final String className, final boolean getArrayClass) {
    try {
      final Class clazz = Class.forName(className);
      // With getArrayClass true the array class itself comes back; false, as used above, gives the
      // element class, so the descriptor resolves to BTestSimple rather than BTestSimple[].
      return getArrayClass ? clazz : clazz.getComponentType();
    }
    catch (ClassNotFoundException e) {
      final String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }
}
