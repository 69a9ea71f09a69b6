// Stand-in for the host framework: an action slot.
package javax.baja.sys;

public final class Action extends Slot
{
  Action(int flags, BFacets facets, BValue def) { super(flags, facets, def); }
}
