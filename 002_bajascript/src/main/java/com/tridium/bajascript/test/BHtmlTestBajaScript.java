/*
 * Web view that renders a Velocity template for running the BajaScript test scripts in a browser.
 * While building its context, it copies the test file names from BTestBajaScript and turns each
 * one into a URL path. In debug mode the path points under the Baja home; otherwise it points at
 * the module's rc/js folder. The finished array is stored as "testFiles" for the template.
 */
package com.tridium.bajascript.test;

import com.tridium.bajascript.util.BajaScriptUtil;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.velocity.BVelocityView;
import javax.baja.web.BIWebProfile;
import javax.baja.web.WebOp;

import org.apache.velocity.VelocityContext;

/**
 * HTML Test for Baja Script.
 *
 */
public final class BHtmlTestBajaScript
  extends BVelocityView
{

//region Properties
//endregion Properties

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHtmlTestBajaScript.class);

//region Construction
//endregion Construction

//region Test Setup Methods
//endregion Test Setup Methods

//region Public Methods
//endregion Public Methods

//region Private/Protected Methods

  public BOrd getTemplateFileOrd(WebOp op)
  {
    return ord;
  }

  @Override
  protected boolean useProfile(BIWebProfile profile, WebOp op) throws InvalidProfileException
  {
    return false;
  }

  protected void initVelocityContext(VelocityContext context, WebOp op, BIWebProfile profile)
    throws Exception
  {
    // Cloned because getTestFiles returns the shared static array, and rewriting its entries in
    // place would change it for every later caller.
    String[] files = BTestBajaScript.getTestFiles().clone();

    if (BajaScriptUtil.isDebug())
    {
      for (int i = 0; i < files.length; i++)
      {
        files[i] = "/" + BajaScriptUtil.createDebugPath("/com/tridium/bajascript/test/rc/js/" + files[i], "debugFile" + bajaHomePathForOrd + "util/testBajaScript");
      }
    }
    else
    {
      for (int i = 0; i < files.length; i++)
      {
        // For example, "sysTest.js" becomes
        // "/module/testBajaScript/com/tridium/bajascript/test/rc/js/sysTest.js".
        files[i] = "/module/testBajaScript/com/tridium/bajascript/test/rc/js/" + files[i];
      }
    }

    context.put("testFiles", files);
  }
  private static final BOrd ord = BOrd.make("module://testBajaScript/com/tridium/bajascript/test/rc/browserTest.vm");
  public static final BHtmlTestBajaScript INSTANCE = new BHtmlTestBajaScript();
  public static final String bajaHomePath = Sys.getBajaHome().getParent().toString();
  /**
   * Backslashes become forward slashes and the path is wrapped in slashes, so a parent of
   * C:\niagara gives "/C:/niagara/".
   */
  public static final String bajaHomePathForOrd = "/" + bajaHomePath.replace('\\', '/') + "/";
}
