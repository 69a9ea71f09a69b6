package javax.baja.bajascript;

import com.tridium.box.BBoxService;

import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BServiceContainer;
import javax.baja.web.app.BWebApp;

/**
 * BBajaScriptWebApp is the base class for
 * BajaScript web apps.
 */
public abstract class BBajaScriptWebApp
    extends BWebApp
    implements BIBajaScriptWebApp
{

  public static final Type TYPE = Sys.loadType(BBajaScriptWebApp.class);

  public Type getType() { return TYPE; }

  public Object fw(int slot,Object a,Object b,Object c,Object d)
  {
    // 15 is the service started framework call
    if (slot == 15) fwServiceStarted();
    // Always forwards to the superclass, so slot 15 still gets the default handling.
    return super.fw(slot,a,b,c,d);
  }

  /**
   * Adds a BoxService to the service container
   * if the station doesn't have one yet.
   */
  private final void fwServiceStarted()
  {
    try
    {
      // Only whether this lookup throws matters; the returned service is unused.
      Sys.getService(BBoxService.TYPE);
    }
    catch(ServiceNotFoundException e)
    {
      // Failures while adding never escape the service-started call.
      try
      {
        ((BServiceContainer)Sys.getService(BServiceContainer.TYPE)).add("BoxService", new BBoxService());
      }
      catch(Throwable t) {}
    }
  }

  /**
   * Adds the box service to the required services.
   */
  public Type[] getRequiredServices()
  {
    // Keeps the inherited required services and adds this one.
    return append(super.getRequiredServices(), BBoxService.TYPE);
  }

}
