package com.tridium.bajascript.test.types;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Struct of three string properties whose defaults equal their own names: moe is "moe", larry is
 * "larry", curly is "curly".
 */
public class BTestStruct
  extends BStruct {

////////////////////////////////////////////////////////////////
// Property "moe"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code moe} property.
   *
   * @see #getMoe
   * @see #setMoe
   */
  public static final Property moe = newProperty(0, "moe", null);

  /**
   * Get the {@code moe} property.
   *
   * @see #moe
   */
  public String getMoe() { return getString(moe); }

  /**
   * Set the {@code moe} property.
   *
   * @see #moe
   */
  public void setMoe(String v) { setString(moe, v, null); }

////////////////////////////////////////////////////////////////
// Property "larry"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code larry} property.
   *
   * @see #getLarry
   * @see #setLarry
   */
  public static final Property larry = newProperty(0, "larry", null);

  /**
   * Get the {@code larry} property.
   *
   * @see #larry
   */
  public String getLarry() { return getString(larry); }

  /**
   * Set the {@code larry} property.
   *
   * @see #larry
   */
  public void setLarry(String v) { setString(larry, v, null); }

////////////////////////////////////////////////////////////////
// Property "curly"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code curly} property.
   *
   * @see #getCurly
   * @see #setCurly
   */
  public static final Property curly = newProperty(0, "curly", null);

  /**
   * Get the {@code curly} property.
   *
   * @see #curly
   */
  public String getCurly() { return getString(curly); }

  /**
   * Set the {@code curly} property.
   *
   * @see #curly
   */
  public void setCurly(String v) { setString(curly, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /**
   * The Type instance for {@code com.tridium.bajascript.test.types.BTestStruct}.
   */
  public Type getType() { return TYPE; }

  public static final Type TYPE;
  static Class typeClass;
  static {
    Class cls = typeClass;
    if (cls == null) {
      // The element type of this array descriptor is this class, obtained without triggering its
      // initialization.
      cls = typeClass = loadClass("[Lcom.tridium.bajascript.test.types.BTestStruct;", false);
    }
    TYPE = Sys.loadType(cls);
  }

  /**
   * With getArrayClass true returns the named class itself; false returns its element class, which
   * needs className to name an array type, since getComponentType gives null otherwise.
   */
  static Class loadClass(final String className, final boolean getArrayClass) {
    try {
      final Class clazz = Class.forName(className);
      return getArrayClass ? clazz : clazz.getComponentType();
    }
    catch (ClassNotFoundException e) {
      final String message = e.getMessage();
      // As an Error it propagates out of the static initializer without being wrapped.
      throw new NoClassDefFoundError(message);
    }
  }
}
