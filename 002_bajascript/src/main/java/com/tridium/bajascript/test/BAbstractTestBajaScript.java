package com.tridium.bajascript.test;

import com.tridium.bajascript.util.BajaScriptUtil;
import com.tridium.js.test.BJasmineTest;

import javax.baja.file.BIFile;
import javax.baja.file.FileUtil;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.test.BTest;
import javax.baja.util.BFolder;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.BeforeMethod;

/**
 * Abstract test which sets up the environment for testing Baja Script and then
 * runs the tests in the desired test environment.
 *
 */
public abstract class BAbstractTestBajaScript
  extends BJasmineTest
{

//region Properties
//endregion Properties

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractTestBajaScript.class);

//region Construction
//endregion Construction

//region Test Setup Methods
//endregion Test Setup Methods

//region TestNG Life cycle Methods

  @BeforeClass(alwaysRun = true)
  public void beforeClass()
    throws Exception
  {
    System.out.println("*** Starting Station ***");
    // Started once per class, before any beforeMethod, because every test posts box frames to this
    // station over HTTP.
    station = createTestStation(BOrd.make("module://testBajaScript/com/tridium/bajascript/test/rc/BajaScriptTestStation.xml"));
    station.startStation();
  }

  @Override
  @BeforeMethod(alwaysRun = true)
  public void beforeMethod()
    throws Exception
  {
    super.beforeMethod();

    // if bajaScript.debug system property is set to true, then setup for
    // debugging from the file system instead of the jar
    if (System.getProperty("bajaScript.debug", "false").equals("true"))
    {
      System.out.println("*** Running tests directly from file system ***");

      // Backslashes become forward slashes so a Windows path forms a valid file: URL, e.g.
      // C:\niagara gives file:/C:/niagara/util/testBajaScript/...
      String home = Sys.getBajaHome().getParent().toString().replace("\\", "/");
      System.out.println("BAbstractTestBajaScript.setup Home: " + home);
      testDir = "file:/" + home + "/util/testBajaScript/src/com/tridium/bajascript/test/";
    }
    else
    {
      testDir = "module://testBajaScript/com/tridium/bajascript/test/";
    }
    jsTestDir = testDir + "rc/js/";
    envDir = jsTestDir + "env/";

    // A new sender is built for every test method and replaces the static one. Scripts reach it as
    // boxFrameSender.
    boxFrameSender = new BoxFrameSender(getExecutor(), hostName, httpPort);
    addJavaToJsProp("boxFrameSender", boxFrameSender);

    // Load the BajaScript files
    BOrd[] bsFiles = BajaScriptUtil.getBsFiles();
    BOrd cur;
    boolean lint;
    for (int i = 0; i < bsFiles.length; i++)
    {
      cur = bsFiles[i];
      // Every BajaScript file except ctypes.js and json2.js is checked with JSLint before it runs.
      lint = cur.toString().indexOf("ctypes.js") == -1 &&
        cur.toString().indexOf("json2.js") == -1;
      run(cur, lint);
    }

    // Lets all work queued by the library scripts finish before the environment scripts below use
    // it.
    getExecutor().waitToBeEmpty();

    run(BOrd.make(envDir + "boxFrameSender.js"), "BoxFrameSender", true);
    run(BOrd.make(envDir + "setupJasmineEnv.js"), "Setting up Jasmine environment", true);
  }

  @Override
  @AfterClass(alwaysRun = true)
  public void cleanup()
    throws Exception
  {
    // cleanup station
    super.cleanup();

    System.out.println("*** Stopping Station ***");
    // Release the station
    station.releaseStation();
    // Fixed one-second pause after the station is released, before reporting it stopped.
    Thread.sleep(1000);

    System.out.println("*** Station stopped ***");
  }
//endregion TestNG Life cycle Methods

//region Public Methods
//endregion Public Methods

//region Private/Protected Methods

  protected void fail(String msg)
  {
    // Only logs a warning and does not throw, so the test keeps running.
    log.warning("failed test: " + msg);
  }

  /**
   * The stop script runs before the Jasmine run script. The executor is drained before the
   * assertion so queued async results are counted.
   */
  protected final void execute() throws Exception
  {
    // Stop BajaScript execution.
    run(BOrd.make(jsTestDir + "rhinoStopTest.js"), "Stopping BajaScript", true);

    // Run the Jasmine tests and assert the results are true
    run(BOrd.make(envDir + "rhinoRunBajaScript.js"), "Running BajaScript Jasmine tests", true);

    getExecutor().waitToBeEmpty();

    // Assert the test have all passed
    Assert.assertTrue(isTestPassed(), "BajaScript Jasmine Tests Failed");
  }

  protected void run(BOrd ord, boolean lint)
    throws Exception
  {
    // An empty name makes the overload below use the file name.
    run(ord, "", lint);
  }

  /**
   * If nm is empty, the file name is logged instead. When lint is true, the source is checked with
   * JSLint before it runs.
   */
  protected void run(BOrd ord, String nm, boolean lint)
    throws Exception
  {
    BIFile file = (BIFile) ord.get();
    if (nm.length() == 0) nm = file.getFileName();
    System.out.println("*** Loading: " + nm + " ***");
    String src = FileUtil.readString(file);

    if (lint) this.checkWithJsLint(src);
    this.runJs(src, nm);
  }
//endregion Private/Protected Methods

//region Fields
  private static final Log log = Log.getLog("bajascript.test");

  private static final String hostName = "localhost";
  /**
   * Box frames are posted to localhost on this port.
   */
  private static final int httpPort = 2412;
  /**
   * Static, but replaced on every beforeMethod.
   */
  private static BoxFrameSender boxFrameSender;

  protected String testDir;
  protected String jsTestDir;
  protected String envDir;
  protected BFolder testFolder;

  private BTest.TestStationHandler station;
//endregion Fields

}
