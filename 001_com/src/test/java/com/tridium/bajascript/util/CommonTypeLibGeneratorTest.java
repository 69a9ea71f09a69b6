/*
 * Runs CommonTypeLibGenerator in child JVMs through Fork, because the generator ends the process,
 * and checks the JavaScript registry it writes. The main method here is a helper entry point: it
 * overwrites the first common type and then delegates, so a test can feed the generator any spec.
 * The output is checked by cutting the JSON string literal out of the baja.$ctypes assignment and
 * unescaping its quotes.
 */
package com.tridium.bajascript.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotEquals;
import static org.testng.Assert.assertTrue;

import com.tridium.box.typenode.CommonTypes;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.testng.annotations.Test;

public class CommonTypeLibGeneratorTest
{
  /** Runs the generator with one common type replaced: args are the file, then the type spec. */
  public static void main(String[] args) throws Exception
  {
    // This change to the shared array only affects the child JVM that Fork started. args[0] alone
    // is passed on as the output file.
    CommonTypes.commonTypes[0] = args[1];
    CommonTypeLibGenerator.main(new String[] { args[0] });
  }

  @Test
  public void writesTheRegistryOfTheCommonTypes() throws Exception
  {
    File out = File.createTempFile("ctypes", ".js");
    Fork.run(CommonTypeLibGenerator.class.getName(), out.getPath());
    assertEquals(Fork.exit, 0, Fork.output);
    String js = Files.readString(out.toPath());
    assertTrue(js.startsWith("// Copyright"), js);
    // 14 is the length of "baja.$ctypes='", so the substring starts at the JSON. The escaped
    // quotes must be restored before it will parse.
    String json = js.substring(js.indexOf("baja.$ctypes='") + 14, js.lastIndexOf("';}());")).replace("\\\"", "\"");
    JSONObject registry = new JSONObject(json);
    // Each entry maps a spec to an object whose p is its super type, for example baja:Double to
    // baja:Number.
    assertEquals(registry.getJSONObject("baja:Folder").getString("p"), "baja:Component");
    assertEquals(registry.getJSONObject("baja:Double").getString("p"), "baja:Number");
    for (String spec : CommonTypes.commonTypes) assertTrue(registry.has(spec), spec);
  }

  @Test
  public void refusesAMissingFileAndInvalidCommonTypes() throws Exception
  {
    // With no arguments the generator must exit non-zero and ask for a file.
    Fork.run(CommonTypeLibGenerator.class.getName());
    assertNotEquals(Fork.exit, 0);
    assertTrue(Fork.output.contains("Please specify a file"), Fork.output);

    File out = File.createTempFile("ctypes", ".js");
    // baja:StatusNumeric in the first slot must make the run fail with that message.
    Fork.run(getClass().getName(), out.getPath(), "baja:StatusNumeric");
    assertNotEquals(Fork.exit, 0);
    assertTrue(Fork.output.contains("Invalid Common Type: baja:StatusNumeric"), Fork.output);
  }

  @Test
  public void acceptsAConcreteFrozenEnum() throws Exception
  {
    File out = File.createTempFile("ctypes", ".js");
    // baja:Weekday, a concrete frozen enum, must be accepted and appear in the output.
    Fork.run(getClass().getName(), out.getPath(), "baja:Weekday");
    assertEquals(Fork.exit, 0, Fork.output);
    assertTrue(Files.readString(out.toPath()).contains("baja:Weekday"));
  }
}
