// Stand-in for the host framework: an enum whose tags are its constants' field names.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public abstract class BFrozenEnum extends BSimple
{
  public static final Type TYPE = Sys.loadType(BFrozenEnum.class);
  public Type getType() { return TYPE; }

  protected BFrozenEnum(int ordinal) { this.ordinal = ordinal; }

  public String getTag() { return getRange().tags.get(getRange().values.indexOf(this)); }
  public String encodeToString() { return getTag(); }
  public BObject decodeFromString(String s) { return getRange().get(s); }
  public boolean equals(Object o) { return o == this; }

  public Range getRange()
  {
    Range r = new Range();
    for (Field f : getClass().getDeclaredFields())
    {
      if (!Modifier.isStatic(f.getModifiers()) || f.getType() != getClass() || f.getName().equals("DEFAULT")) continue;
      try { r.tags.add(f.getName()); r.values.add((BFrozenEnum)f.get(null)); }
      catch (IllegalAccessException e) { throw new IllegalStateException(e); }
    }
    return r;
  }

  /** The constants of one enum class, in declaration order. */
  public static final class Range
  {
    public BFrozenEnum get(int ordinal, boolean ignored)
    {
      for (BFrozenEnum e : values) if (e.ordinal == ordinal) return e;
      throw new IllegalArgumentException("No ordinal " + ordinal);
    }
    public BFrozenEnum get(String tag)
    {
      int i = tags.indexOf(tag);
      if (i < 0) throw new IllegalArgumentException("No tag " + tag);
      return values.get(i);
    }
    public List<String> getTags() { return tags; }

    final List<String> tags = new ArrayList<>();
    final List<BFrozenEnum> values = new ArrayList<>();
  }

  private final int ordinal;
}
