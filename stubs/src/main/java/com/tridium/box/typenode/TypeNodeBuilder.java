// Stand-in for the host framework: a node per asked type and each of its super types, supers first.
package com.tridium.box.typenode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class TypeNodeBuilder
{
  public static TypeNodeBuilder make() { return new TypeNodeBuilder(); }

  public TypeNode[] get(String[] specs)
  {
    Map<Type, TypeNode> nodes = new LinkedHashMap<>();
    for (String spec : specs)
    {
      List<Type> chain = new ArrayList<>();
      for (Type t = Sys.getType(spec); t != null; t = t.getSuperType()) chain.add(0, t);
      for (Type t : chain) nodes.computeIfAbsent(t, TypeNode::new);
    }
    return nodes.values().toArray(new TypeNode[0]);
  }

  public static final class TypeNode
  {
    TypeNode(Type type) { this.type = type; }
    public Type getType() { return type; }
    public void visit(RegistryEncoderVisitor v) { v.visit(this); }
    private final Type type;
  }
}
