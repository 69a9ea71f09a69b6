// Stand-in for the host framework: a complex with dynamic slots, actions, topics and a place in the station.
package javax.baja.sys;

import com.tridium.box.BBoxService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;

public class BComponent extends BComplex implements BINavNode
{
  public static final Type TYPE = Sys.loadType(BComponent.class);
  public Type getType() { return TYPE; }

  /** Framework calls; each service gets 15 when the station starts it. */
  public Object fw(int slot, Object a, Object b, Object c, Object d) { return null; }

  public Slot add(String name, BValue value) { return add(name, value, 0, null, null); }
  public Slot add(String name, BValue value, int flags, BFacets facets, Context cx)
  {
    if (name.endsWith("?"))
    {
      String base = name.substring(0, name.length() - 1);
      int i = 1;
      while (getSlot(base + i) != null) i++;
      name = base + i;
    }
    // A name already in use gives an IllegalArgumentException in this stub, unlike Niagara, which
    // throws DuplicateSlotException.
    if (getSlot(name) != null) throw new IllegalArgumentException("Duplicate slot: " + name);
    Slot s = value instanceof BAction ? new Action(flags, facets, null) : value instanceof BTopic ? new Topic(flags, facets, null) : new Property(flags, facets, null);
    s.name = name;
    s.dynamic = true;
    slots().add(s);
    put(s, value);
    event("added", name, value);
    return s;
  }

  public void remove(String name)
  {
    Slot s = getSlot(name);
    if (s == null || !s.dynamic) throw new IllegalArgumentException("No dynamic slot " + name);
    slots().remove(s);
    BValue v = values.remove(name);
    if (v instanceof BComplex) ((BComplex)v).parent = null;
    event("removed", name, null);
  }
  public void remove(BComponent child) { remove(child.getName()); }

  /** Dynamic slots named come first, in the given order. */
  public void reorder(String[] names)
  {
    List<Slot> all = slots(), ordered = new ArrayList<>();
    for (String n : names) { Slot s = getSlot(n); if (s != null && s.dynamic) ordered.add(s); }
    all.removeAll(ordered);
    int at = 0;
    while (at < all.size() && !all.get(at).dynamic) at++;
    all.addAll(at, ordered);
  }

  public Action getAction(String name) { Slot s = getSlot(name); return s instanceof Action ? (Action)s : null; }
  public Topic getTopic(String name) { Slot s = getSlot(name); return s instanceof Topic ? (Topic)s : null; }

  /** A dynamic action runs its BAction, a frozen action x its method doX; a null argument takes the default. */
  public BValue invoke(Action a, BValue arg, Context cx)
  {
    BValue v = get(a.name);
    try
    {
      if (v instanceof BAction) return ((BAction)v).invoke(this, arg != null ? arg : ((BAction)v).getParameterDefault());
      String m = "do" + Character.toUpperCase(a.name.charAt(0)) + a.name.substring(1);
      for (Method method : getClass().getMethods())
      {
        if (!method.getName().equals(m)) continue;
        return (BValue)(method.getParameterCount() == 0 ? method.invoke(this) : method.invoke(this, arg != null ? arg : a.def));
      }
      throw new IllegalStateException("No method " + m);
    }
    catch (InvocationTargetException e) { throw rethrow(e.getCause()); }
    catch (Exception e) { throw rethrow(e); }
  }

  public void fire(Topic t, BValue event, Context cx) { event("topic", t.name, event); }

  void changed(Slot s, BValue v) { event("changed", s.name, v); }
  private void event(String kind, String name, BValue v) { BBoxService.event(this, kind, name, v); }

  private static RuntimeException rethrow(Throwable t)
  {
    return t instanceof RuntimeException ? (RuntimeException)t : new RuntimeException(t.getMessage(), t);
  }

  public BComponent[] getChildComponents()
  {
    List<BComponent> list = new ArrayList<>();
    for (Slot s : slots()) if (values.get(s.name) instanceof BComponent) list.add((BComponent)values.get(s.name));
    return list.toArray(new BComponent[0]);
  }

  public boolean isMounted() { return getRoot() == Sys.getStation(); }
  private BComplex getRoot() { BComplex c = this; while (c.parent != null) c = c.parent; return c; }

  public String getSlotPath()
  {
    return parent == null ? "/" : (((BComponent)parent).parent == null ? "" : ((BComponent)parent).getSlotPath()) + "/" + getName();
  }

  public BINavNode[] getNavChildren() { return getChildComponents(); }
  public String getNavName() { return parent == null ? "station" : getName(); }
  public BOrd getNavOrd() { return BOrd.make("station:|slot:" + getSlotPath()); }
}
