package com.tridium.bajascript.test;

import javax.baja.nav.BINavNode;
import javax.baja.sys.Action;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.user.BUserService;
import javax.baja.util.Array;
import javax.baja.util.BFolder;

/**
 * Test folder for BajaScript tests.
 *
 */
public final class BTestFolder
  extends BFolder
{

//region Fields
//endregion Fields

//region Properties
//endregion Properties

//region Actions
  public static final Action testTypeScan = newAction(0, BString.DEFAULT, null);
  /**
   * Typed wrapper that invokes the testTypeScan action.
   */
  public BTestFolder testTypeScan(BString def) { return (BTestFolder)invoke(testTypeScan, def, null); }
//endregion Actions

//region Slots
//endregion Slots

//region Topics
  public static final Topic testTopic = newTopic(8, BFacets.make("test", BString.make("this")));
  /**
   * Fires testTopic with a BDouble event.
   */
  public void fireTestTopic(BDouble event) { fire(testTopic, event, null); }
//endregion Topics

//region Type
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTestFolder.class);
//endregion Type

//region Construction
//endregion Construction

//region Action methods
  public BTestFolder doTestTypeScan(BString def) { return new BTestFolder();}
//endregion Action methods

//region INavNode
//endregion INavNode

//region Public Methods
//endregion Public Methods

//region Private/Protected Methods

  @Override
  public BINavNode[] getNavChildren()
  {
    Array array = new Array(BINavNode.class);
    // Existing nav children come first, and the user service is appended after them.
    array.addAll(super.getNavChildren());

    // add the user service as a nav child
    array.add(Sys.getService(BUserService.TYPE));

    // The Array was built for BINavNode, so trim yields an array this cast accepts.
    return (BINavNode[])array.trim();
  }
//endregion Private/Protected Methods

}
