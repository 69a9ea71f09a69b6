// Stand-in for the host framework: a random unique id.
package javax.baja.util;

import java.util.UUID;

public final class BUuid
{
  private static final String DIGITS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz*$";

  public static BUuid make() { return new BUuid(UUID.randomUUID()); }
  private BUuid(UUID id) { this.id = id; }

  /** Six bits a character. */
  public String toCompactString()
  {
    StringBuilder s = new StringBuilder();
    for (long bits : new long[] { id.getMostSignificantBits(), id.getLeastSignificantBits() })
      for (int i = 0; i < 64; i += 6) s.append(DIGITS.charAt((int)((bits >>> i) & 63)));
    return s.toString();
  }

  private final UUID id;
}
