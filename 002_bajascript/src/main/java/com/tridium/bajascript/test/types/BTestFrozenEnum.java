/*
 * Defines a three-value frozen enum whose ordinals MOE, LARRY and CURLY (0 to 2) back the
 * instances moe, larry and curly. The make factories look values up through moe's range, and the
 * static block registers the Type via loadClass and Sys.loadType.
 */
package com.tridium.bajascript.test.types;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BTestFrozenEnum
  extends BFrozenEnum {
  public final static int MOE = 0;
  public final static int LARRY = 1;
  public final static int CURLY = 2;

  public final static BTestFrozenEnum moe = new BTestFrozenEnum(MOE);
  public final static BTestFrozenEnum larry = new BTestFrozenEnum(LARRY);
  public final static BTestFrozenEnum curly = new BTestFrozenEnum(CURLY);

////////////////////////////////////////////////////////////////
// Factories
////////////////////////////////////////////////////////////////
   
   /**
    * Factory method with ordinal.
    */
   public static final BTestFrozenEnum make(int ordinal)
   {
      // Looks the ordinal up through the range reached from moe and casts the result to this enum
      // type.
      return (BTestFrozenEnum)moe.getRange().get(ordinal, false);
   }
      
   /**
    * Factory method with tag.
    */
   public static final BTestFrozenEnum make(String tag)
   {
      return (BTestFrozenEnum)moe.getRange().get(tag);
   }

   /**
    * Private, so the static instances above are the only ones this final class creates.
    */
   private BTestFrozenEnum(int ordinal)
     {
       super(ordinal);
     }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
   
   /**
    * The Type instance for {@code com.tridium.bajascript.test.types.BTestFrozenEnum}.
    */
   public final Type getType() { return TYPE; }

  public static final Type TYPE;
  static Class typeClass;
  static {
    Class cls = typeClass;
    if (cls == null) {
      cls = typeClass = loadClass("[Lcom.tridium.bajascript.test.types.BTestFrozenEnum;", false);
    }
    TYPE = Sys.loadType(cls);
  }
  /**
   * Assigned after the static block, so DEFAULT is set once TYPE has been loaded.
   */
  public static final BTestFrozenEnum DEFAULT = moe;

  static Class loadClass(final String className, final boolean getArrayClass) {
    try {
      final Class clazz = Class.forName(className);
      return getArrayClass ? clazz : clazz.getComponentType();
    }
    catch (ClassNotFoundException e) {
      final String message = e.getMessage();
      // Rethrown as an Error, so a missing class fails this class's initialization directly
      // instead of being wrapped in ExceptionInInitializerError.
      throw new NoClassDefFoundError(message);
    }
  }

}
