/*
 * Starts the test station before each test and releases it afterwards, then drives it over HTTP on
 * localhost:2412 through http(), which stores the response code in the static status field. The
 * tests cover the /box/ endpoint, the tutorials app service, the home page, the tutorial and
 * console views, the browser test page, and the console server-side handler reached through
 * console(). The station, services and app fields are set in start() and belong to the current
 * test. bajaScript.debug and siteMode are cleared only after the class, while presentMode is
 * cleared inside the test that sets it.
 */
package com.tridium.bajascript.tutorials;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotSame;
import static org.testng.Assert.assertSame;
import static org.testng.Assert.assertTrue;

import com.tridium.bajascript.test.BTestBajaScript;
import com.tridium.box.BBoxService;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.test.BTest;
import javax.baja.util.BServiceContainer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.testng.annotations.AfterClass;
import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

/** The test station, started as the README starts it, and its pages over HTTP. */
public class StationTest
{
  /**
   * Holds the response code of the most recent http() call, so it must be read right after that
   * call.
   */
  static int status;

  /** GET, or POST when body is given; answers the page text and sets status. */
  static String http(String path, String body) throws Exception
  {
    HttpURLConnection c = (HttpURLConnection)new URL("http://localhost:2412" + path).openConnection();
    // A non-null body turns the request into a POST carrying the UTF-8 bytes. A null body leaves
    // it a GET.
    if (body != null) { c.setDoOutput(true); c.getOutputStream().write(body.getBytes("UTF-8")); }
    status = c.getResponseCode();
    // For codes of 400 and above the text comes from the error stream, so a 404 or 503 page is
    // returned and checked through status instead of surfacing as an IOException.
    try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) { return new String(in.readAllBytes(), "UTF-8"); }
  }

  @BeforeMethod
  public void start() throws Exception
  {
    // The services are looked up only after startStation, from the running station.
    station = BTest.createTestStation(BOrd.make("module://testBajaScript/com/tridium/bajascript/test/rc/BajaScriptTestStation.xml"));
    station.startStation();
    services = (BServiceContainer)Sys.getService(BServiceContainer.TYPE);
    app = (BBajaScriptTutorialsApp)Sys.getService(BBajaScriptTutorialsApp.TYPE);
  }

  @AfterMethod(alwaysRun = true)
  public void release() { station.releaseStation(); }

  @AfterClass(alwaysRun = true)
  public void clearProperties() { System.clearProperty("bajaScript.debug"); System.clearProperty("testBajaScript.siteMode"); }

  @Test
  public void theWebAppAddsOneBoxService() throws Exception
  {
    BComponent box = Sys.getService(BBoxService.TYPE);
    assertSame(box.getParent(), services);
    // A load of the version slot answers the encoded string under r, with its type in t and its
    // text in v.
    assertEquals(http("/box/", "{\"m\":[{\"c\":\"load\",\"o\":\"station:|slot:/BajaScriptTutorials/version\"}]}"), "{\"m\":[{\"r\":{\"t\":\"baja:String\",\"v\":\"1.0\"}}]}");
    // After this call the container must still hold three child components, which is how the test
    // checks that no second box service was added.
    app.fw(15, null, null, null, null);
    assertEquals(services.getChildComponents().length, 3);
    assertTrue(java.util.List.of(app.getRequiredServices()).contains(BBoxService.TYPE));

    // With the box service removed, even an empty frame posted to /box/ must give 404.
    services.remove(box);
    http("/box/", "{\"m\":[]}");
    assertEquals(status, 404);
  }

  @Test
  public void theTutorialsAppCopiesAMissingOrOlderTutorials() throws Exception
  {
    BComponent tutorials = (BComponent)BOrd.make("station:|slot:/BajaScriptTutorials").get();
    assertEquals(tutorials.get("version").toString(), "1.0");
    // When the version is already 1.0, serviceStarted must keep the very same component instance.
    app.serviceStarted();
    assertSame(BOrd.make("station:|slot:/BajaScriptTutorials").get(), tutorials);

    // Lowering the version to 0.9 makes serviceStarted put a fresh copy at the same ord, back at
    // version 1.0.
    tutorials.set("version", BString.make("0.9"));
    app.serviceStarted();
    BComponent copy = (BComponent)BOrd.make("station:|slot:/BajaScriptTutorials").get();
    assertNotSame(copy, tutorials);
    assertEquals(copy.get("version").toString(), "1.0");
  }

  @Test
  public void theHomePageListsTheApp() throws Exception
  {
    String page = http("/", null);
    assertTrue(page.contains("<img src=\"/module/testBajaScript/com/tridium/bajascript/tutorials/rc/images/tutorialsApp.png\"> BajaScript Tutorials"), page);
    http("/module/testBajaScript/com/tridium/bajascript/tutorials/rc/images/tutorialsApp.png", null);
    assertEquals(status, 200);
  }

  @Test
  public void theTutorialViewsRenderWhileTheAppIsThere() throws Exception
  {
    String intro = http("/view/testBajaScript:BajaScriptIntroTutorialsAppView", null);
    String started = http("/view/testBajaScript:BajaScriptStartedTutorialsAppView", null);
    // Both views load the minified script, and their pages must differ.
    assertTrue(intro.contains("bs.min.js") && started.contains("bs.min.js") && !intro.equals(started));
    // siteMode must change the intro page and presentMode the console page. presentMode is cleared
    // at once because the @AfterClass hook does not clear it.
    System.setProperty("testBajaScript.siteMode", "true");
    assertTrue(!http("/view/testBajaScript:BajaScriptIntroTutorialsAppView", null).equals(intro));
    String console = http("/view/testBajaScript:BajaScriptConsoleAppView", null);
    System.setProperty("testBajaScript.presentMode", "true");
    assertTrue(!http("/view/testBajaScript:BajaScriptConsoleAppView", null).equals(console));
    System.clearProperty("testBajaScript.presentMode");

    // With the app service gone, every view must answer 503. The loop rebuilds the view names:
    // Console gives BajaScriptConsoleAppView, and the others give
    // BajaScript<name>TutorialsAppView.
    services.remove(app);
    for (String view : new String[] { "Intro", "Started", "Console" })
    {
      http("/view/testBajaScript:BajaScript" + view + (view.equals("Console") ? "AppView" : "TutorialsAppView"), null);
      assertEquals(status, 503, view);
    }
  }

  @Test
  public void theBrowserTestPageLoadsEachSpec() throws Exception
  {
    String page = http("/view/testBajaScript:HtmlTestBajaScript", null);
    // Each spec named by BTestBajaScript must be linked from rc/js in release mode. In debug mode
    // the page must use /debugFile/ paths into the module's src folder under util/.
    for (String spec : BTestBajaScript.getTestFiles())
      assertTrue(page.contains("/module/testBajaScript/com/tridium/bajascript/test/rc/js/" + spec), spec);
    System.setProperty("bajaScript.debug", "true");
    page = http("/view/testBajaScript:HtmlTestBajaScript", null);
    assertTrue(page.contains("/debugFile/") && page.contains("/util/testBajaScript/src/com/tridium/bajascript/test/rc/js/virtTest.js"), page);
  }

  /** A console call as console.vm makes it; answers the result text, or "error: " and the error. */
  static String console(String method, String value) throws Exception
  {
    // Builds the message exactly as the console page sends it. v is added only for methods that
    // take a value, and it is wrapped as a baja:String.
    JSONObject m = new JSONObject().put("c", "ssc").put("o", "station:|slot:/BajaScriptTutorials").put("t", "testBajaScript:ConsoleServerSideHandler").put("n", method);
    if (value != null) m.put("v", new JSONObject().put("t", "baja:String").put("v", value));
    JSONObject answer = new JSONObject(http("/box/", new JSONObject().put("m", new JSONArray().put(m)).toString())).getJSONArray("m").getJSONObject(0);
    // A failed call comes back with e holding the message. A successful one has r holding the
    // encoded string, whose v is returned.
    return answer.has("e") ? "error: " + answer.getString("e") : answer.getJSONObject("r").getString("v");
  }

  @Test
  public void theConsoleListsLoadsAndSavesCode() throws Exception
  {
    // The example names come back joined by | in this order, with 10batch last.
    assertEquals(console("findExampleFiles", null), "1hello|2resolveOrd|3serverSideCall|10batch");
    String hello = console("loadExampleFile", "1hello");
    assertTrue(hello.contains("baja.outln"), hello);

    // saveUserFile answers the name it stored the code under, and loadUserFile accepts that name.
    String name = console("saveUserFile", "baja.outln(1);");
    assertEquals(console("loadUserFile", name), "baja.outln(1);");
    String ord = "module://testBajaScript/com/tridium/bajascript/tutorials/rc/js/src/examples/1hello.js";
    // loadUserFile also takes a URL-encoded module ord and answers the same text as
    // loadExampleFile.
    assertEquals(console("loadUserFile", URLEncoder.encode(ord, "UTF-8")), hello);

    // A .js file placed in station home cannot be reached as ../outside; it is reported as
    // missing, just like an unknown name. An ord with a file part appended after the module ord is
    // refused as not a module file.
    java.nio.file.Files.writeString(new java.io.File(Sys.getStationHome(), "outside.js").toPath(), "secret");
    assertEquals(console("loadUserFile", "../outside"), "error: User file does not exist: ../outside");
    assertEquals(console("loadUserFile", "nope"), "error: User file does not exist: nope");
    assertEquals(console("loadUserFile", URLEncoder.encode(ord + "|file:/etc/hosts", "UTF-8")), "error: Not a module file: " + ord + "|file:/etc/hosts");
  }

  /**
   * Set by start() for each test and used after the station starts.
   */
  private BTest.TestStationHandler station;
  private BServiceContainer services;
  private BBajaScriptTutorialsApp app;
}
