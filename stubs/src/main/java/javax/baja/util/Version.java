// Stand-in for the host framework: a dotted version number.
package javax.baja.util;

public final class Version implements Comparable<Version>
{
  public Version(String s)
  {
    String[] parts = s.split("\\.");
    v = new int[parts.length];
    for (int i = 0; i < parts.length; i++) v[i] = Integer.parseInt(parts[i].trim());
  }

  public int compareTo(Version o)
  {
    for (int i = 0; i < Math.max(v.length, o.v.length); i++)
    {
      int a = i < v.length ? v[i] : 0, b = i < o.v.length ? o.v[i] : 0;
      if (a != b) return Integer.compare(a, b);
    }
    return 0;
  }

  private final int[] v;
}
