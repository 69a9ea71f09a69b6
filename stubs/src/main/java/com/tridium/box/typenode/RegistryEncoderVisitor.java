// Stand-in for the host framework: writes a type node as "spec":{"p":"superSpec"} (an enum also lists its tags as "r").
package com.tridium.box.typenode;

import com.tridium.box.json.BoxWriter;
import com.tridium.sys.schema.EnumType;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Type;

public final class RegistryEncoderVisitor
{
  public RegistryEncoderVisitor(BoxWriter w, Object unusedA, Object unusedB, boolean unusedC, boolean unusedD) { this.w = w; }

  public void visit(TypeNodeBuilder.TypeNode node)
  {
    Type t = node.getType();
    w.key(t.toString()).object();
    if (t.getSuperType() != null) w.key("p").value(t.getSuperType().toString());
    if (t instanceof EnumType && !t.isAbstract()) w.key("r").value(new org.json.JSONArray(((BFrozenEnum)t.getInstance()).getRange().getTags()));
    w.endObject();
  }

  private final BoxWriter w;
}
