// Stand-in for the host framework: an immutable value that encodes to and from a string.
package javax.baja.sys;

import java.io.IOException;

public abstract class BSimple extends BValue
{
  public static final Type TYPE = Sys.loadType(BSimple.class);
  public Type getType() { return TYPE; }

  public abstract String encodeToString() throws IOException;
  public abstract BObject decodeFromString(String s) throws IOException;

  public int hashCode() { return toString().hashCode(); }
  public boolean equals(Object o)
  {
    return o instanceof BSimple && o.getClass() == getClass() && String.valueOf(this).equals(String.valueOf(o));
  }
  public String toString()
  {
    try { return encodeToString(); } catch (IOException e) { return super.toString(); }
  }
}
