// Stand-in for the host framework: the type of a complex class.
package com.tridium.sys.schema;

import javax.baja.sys.BComplex;
import javax.baja.sys.Slot;
import javax.baja.sys.Type;

public final class ComplexType extends Type
{
  public ComplexType(Class<?> cls, String module) { super(cls, module); }

  public Slot[] getFrozenSlots() { return BComplex.frozenSlots(getTypeClass()); }
}
