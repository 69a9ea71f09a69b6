// Stand-in for the host framework: a topic slot.
package javax.baja.sys;

public final class Topic extends Slot
{
  Topic(int flags, BFacets facets, BValue def) { super(flags, facets, def); }
}
