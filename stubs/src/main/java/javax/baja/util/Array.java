// Stand-in for the host framework: a growable array of one component class.
package javax.baja.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Array
{
  public Array(Class<?> of) { this.of = of; }

  public void add(Object o) { list.add(o); }
  public void addAll(Object[] a) { list.addAll(Arrays.asList(a)); }
  public Object trim() { return list.toArray((Object[])java.lang.reflect.Array.newInstance(of, list.size())); }

  private final Class<?> of;
  private final List<Object> list = new ArrayList<>();
}
