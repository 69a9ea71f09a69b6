// Stand-in for the host framework: named values marked for a copy.
package javax.baja.space;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;

public class Mark
{
  public Mark(BValue value, String name) { this(new BValue[] { value }, new String[] { name }); }
  public Mark(BValue[] values, String[] names) { this.values = values; this.names = names; }

  public BValue[] getValues() { return values; }

  public void copyTo(BComponent target, Context cx)
  {
    for (int i = 0; i < values.length; i++) target.add(names[i], values[i].newCopy());
  }

  private final BValue[] values;
  private final String[] names;
}
