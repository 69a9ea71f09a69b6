/*
 * A concrete tutorial view that only names its inner template. The base class wraps it in the
 * shared outer template, adds the site-mode flag and reports operational state.
 */
package com.tridium.bajascript.tutorials;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBajaScriptIntroTutorialsAppView
  extends BAbstractBajaScriptTutorialsAppView
{
  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBajaScriptIntroTutorialsAppView.class);

  protected final BOrd getViewTemplateFileOrd() { return ord; } 
  private static final BOrd ord = BOrd.make("module://testBajaScript/com/tridium/bajascript/tutorials/rc/intro.vm");
  
  public static final BBajaScriptIntroTutorialsAppView INSTANCE = new BBajaScriptIntroTutorialsAppView();
  
  public BBajaScriptIntroTutorialsAppView() {} 
}
