package com.tridium.bajascript.test;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BAction;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Test Action for BajaScript class
 *
 */
public final class BTestAction
  extends BAction
{

//region Fields
//endregion Fields

//region Properties
//endregion Properties

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTestAction.class);

//region Construction
//endregion Construction

//region Public Methods
//endregion Public Methods

//region Private/Protected Methods

  public Type getParameterType() { return BStatusNumeric.TYPE; }

  /**
   * With the default parameter, invoke returns 43.0.
   */
  public BValue getParameterDefault() { return new BStatusNumeric(42.0); }

  public BValue invoke(BComponent target, BValue arg)
    throws Exception
  {
    // The argument must be a non-null BStatusNumeric.
    BStatusNumeric param = (BStatusNumeric)arg;
    // The result is always the input value plus one.
    return new BStatusNumeric(param.getValue() + 1);
  }

  public Type getReturnType() { return BStatusNumeric.TYPE; }
//endregion Private/Protected Methods

}
