package com.tridium.bajascript.test;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import org.testng.annotations.Test;

/**
 * Executes Baja Script static unit tests.
 *
 */
public final class BTestBajaScript
  extends BAbstractTestBajaScript
{

//region Properties
//endregion Properties

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTestBajaScript.class);

//region Construction
//endregion Construction

//region Test Setup Methods
//endregion Test Setup Methods

//region TestNG Life cycle Methods
//endregion TestNG Life cycle Methods

//region Public Methods

  /**
   * Run the tests.
   */
  @Test(groups = { "ci" })
  public void test()
    throws Exception
  {
    // Each spec is loaded from jsTestDir in array order with JSLint on, then execute runs them
    // all. BHtmlTestBajaScript builds its browser page from the same list through getTestFiles.
    for (int i = 0;  i < testFiles.length; i++)
      run(BOrd.make(jsTestDir + testFiles[i]), true);

    // Execute all Baja Script jasmine test.
    execute();
  }

//endregion Public Methods

//region Private/Protected Methods


  public static String[] getTestFiles() { return testFiles; }
//endregion Private/Protected Methods

//region Fields

  private static final String[] testFiles =
  {
    "sysTest.js",
    "commTest.js",
    "objTest.js",
    "compTest.js",
    "bsonTest.js",
    "ordTest.js",
    "collTest.js",
    "virtTest.js"

  };
//endregion Fields

}
