package com.tridium.bajascript.tutorials;

import com.tridium.file.types.bog.BBogFile;
import com.tridium.sys.transfer.TransferStrategy;

import javax.baja.bajascript.BBajaScriptWebApp;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.space.Mark;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;
import javax.baja.util.Version;
import javax.baja.web.app.mobile.BIMobileWebApp;

/**
 * BBajaScriptTutorialsApp is the entry point to the BajaScript Tutorials web app
 */
public final class BBajaScriptTutorialsApp
  extends BBajaScriptWebApp
  implements BIMobileWebApp
{
////////////////////////////////////////////////////////////////
// Topics
////////////////////////////////////////////////////////////////


  public final void fireMessage(BString data) { fire(message, data, null); }
  public static final Topic message = newTopic(0, null);

////////////////////////////////////////////////////////////////
// Object
////////////////////////////////////////////////////////////////

  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBajaScriptTutorialsApp.class);

////////////////////////////////////////////////////////////////
// Icon
////////////////////////////////////////////////////////////////

  public BIcon getIcon() { return icon; }
  private static final BIcon icon = BIcon.std("console.png");  

  private static final BIcon appIcon = BIcon.make("module://testBajaScript/com/tridium/bajascript/tutorials/rc/images/tutorialsApp.png"); 

  private static final Log log = Log.getLog("testBajaScript"); 

////////////////////////////////////////////////////////////////
// BAbstractService
////////////////////////////////////////////////////////////////
  public void serviceStarted() throws Exception
  {
    BComponent app = null;
    boolean copyBogFile = false;
    BOrd bogOrd = BOrd.make("module://testBajaScript/com/tridium/bajascript/tutorials/rc/BajaScriptTutorials.bog");
    /*
     * The BOG file holds the BajaScript tutorials component.  The following
     * logic copies it into the Station if it is missing there or older than
     * the version in the BOG file.
     */
    
    // Read the bog file to get the version information for the content of the BOG file.
    BBogFile bogFile = (BBogFile)bogOrd.get();
    // Reading the BOG sits outside the try below, so a missing or unreadable BOG file makes
    // serviceStarted throw.
    Mark mark = bogFile.readComponents();

    try
    {
      // Look up the tutorials component in the local Station
      app = (BComponent)BOrd.make("station:|slot:/BajaScriptTutorials").get();
      // A station component that is missing or has no readable "version" throws into the catch
      // below, which causes a fresh copy.
      Version modVersion = new Version(app.get("version").toString());
      // Only the first component read from the BOG is checked for its version.
      Version compVersion = new Version(mark.getValues()[0].asComponent().get("version").toString());

      // If the app in the local Station is older than this version, remove it.
      if (modVersion.compareTo(compVersion) < 0)
      {
        Sys.getStation().remove(app);
        copyBogFile = true;
      }
    }
    catch (Exception ignore)
    {
      // the component could not be resolved or read from the Station, so copy it again
      copyBogFile = true;
    }
    
    // Copy the BOG file contents into the local Station
    if (copyBogFile)
    {
      try
      {
        BComponent parent = new BComponent();
        parent.add("exact", BBoolean.TRUE);
        TransferStrategy strategy = TransferStrategy.make(16, 
              mark, Sys.getStation(), parent, null);
        strategy.transfer();
      }
      catch (Exception e)
      {
        // Copy failures are logged but not rethrown, so the service still starts without the
        // tutorials component.
        log.error("Could not copy BajaScriptTutorials BOG file to local Station", e);
      }
    }
      
    
  }
  
////////////////////////////////////////////////////////////////
// BIMobileWebApp
////////////////////////////////////////////////////////////////
                                                      
  public String getAppDisplayName(Context cx) 
  {
    // The display name is the module lexicon entry "tutorialsApp", localized for cx.
    return Lexicon.make(BBajaScriptTutorialsApp.TYPE.getModule(), cx).get("tutorialsApp");
  }
  
  public BIcon getAppDisplayIcon() { return appIcon; }

}
