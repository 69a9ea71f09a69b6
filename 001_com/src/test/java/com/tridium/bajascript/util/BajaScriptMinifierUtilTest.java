/*
 * Checks the minifier by building a temporary tree of one-line scripts, each of which pushes its
 * own quoted name, and then reading the combined output back. layout() writes the core sources and
 * browser.js under fw/, next to a home folder that serves as baja.home. assertInOrder() checks
 * that the names appear in FILES order, then the extra script, all on one line. One test calls
 * minify directly, including a failing run once a source is gone. The other runs main in a
 * separate JVM through Fork.
 */
package com.tridium.bajascript.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import java.io.File;
import java.nio.file.Files;

import org.testng.annotations.Test;

public class BajaScriptMinifierUtilTest
{
  /**
   * The output must keep this order. json2 is the only name stored under the js module rather than
   * bajaScript.
   */
  private static final String[] FILES = { "sys", "comm", "ctypes", "json2", "obj", "nav", "comp", "bson", "boxcs", "ord", "coll", "virt" };

  /** Lays out the inputs where the minifier looks for them: beside baja home, under fw/. */
  private static File layout() throws Exception
  {
    File root = Files.createTempDirectory("r3").toFile(), src = new File(root, "fw/bajaScript/src/com/tridium/bajascript");
    new File(root, "home").mkdirs();
    src.mkdirs();
    new File(root, "fw/js/src/com/tridium/js/ext/json").mkdirs();
    for (String f : FILES)
    {
      // Each file holds nothing but a push of its own quoted name, so indexOf on that quoted name
      // finds where the file landed in the output.
      File dir = f.equals("json2") ? new File(root, "fw/js/src/com/tridium/js/ext/json") : src;
      Files.writeString(new File(dir, f + ".js").toPath(), "window.loaded.push( \"" + f + "\" );\n");
    }
    Files.writeString(new File(src, "browser.js").toPath(), "window.loaded.push( \"browser\" );\n");
    return root;
  }

  private static void assertInOrder(String js, String last)
  {
    int at = -1;
    // Each name must sit strictly after the one before it. A missing name gives -1, which fails
    // against the previous index; for the first name that is the starting -1.
    for (String f : FILES) { int i = js.indexOf('"' + f + '"'); assertTrue(i > at, f + " in " + js); at = i; }
    assertTrue(js.indexOf(last) > at, js);
    // split drops trailing empty strings, so one trailing newline is allowed but any newline
    // between scripts gives a length above 1.
    assertEquals(js.split("\n").length, 1, js);
  }

  @Test
  public void minifiesTheInputsInOrder() throws Exception
  {
    File root = layout(), out = new File(root, "out.js"), browser = new File(root, "test.js");
    Files.writeString(browser.toPath(), "window.loaded.push( \"test\" );");
    // minify finds fw/ relative to this property, so it must be set in this JVM before the call.
    System.setProperty("baja.home", new File(root, "home").getPath());
    BajaScriptMinifierUtil.minify(out.getPath(), browser.getPath());
    assertInOrder(Files.readString(out.toPath()), "\"test\"");

    // With coll.js deleted, a second minify into the same output must throw instead of writing a
    // shorter file.
    new File(root, "fw/bajaScript/src/com/tridium/bajascript/coll.js").delete();
    expectThrows(Exception.class, () -> BajaScriptMinifierUtil.minify(out.getPath(), browser.getPath()));
  }

  @Test
  public void mainWritesBsMinJsBesideTheSources() throws Exception
  {
    File root = layout();
    // main takes no arguments here and writes bs.min.js into the bajaScript source folder, ending
    // with browser.js instead of a given script.
    Fork.run("-Dbaja.home=" + new File(root, "home"), BajaScriptMinifierUtil.class.getName());
    assertEquals(Fork.exit, 0, Fork.output);
    assertInOrder(Files.readString(new File(root, "fw/bajaScript/src/com/tridium/bajascript/bs.min.js").toPath()), "\"browser\"");
  }
}
