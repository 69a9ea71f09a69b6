/*
 * A standalone console view. Like the tutorial views, it takes its operational state from the
 * tutorials app and renders one fixed template for every op. Its context carries only a
 * present-mode flag and no inner view template.
 */
package com.tridium.bajascript.tutorials;

import javax.baja.naming.BOrd;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.velocity.BVelocityView;
import javax.baja.web.BIWebProfile;
import javax.baja.web.WebOp;
import javax.baja.web.app.mobile.MobileWebAppUtil;
import javax.baja.web.mobile.BIMobileWebOperationalView;

import org.apache.velocity.VelocityContext;

public final class BBajaScriptConsoleAppView
  extends BVelocityView 
  implements BIMobileWebOperationalView
{
  

  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBajaScriptConsoleAppView.class);
  
  public final boolean isOperational(Context cx)
  { 
    // Same app type as the tutorial views, so they all turn operational together.
    return MobileWebAppUtil.isAppOperational(BBajaScriptTutorialsApp.TYPE, cx);
  }

  public final BOrd getTemplateFileOrd(WebOp op) { return ord; } 
  private static final BOrd ord = BOrd.make("module://testBajaScript/com/tridium/bajascript/tutorials/rc/console.vm");
  
  public static final BBajaScriptConsoleAppView INSTANCE = new BBajaScriptConsoleAppView();
  
  public BBajaScriptConsoleAppView() {} 

  protected final boolean useProfile(BIWebProfile profile, WebOp op) throws BVelocityView.InvalidProfileException { return false; }
  
  
  protected final void initVelocityContext(VelocityContext cx, WebOp op, BIWebProfile profile)
    throws Exception 
  {
    // The only entry added: true just when the system property is exactly true, and false
    // otherwise, including when it is unset.
    cx.put("presentMode", new Boolean(System.getProperty("testBajaScript.presentMode", "false").equals("true")));
  }

}
