// Stand-in for the host framework: sorts keys and their values together.
package javax.baja.util;

import java.util.Arrays;
import java.util.Comparator;

public final class SortUtil
{
  @SuppressWarnings({ "rawtypes", "unchecked" })
  public static void sort(Object[] keys, Object[] values, Comparator c)
  {
    Object[] k = keys.clone(), v = values.clone();
    Integer[] idx = new Integer[k.length];
    for (int i = 0; i < idx.length; i++) idx[i] = i;
    Arrays.sort(idx, (a, b) -> c.compare(k[a], k[b]));
    for (int i = 0; i < idx.length; i++) { keys[i] = k[idx[i]]; values[i] = v[idx[i]]; }
  }
  private SortUtil() {}
}
