/*
 * Checks that BajaScriptUtil switches between the minified module script and the separate debug
 * source files according to the bajaScript.debug system property. The property is read again on
 * each call. The @AfterMethod hook clears it, so every test starts in release mode.
 */
package com.tridium.bajascript.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;

import org.testng.annotations.AfterMethod;
import org.testng.annotations.Test;

public class BajaScriptUtilTest
{
  @AfterMethod
  public void release() { System.clearProperty("bajaScript.debug"); }

  @Test
  public void releaseAndDebugFilesFollowTheProperty()
  {
    // Debug ords and URLs are built from the parent of baja home. Backslashes are turned to
    // slashes so the expected strings also match on Windows.
    String home = Sys.getBajaHome().getParent().replace('\\', '/');
    assertEquals(BajaScriptUtil.getBsHtml(), BajaScriptUtil.getMiniBsHtml());
    assertTrue(BajaScriptUtil.getBsHtml().contains("src='/module/bajaScript/com/tridium/bajascript/bs.min.js'"));
    BOrd[] files = BajaScriptUtil.getBsFiles();
    assertEquals(files.length, 12);
    assertEquals(files[3].toString(), "module://js/com/tridium/js/ext/json/json2.js");

    // Upper-case TRUE leaves the release ords unchanged. Only the lower-case value below switches
    // to debug files.
    System.setProperty("bajaScript.debug", "TRUE");
    assertEquals(BajaScriptUtil.getBsFiles(), files);

    System.setProperty("bajaScript.debug", "true");
    assertEquals(BajaScriptUtil.getBsHtml(), BajaScriptUtil.getFullDebugBsHtml());
    assertTrue(BajaScriptUtil.getBsHtml().contains("src='/debugFile/" + home + "/fw/bajaScript/src/com/tridium/bajascript/virt.js'"));
    assertEquals(BajaScriptUtil.getBsFiles()[0].toString(), "file:/" + home + "/fw/bajaScript/src/com/tridium/bajascript/sys.js");
    BOrd[] browser = BajaScriptUtil.getBrowserBsFiles();
    // The browser list is the twelve core files with browser.js appended as element 12.
    assertEquals(browser.length, 13);
    assertEquals(browser[12].toString(), "file:/" + home + "/fw/bajaScript/src/com/tridium/bajascript/browser.js");

    // Once the property is cleared, browser.js comes back as a module ord.
    System.clearProperty("bajaScript.debug");
    assertEquals(BajaScriptUtil.getBrowserBsFiles()[12].toString(), "module://bajaScript/com/tridium/bajascript/browser.js");
  }

  @Test
  public void createDebugPathPutsSrcAfterTheModule()
  {
    // The first path segment is kept as the module folder and src is inserted after it:
    // "bajaScript/com/a.js" with "/p/" gives "/p/bajaScript/src/com/a.js". A path with no slash
    // throws.
    assertEquals(BajaScriptUtil.createDebugPath("bajaScript/com/a.js", "/p/"), "/p/bajaScript/src/com/a.js");
    expectThrows(StringIndexOutOfBoundsException.class, () -> BajaScriptUtil.createDebugPath("a.js", "/p/"));
  }
}
