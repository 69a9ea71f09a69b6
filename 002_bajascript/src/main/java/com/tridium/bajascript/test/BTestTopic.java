package com.tridium.bajascript.test;

import javax.baja.status.BStatusEnum;
import javax.baja.sys.BTopic;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Test Topic for BajaScript class
 *
 */
public final class BTestTopic
  extends BTopic
{

//region Fields
//endregion Fields

//region Properties
//endregion Properties

  public Type getType() { return TYPE; }
  /**
   * The event type below is BStatusEnum, so events fired on this topic are status enums.
   */
  public static final Type TYPE = Sys.loadType(BTestTopic.class);

//region Construction
//endregion Construction

//region Public Methods
//endregion Public Methods

//region Private/Protected Methods

  public Type getEventType() { return BStatusEnum.TYPE; }
//endregion Private/Protected Methods

}
