// Stand-in for the host framework: a value made of slots, frozen (static Property/Action/Topic fields) and dynamic.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BComplex extends BValue
{
  public static final Type TYPE = Sys.loadType(BComplex.class);
  public Type getType() { return TYPE; }

  protected static Property newProperty(int flags, BValue def, BFacets facets) { return new Property(flags, facets, def); }
  protected static Property newProperty(int flags, double def, BFacets facets) { return newProperty(flags, BDouble.make(def), facets); }
  protected static Property newProperty(int flags, String def, BFacets facets) { return newProperty(flags, BString.make(def), facets); }
  protected static Action newAction(int flags, BValue def, BFacets facets) { return new Action(flags, facets, def); }
  protected static Topic newTopic(int flags, BFacets facets) { return new Topic(flags, facets, null); }

  /** The frozen slots of a class, its super classes' first; each is named after its field. */
  public static synchronized Slot[] frozenSlots(Class<?> cls)
  {
    Slot[] slots = FROZEN.get(cls);
    if (slots != null) return slots;
    List<Slot> list = new ArrayList<>();
    if (cls != BComplex.class) list.addAll(List.of(frozenSlots(cls.getSuperclass())));
    for (Field f : cls.getDeclaredFields())
    {
      if (!Modifier.isStatic(f.getModifiers()) || !Slot.class.isAssignableFrom(f.getType())) continue;
      try { f.setAccessible(true); Slot s = (Slot)f.get(null); s.name = f.getName(); list.add(s); }
      catch (IllegalAccessException e) { throw new IllegalStateException(e); }
    }
    slots = list.toArray(new Slot[0]);
    FROZEN.put(cls, slots);
    return slots;
  }

  List<Slot> slots()
  {
    if (slots == null)
    {
      slots = new ArrayList<>();
      for (Slot s : frozenSlots(getClass()))
      {
        slots.add(s);
        if (s.def != null && s instanceof Property) put(s, s.def.newCopy());
      }
    }
    return slots;
  }

  void put(Slot s, BValue v)
  {
    values.put(s.name, v);
    if (v instanceof BComplex) { ((BComplex)v).parent = this; ((BComplex)v).nameInParent = s.name; }
  }

  public Slot getSlot(String name)
  {
    for (Slot s : slots()) if (s.name.equals(name)) return s;
    return null;
  }
  public Slot[] getSlots() { return slots().toArray(new Slot[0]); }
  public Property getProperty(String name) { Slot s = getSlot(name); return s instanceof Property ? (Property)s : null; }
  public Property[] getDynamicPropertiesArray()
  {
    List<Property> list = new ArrayList<>();
    for (Slot s : slots()) if (s.dynamic && s instanceof Property) list.add((Property)s);
    return list.toArray(new Property[0]);
  }
  public int getFlags(Slot s) { return s.flags; }
  public BFacets getSlotFacets(Slot s) { return s.facets; }
  public BComplex getParent() { return parent; }
  public String getName() { return nameInParent; }

  public BValue get(String name) { slots(); return values.get(name); }
  public BValue get(Slot s) { return get(s.name); }
  public double getDouble(Property p) { return ((BNumber)get(p)).getDouble(); }
  public String getString(Property p) { return get(p).toString(); }

  public void set(String name, BValue v)
  {
    Slot s = getSlot(name);
    // A name with no property gives an IllegalArgumentException in this stub, unlike Niagara,
    // which throws NoSuchSlotException.
    if (!(s instanceof Property)) throw new IllegalArgumentException("No property " + name);
    put(s, v);
    changed(s, v);
  }
  public void set(Property p, BValue v, Context cx) { set(p.name, v); }
  public void setDouble(Property p, double v, Context cx) { set(p, BDouble.make(v), cx); }
  public void setString(Property p, String v, Context cx) { set(p, BString.make(v), cx); }

  void changed(Slot s, BValue v) {}

  public BValue newCopy()
  {
    try
    {
      java.lang.reflect.Constructor<?> c = getClass().getDeclaredConstructor();
      c.setAccessible(true);
      BComplex copy = (BComplex)c.newInstance();
      for (Slot s : slots())
      {
        BValue v = values.get(s.name);
        if (!s.dynamic) { if (s instanceof Property) copy.set(s.name, v.newCopy()); }
        else ((BComponent)copy).add(s.name, v.newCopy(), s.flags, s.facets, null);
      }
      return copy;
    }
    catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
  }

  public boolean equivalent(Object o)
  {
    if (!(o instanceof BComplex) || ((BComplex)o).getType() != getType()) return false;
    BComplex c = (BComplex)o;
    if (c.slots().size() != slots().size()) return false;
    for (Slot s : slots())
    {
      BValue a = values.get(s.name), b = c.values.get(s.name);
      if (c.getSlot(s.name) == null || (a == null ? b != null : !a.equivalent(b))) return false;
    }
    return true;
  }

  private static final Map<Class<?>, Slot[]> FROZEN = new HashMap<>();
  List<Slot> slots;
  final Map<String, BValue> values = new HashMap<>();
  BComplex parent;
  String nameInParent;
}
