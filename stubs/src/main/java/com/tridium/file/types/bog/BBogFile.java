// Stand-in for the host framework: a .bog file, a value document whose root component holds the components to copy.
package com.tridium.file.types.bog;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.baja.file.BFile;
import javax.baja.io.ValueDocDecoder;
import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;

public final class BBogFile extends BFile
{
  public BBogFile(URL url) { super(url); }

  public Mark readComponents() throws Exception
  {
    BComponent root = (BComponent)new ValueDocDecoder(read()).decodeDocument();
    List<BValue> values = new ArrayList<>();
    List<String> names = new ArrayList<>();
    for (BComponent c : root.getChildComponents()) { names.add(c.getName()); values.add(c); }
    return new Mark(values.toArray(new BValue[0]), names.toArray(new String[0]));
  }
}
