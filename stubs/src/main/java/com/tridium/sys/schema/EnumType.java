// Stand-in for the host framework: the type of a frozen enum class.
package com.tridium.sys.schema;

import javax.baja.sys.Type;

public final class EnumType extends Type
{
  public EnumType(Class<?> cls, String module) { super(cls, module); }
}
