// Stand-in for the host framework: a named member of a complex (property, action or topic).
package javax.baja.sys;

public abstract class Slot
{
  Slot(int flags, BFacets facets, BValue def) { this.flags = flags; this.facets = facets == null ? BFacets.NULL : facets; this.def = def; }

  public String getName() { return name; }
  public int getFlags() { return flags; }
  public BFacets getFacets() { return facets; }
  public boolean isDynamic() { return dynamic; }

  String name;
  boolean dynamic;
  final int flags;
  final BFacets facets;
  final BValue def;
}
