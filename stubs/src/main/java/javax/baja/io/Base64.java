// Stand-in for the host framework: Base64 of a string's UTF-8 bytes.
package javax.baja.io;

import java.nio.charset.StandardCharsets;

public final class Base64
{
  public static String encode(String s) { return java.util.Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8)); }
  private Base64() {}
}
