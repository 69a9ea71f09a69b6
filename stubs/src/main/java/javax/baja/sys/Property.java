// Stand-in for the host framework: a property slot.
package javax.baja.sys;

public final class Property extends Slot
{
  Property(int flags, BFacets facets, BValue def) { super(flags, facets, def); }
}
