// Stand-in for the host framework: the box service, answering JSON frames {"s","m":[...]} posted to /box/.
package com.tridium.box;

import com.tridium.box.json.BoxWriter;
import com.tridium.box.typenode.RegistryEncoderVisitor;
import com.tridium.box.typenode.TypeNodeBuilder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import org.json.JSONArray;
import org.json.JSONObject;

public class BBoxService extends BComponent
{
  public static final Type TYPE = Sys.loadType(BBoxService.class);
  public Type getType() { return TYPE; }

  /** Answers one frame; a body that is not a frame throws org.json.JSONException. */
  public String process(String body)
  {
    JSONObject frame = new JSONObject(body);
    Session session = SESSIONS.computeIfAbsent(frame.optString("s"), s -> new Session());
    JSONArray in = frame.getJSONArray("m"), out = new JSONArray();
    for (int i = 0; i < in.length(); i++)
    {
      JSONObject answer = new JSONObject();
      try { answer.put("r", handle(session, in.getJSONObject(i))); }
      catch (Throwable t)
      {
        if (t instanceof InvocationTargetException) t = t.getCause();
        answer.put("e", t.getMessage() != null ? t.getMessage() : t.toString());
      }
      out.put(answer);
    }
    return new JSONObject().put("m", out).toString();
  }

  private Object handle(Session session, JSONObject m) throws Exception
  {
    String c = m.getString("c");
    if (c.equals("poll")) { JSONArray events = new JSONArray(session.events); session.events.clear(); return events; }
    if (c.equals("types"))
    {
      BoxWriter w = new BoxWriter();
      w.object();
      RegistryEncoderVisitor v = new RegistryEncoderVisitor(w, null, null, false, true);
      for (TypeNodeBuilder.TypeNode n : TypeNodeBuilder.make().get(toStrings(m.getJSONArray("t")))) n.visit(v);
      w.endObject();
      return new JSONObject(w.toString());
    }
    BObject target = BOrd.make(m.getString("o")).get();
    if (c.equals("load")) return encode((BValue)target, true);
    BComponent comp = (BComponent)target;
    String n = m.optString("n");
    switch (c)
    {
      case "set": comp.set(n, decode(m.opt("v"))); break;
      case "add":
        BFacets x = (BFacets)BFacets.NULL.decodeFromString(m.optString("x"));
        return comp.add(n, decode(m.opt("v")), m.optInt("f"), x, null).getName();
      case "remove": comp.remove(n); break;
      case "reorder": comp.reorder(toStrings(m.getJSONArray("n"))); break;
      case "invoke": return encode(comp.invoke(comp.getAction(n), decode(m.opt("v")), null), true);
      case "fire": comp.fire(comp.getTopic(n), decode(m.opt("v")), null); break;
      case "sub": session.subs.add(comp); break;
      case "unsub": session.subs.remove(comp); break;
      case "nav":
        JSONArray nav = new JSONArray();
        for (BINavNode node : comp.getNavChildren())
          nav.put(new JSONObject().put("n", node.getNavName()).put("o", node.getNavOrd().toString()).put("t", node.getType().toString()));
        return nav;
      case "ssc": return ssc(comp, m);
      default: throw new IllegalArgumentException("Unknown message: " + c);
    }
    return JSONObject.NULL;
  }

  /** Method n of handler type t, in its (target, arg, cx) form when v is given, else (target, cx). */
  private Object ssc(BComponent target, JSONObject m) throws Exception
  {
    Object handler = Sys.getType(m.getString("t")).getInstance();
    int params = m.has("v") ? 3 : 2;
    for (Method method : handler.getClass().getMethods())
    {
      if (!method.getName().equals(m.getString("n")) || method.getParameterCount() != params) continue;
      Object r = params == 3 ? method.invoke(handler, target, decode(m.get("v")), null) : method.invoke(handler, target, null);
      return encode((BValue)r, true);
    }
    throw new NoSuchMethodException("No server side call " + m.getString("n") + " on " + m.getString("t"));
  }

  /** A mounted component below the top is sent unloaded, as {"t","o"}. */
  static Object encode(BValue v, boolean top) throws Exception
  {
    if (v == null) return JSONObject.NULL;
    JSONObject o = new JSONObject().put("t", v.getType().toString());
    if (v instanceof BSimple) return o.put("v", JSONObject.wrap(((BSimple)v).encodeToString()));
    if (!(v instanceof BComplex)) return o;
    if (v instanceof BComponent && ((BComponent)v).isMounted())
    {
      o.put("o", ((BComponent)v).getNavOrd().toString());
      if (!top) return o;
    }
    BComplex c = (BComplex)v;
    JSONArray slots = new JSONArray();
    for (Slot s : c.getSlots())
    {
      JSONObject so = new JSONObject().put("n", s.getName()).put("f", s.getFlags())
        .put("k", s instanceof javax.baja.sys.Property ? "p" : s instanceof javax.baja.sys.Action ? "a" : "t");
      if (s.getFacets() != BFacets.NULL) so.put("x", s.getFacets().encodeToString());
      if (s.isDynamic()) so.put("d", true);
      if (c.get(s) != null) so.put("v", encode(c.get(s), false));
      slots.put(so);
    }
    return o.put("s", slots);
  }

  /** A complex is the type's default instance with each slot given set (frozen) or added (dynamic). */
  static BValue decode(Object j) throws Exception
  {
    if (!(j instanceof JSONObject)) return null;
    JSONObject o = (JSONObject)j;
    BValue v = ((BValue)Sys.getType(o.getString("t")).getInstance()).newCopy();
    if (v instanceof BSimple && o.has("v") && !o.isNull("v"))
    {
      BObject d = ((BSimple)v).decodeFromString(o.getString("v"));
      return d != null ? (BValue)d : v;
    }
    JSONArray slots = o.optJSONArray("s");
    for (int i = 0; slots != null && i < slots.length(); i++)
    {
      JSONObject s = slots.getJSONObject(i);
      String n = s.getString("n");
      BComplex c = (BComplex)v;
      if (c.getProperty(n) != null && !c.getProperty(n).isDynamic()) c.set(n, decode(s.opt("v")));
      else ((BComponent)c).add(n, decode(s.opt("v")), s.optInt("f"), (BFacets)BFacets.NULL.decodeFromString(s.optString("x")), null);
    }
    return v;
  }

  /** Queues an event of a component for each session subscribed to it. */
  public static void event(BComponent c, String kind, String name, BValue value)
  {
    for (Session s : SESSIONS.values())
    {
      if (!s.subs.contains(c)) continue;
      try
      {
        JSONObject e = new JSONObject().put("o", c.getNavOrd().toString()).put("k", kind).put("n", name);
        if (!kind.equals("removed")) e.put("v", encode(value, false));
        s.events.add(e);
      }
      catch (Exception ex) { throw new IllegalStateException(ex); }
    }
  }

  private static String[] toStrings(JSONArray a)
  {
    String[] s = new String[a.length()];
    for (int i = 0; i < s.length; i++) s[i] = a.getString(i);
    return s;
  }

  private static final class Session
  {
    final Set<BComponent> subs = new HashSet<>();
    final List<JSONObject> events = new ArrayList<>();
  }

  private static final Map<String, Session> SESSIONS = new HashMap<>();
}
