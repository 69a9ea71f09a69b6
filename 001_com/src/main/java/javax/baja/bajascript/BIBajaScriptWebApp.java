package javax.baja.bajascript;

import javax.baja.sys.Type;
import javax.baja.web.app.BIWebApp;

/**
 * BIBajaScriptWebApp is the base interface for
 * BajaScript web apps.
 */
public interface BIBajaScriptWebApp
    extends BIWebApp
{

  /**
   * Set through the loader, which resolves this interface from its array class name.
   */
  Type TYPE = BIBajaScriptWebAppLoader.initType();

}
