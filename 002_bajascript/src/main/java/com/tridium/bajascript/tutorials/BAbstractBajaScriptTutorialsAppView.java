/*
 * Base for tutorial views that share one outer Velocity template. Every request gets that same
 * template. initVelocityContext puts the subclass's own template ord and a site-mode flag into the
 * context, then calls the subclass hook. Operational state follows the tutorials app.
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

public abstract class BAbstractBajaScriptTutorialsAppView
  extends BVelocityView 
  implements BIMobileWebOperationalView
{
                                   
//////////////////////////////////////////////////////////////////////////
// Constructor
//////////////////////////////////////////////////////////////////////////
  
  protected BAbstractBajaScriptTutorialsAppView() {} 

//////////////////////////////////////////////////
// BVelocityView
//////////////////////////////////////////////////
  
  /**
   * @return true if the {@link BBajaScriptTutorialsApp BajaScriptTutorialsApp} is operational.
   */
  public boolean isOperational(Context cx)
  { 
    // Operational whenever the tutorials app is, so every subclass gives the same answer.
    return MobileWebAppUtil.isAppOperational(BBajaScriptTutorialsApp.TYPE, cx);
  }

  public final BOrd getTemplateFileOrd(WebOp op) { return ord; } 
  private static final BOrd ord = BOrd.make("module://testBajaScript/com/tridium/bajascript/tutorials/rc/profile.vm");
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractBajaScriptTutorialsAppView.class);
  
  protected final boolean useProfile(BIWebProfile profile, WebOp op) throws BVelocityView.InvalidProfileException { return false; }
  
  protected final void initVelocityContext(VelocityContext cx, WebOp op, BIWebProfile profile)
    throws Exception 
  {
    // The ord from the subclass goes under the key viewTemplate, beside the fixed outer template
    // that getTemplateFileOrd returns.
    cx.put("viewTemplate", getViewTemplateFileOrd());
    // True only when the system property is exactly the lowercase string true; an unset property
    // or any other value, such as TRUE, gives false.
    cx.put("siteMode", new Boolean(System.getProperty("testBajaScript.siteMode", "false").equals("true")));
    // The hook runs last, so a subclass can read or replace the two entries put above.
    doInitVelocityContext(cx, op, profile);
  }
  protected void doInitVelocityContext(VelocityContext cx, WebOp op, BIWebProfile profile) throws Exception {} 
  
  /**
   * Each concrete view names its own template here, and it is read again on every
   * initVelocityContext call.
   */
  protected abstract BOrd getViewTemplateFileOrd();
}
