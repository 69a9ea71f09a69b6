// Stand-in for the host framework: slot flag bits and their letters.
package javax.baja.sys;

public final class Flags
{
  private static final String LETTERS = "rtshdoaz";

  public static String encodeToString(int flags)
  {
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < 32; i++)
      if ((flags & (1 << i)) != 0) s.append(i < LETTERS.length() ? String.valueOf(LETTERS.charAt(i)) : "<" + i + ">");
    return s.toString();
  }
}
