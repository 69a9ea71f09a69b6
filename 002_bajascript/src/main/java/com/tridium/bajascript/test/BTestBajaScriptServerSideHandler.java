/*
 * Server-side call targets that BajaScript tests invoke to verify and prepare station state. The
 * two checkers resolve an ORD against the call target, find a named property and return
 * BBoolean.TRUE only if every requested check passes. They return FALSE at the first failure and
 * log the reason when trace is on. The remaining methods build fixtures: a nested component chain
 * for slot loading, a number of test folders, and a program component decoded from a module
 * resource.
 */
package com.tridium.bajascript.test;

import javax.baja.box.BIServerSideCallHandler;
import javax.baja.io.ValueDocDecoder;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.space.Mark;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BNumber;
import javax.baja.sys.BSingleton;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BWeekday;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.TextUtil;

public final class BTestBajaScriptServerSideHandler
  extends BSingleton
  implements BIServerSideCallHandler
{

//region Properties
//endregion Properties

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTestBajaScriptServerSideHandler.class);

//region Construction
//endregion Construction

//region Public Methods
//endregion Public Methods

//region Private/Protected Methods

  public BValue checkPropertyExists(BComponent target, BValue args, Context cx)
  {
    // Arguments arrive as a component whose slots name the inputs; "ord" and "propName" must be
    // present, since propName is dereferenced with toString.
    BComponent params = (BComponent)args;
    BOrd ord = (BOrd)params.get("ord");

    if (log.isTraceOn()) log.trace("checkPropertyExists: " + ord);

    BComplex comp = null;
    // Any resolution failure, including a ClassCastException when the result is not a BComplex, is
    // swallowed and leaves comp null, which yields FALSE.
    try
    {
      comp = (BComplex)ord.get(target);
    }
    catch(Throwable ex) {}

    if (comp == null)
    {
      if (log.isTraceOn()) log.trace("Could not resolve ORD: " + ord);
      return BBoolean.FALSE;
    }

    String propName = params.get("propName").toString();
    if (log.isTraceOn()) log.trace("Finding Property: " + propName);

    Property prop = comp.getProperty(propName);
    if (prop == null)
    {
      if (log.isTraceOn()) log.trace("Could not find Property: " + propName);
      return BBoolean.FALSE;
    }

    // The four expectations are optional; a missing slot gives null and that check is skipped.
    BValue valueToCheck = params.get("value");
    BFacets facetsToCheck = (BFacets)params.get("facets");
    BDouble flagToCheck = (BDouble)params.get("flags");
    BString typeSpecToCheck = (BString)params.get("typeSpec");

    // Checks run in the order facets, flags, type spec, value, and the first mismatch ends the
    // call.
    BFacets facets = comp.getSlotFacets(prop);
    if (facetsToCheck != null)
    {
      if (!facets.equals(facetsToCheck))
      {
        if (log.isTraceOn()) log.trace("Unequal Facets: " + facets + " != " + facetsToCheck);
        return BBoolean.FALSE;
      }
    }

    int flags = comp.getFlags(prop);
    if (flagToCheck != null)
    {
      // Flags are compared as an exact bit set after getInt truncates the double, so 3.0 matches
      // only flags equal to 3.
      if (flags != flagToCheck.getInt())
      {
        if (log.isTraceOn()) log.trace("Unequal Flags: " + Flags.encodeToString(flags) + " != " + Flags.encodeToString(flagToCheck.getInt()));
        return BBoolean.FALSE;
      }
    }

    Type tp = comp.get(prop).getType();
    if (typeSpecToCheck != null)
    {
      // The type is compared as text, so the caller must pass the same string that Type.toString
      // produces.
      if (!tp.toString().equals(typeSpecToCheck.toString()))
      {
        if (log.isTraceOn()) log.trace("TypeSpec mismatch: " + tp + " != " + typeSpecToCheck);
        return BBoolean.FALSE;
      }
    }

    // With no expected value the structural checks alone decide the result, so a caller can test
    // slot metadata only.
    if (valueToCheck == null)
    {
      if (log.isTraceOn()) log.trace("No value Specified. Test passed!");
      return BBoolean.TRUE;
    }

    BValue value = comp.get(propName);

    // equivalent compares content rather than reference, so a separately decoded value with the
    // same content matches.
    BBoolean ok = BBoolean.make(value.equivalent(valueToCheck));
    if (ok.getBoolean())
    {
      if (log.isTraceOn()) log.trace("Value matched ok. Test passed!");
    }
    else
    {
      if (log.isTraceOn()) log.trace("Property value mismatch: " + value + " != " + valueToCheck);
    }

    return ok;
  }

  public BBoolean checkOrder(BComponent target, BValue args, Context cx)
  {
    BComponent params = (BComponent)args;
    BOrd ord = (BOrd)params.get("ord");

    if (log.isTraceOn()) log.trace("checkOrder: " + ord);

    BComplex comp = null;
    try
    {
      comp = (BComplex)ord.get(target);
    }
    catch(Throwable ex) {}

    if (comp == null)
    {
      if (log.isTraceOn()) log.trace("Could not resolve ORD: " + ord);
      return BBoolean.FALSE;
    }

    String propName = params.get("propName").toString();
    if (log.isTraceOn()) log.trace("Finding Property: " + propName);

    Property prop = comp.getProperty(propName);
    if (prop == null)
    {
      if (log.isTraceOn()) log.trace("Could not find Property: " + propName);
      return BBoolean.FALSE;
    }

    // The property's value must itself be a BComplex, and only its dynamic properties take part in
    // the order check.
    BComplex complex = (BComplex)comp.get(prop);

    String orderStr = params.get("order").toString();
    if (log.isTraceOn()) log.trace("Order: " + orderStr);

    // Example: order "a,b,c" passes only when the dynamic properties are exactly a, b, c in that
    // sequence; an extra or missing one fails the length test first.
    String[] order = TextUtil.split(orderStr, ',');

    Property[] props = complex.getDynamicPropertiesArray();
    if (props.length != order.length)
    {
      if (log.isTraceOn()) log.trace("Invalid order: " + props.length + " != " + order.length);
      return BBoolean.FALSE;
    }

    for(int i=0; i<props.length; ++i)
    {
      if (!order[i].equals(props[i].getName()))
      {
        if (log.isTraceOn()) log.trace("Invalid order: " + props[i].getName() + " != " + order[i]);
        return BBoolean.FALSE;
      }
    }

    if (log.isTraceOn()) log.trace("Order ok");
    return BBoolean.TRUE;
  }

  public void createLoadSlotsComponents(BComponent target, Context cx)
  {
    // BajaScriptTestFolder must already exist in the station. This builds
    // testLoadSlots/test/test/test, and the deepest component gets a string slot1 and a weekday
    // slot2.
    BComponent parent = (BComponent)BOrd.make("station:|slot:/BajaScriptTestFolder").get(target);
    BComponent newComp;

    newComp = new BComponent();
    parent.add("testLoadSlots", newComp);

    BComponent parent2 = newComp;
    newComp = new BComponent();
    parent2.add("test", newComp);

    parent2 = newComp;
    newComp = new BComponent();
    parent2.add("test", newComp);

    parent2 = newComp;
    newComp = new BComponent();
    parent2.add("test", newComp);

    newComp.add("slot1", BString.make("Some text!"));
    newComp.add("slot2", BWeekday.wednesday);
  }

  public void createTestFolders(BComponent target, BValue args, Context cx)
  {
    BNumber num = (BNumber)args;
    // A count of zero or less adds nothing; each folder is added under the name "testFolder?".
    int countToCreate = num.getInt();

    for (int i = 0; i < countToCreate; i++)
    {
      target.add("testFolder?", new BTestFolder());
    }

  }

  public void addProgram(BComponent target, Context cx)
    throws Exception
  {
    // The program is decoded fresh from the module resource on each call and copied into target
    // under the name "program".
    BOrd programOrd = BOrd.make("module://testBajaScript/com/tridium/bajascript/test/rc/Program.xml");
    ValueDocDecoder decoder = new ValueDocDecoder(programOrd);
    BValue program = decoder.decodeDocument();
    new Mark (program, "program").copyTo(target, null);
  }

//endregion Private/Protected Methods

//region Fields

  private static final Log log = Log.getLog("testBajaScript.serverSideHandler");
  public static final BTestBajaScriptServerSideHandler INSTANCE = new BTestBajaScriptServerSideHandler();
//endregion Fields

}
