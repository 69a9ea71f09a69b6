// Stand-in for the host framework: text helpers.
package javax.baja.util;

import java.util.regex.Pattern;

public final class TextUtil
{
  public static String[] split(String s, char sep) { return s.split(Pattern.quote(String.valueOf(sep)), -1); }
  public static String replace(String s, String from, String to) { return s.replace(from, to); }
  private TextUtil() {}
}
