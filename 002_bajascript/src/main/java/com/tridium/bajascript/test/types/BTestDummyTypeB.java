package com.tridium.bajascript.test.types;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Component holding one double property, value, with flags 0 and default 0.0.
 */
public class BTestDummyTypeB
  extends BComponent {

////////////////////////////////////////////////////////////////
// Property "value"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code value} property.
   *
   * @see #getValue
   * @see #setValue
   */
  public static final Property value = newProperty(0, 0.0D, null);

  /**
   * Get the {@code value} property.
   *
   * @see #value
   */
  public double getValue() { return getDouble(value); }

  /**
   * Set the {@code value} property.
   *
   * @see #value
   */
  public void setValue(double v) { setDouble(value, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /**
   * The Type instance for {@code com.tridium.bajascript.test.types.BTestDummyTypeB}.
   */
  public Type getType() { return TYPE; }

  public static final Type TYPE;
  static Class typeClass;
  static {
    Class cls = typeClass;
    if (cls == null) {
      // Loading the array class and taking its element type yields this class without triggering
      // its initialization.
      cls = typeClass = loadClass("[Lcom.tridium.bajascript.test.types.BTestDummyTypeB;", false);
    }
    TYPE = Sys.loadType(cls);
  }

  /**
   * Returns the named class when getArrayClass is true, else its element class; className must
   * then name an array type.
   */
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
