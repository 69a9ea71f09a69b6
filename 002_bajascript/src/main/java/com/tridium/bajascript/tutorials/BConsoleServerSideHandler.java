/*
 * Server-side calls for the tutorials console. They read example scripts from a module directory,
 * list them in numeric order, and read and write user scripts kept as .js files under the station
 * home. Names pass without the .js suffix both ways. saveUserFile returns a name that loadUserFile
 * accepts, and findExampleFiles returns names that loadExampleFile accepts. Module paths go
 * through moduleOrd, which accepts only a single module query.
 */
package com.tridium.bajascript.tutorials;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.Comparator;

import javax.baja.box.BIServerSideCallHandler;
import javax.baja.file.BIDirectory;
import javax.baja.file.BIFile;
import javax.baja.file.FileUtil;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdQuery;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BUuid;
import javax.baja.util.SortUtil;
import javax.baja.util.TextUtil;

public final class BConsoleServerSideHandler
  extends BObject
  implements BIServerSideCallHandler
{

  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConsoleServerSideHandler.class);

////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

  public BConsoleServerSideHandler()
  {
  }

////////////////////////////////////////////////////////////////
// Server side calls
////////////////////////////////////////////////////////////////
  
  public BValue loadExampleFile(BComponent invoker, BValue arg, Context cx)
    throws Exception
  {
    // An argument of intro reads intro.js from the examples directory; moduleOrd rejects text that
    // does not parse as one module query.
    String path = exampleSrc + "/" + arg.toString() + ".js";
    BIFile exampleFile = (BIFile)moduleOrd(path).get(invoker);
    return BString.make(FileUtil.readString(exampleFile));
  }
  
  public BValue loadUserFile(BComponent invoker, BValue arg, Context cx) throws Exception
  {
    /*
     *  If the caller requests a file that starts with "module", then treat it
     *  as a URL encoded ord.  Otherwise assume it's in the BsTutorialsUserCodeDir
     *  directory under the Station home.
     */
    String fileName = arg.toString();
    // Only names starting with module take this branch; they are URL-decoded as UTF-8 before
    // moduleOrd checks them.
    if (fileName.indexOf("module") == 0)
    {
      final String path = URLDecoder.decode(fileName, "UTF-8");
      BIFile userFile = (BIFile)moduleOrd(path).get(invoker);
      return BString.make(FileUtil.readString(userFile));
    }
    else
    {
      File userDir = new File(Sys.getStationHome(), userDirName);
      if (!userDir.exists())
      {
        throw new Exception("User directory does not exist");
      }
      // The name gets .js appended; the canonical-parent check below rejects any name whose
      // resolved file is not directly inside the user directory.
      File userFile = new File(userDir, fileName + ".js");
      // only files directly inside the user directory may be read
      if (!userDir.getCanonicalFile().equals(userFile.getCanonicalFile().getParentFile()))
      {
        throw new Exception("User file does not exist: " + fileName);
      }
      if (!userFile.exists())
      {
        throw new Exception("User file does not exist: " + fileName);
      }
      return BString.make(FileUtil.readString(userFile));
    }
  }

  // an ord made of a single module query
  private static BOrd moduleOrd(String path) throws Exception
  {
    BOrd ord = BOrd.make(path);
    OrdQuery[] queries = ord.parse();
    // Rejects an ord that chains further queries after the module part, and a single query of any
    // other scheme.
    if (queries.length != 1 || !"module".equals(queries[0].getScheme()))
    {
      throw new Exception("Not a module file: " + path);
    }
    return ord;
  }

  public BValue saveUserFile(BComponent invoker, BValue arg, Context cx) 
    throws Exception
  {
    String content = arg.toString();
    // create a file in the Station's BsTutorialsUserCodeDir directory (create the dir if necessary)
    File userDir = new File(Sys.getStationHome(), userDirName); 
    if (!userDir.exists())
    {
      // mkdir creates only the last directory level.
      userDir.mkdir();
    }
    // A fresh compact UUID names the file, with '*' and '$' replaced by 0 and 1; that name is what
    // the caller gets back.
    String fileName = BUuid.make().toCompactString();
    fileName = fileName.replace('*', '0');
    fileName = fileName.replace('$', '1');
    File userFile = new File(userDir, fileName + ".js");
    // A clash with an existing file replaces it rather than failing.
    if (userFile.exists())
    {
      userFile.delete();
    }
    userFile.createNewFile();
    FileOutputStream userFileStream = null;
    try
    {
      userFileStream = new FileOutputStream(userFile);
      // Written as UTF-8 bytes; the finally block flushes and closes the stream even when the
      // write throws.
      userFileStream.write(content.getBytes("UTF-8"));
    }
    finally
    {
      if (userFileStream != null)
      {
        userFileStream.flush();
        userFileStream.close();
      }
    }
    return BString.make(fileName);
  } 

  /**
   * String.valueOf turns a null argument into null, and data Bob yields Hi Bob! BajaScript
   * rocks!!!
   */
  public BValue hello(BComponent target, final BValue data, final Context c) throws Exception
  {
    String s = String.valueOf(data);
    s = "Hi " + s + "! BajaScript rocks!!!";
    return BString.make(s);
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

    private static final String exampleSrc = "module://testBajaScript/com/tridium/bajascript/tutorials/rc/js/src/examples";
    
    /**
     * Resolved under the station home by both user-file calls.
     */
    private static final String userDirName = "BsTutorialsUserCodeDir";   

  public BValue findExampleFiles(BComponent target, final Context c) throws Exception
  {
    StringBuffer result = new StringBuffer();
    final BIDirectory exampleDir = (BIDirectory)BOrd.make(exampleSrc).get(target);
    final BIFile[] files = exampleDir.listFiles();
    // Orders by numeric prefix, so 2-a.js comes before 10-b.js, the reverse of plain name order.
    SortUtil.sort(files, files, comparator);
    for (int i = 0; i < files.length; i++)
    {
      if (i > 0)
      {
        result.append("|");
      }
      // Joined with a pipe and stripped of .js, e.g. 1-a.js and 2-b.js give 1-a|2-b; an empty
      // directory gives an empty string.
      result.append(TextUtil.replace(files[i].getFileName(), ".js", ""));
    }
    return BString.make(result.toString());
  }

  private static final Comparator comparator = new Comp(); 
  
  private final static class Comp
    implements Comparator
  {
    public final int compare(Object a, Object b) 
    {
      int aIndex = getIndex((BIFile)a);
      int bIndex = getIndex((BIFile)b);
      if (aIndex > bIndex)
      {
        return 1;
      }
      if (aIndex == bIndex)
      {
        return 0;
      }
      return -1;
    }
    
    // leading digits of the file name, or 0 if there are none
    private final static int getIndex(final BIFile file)
    {
      StringBuffer result = new StringBuffer();
      char[] chars = file.getFileName().toCharArray();
      for (int i = 0; i < chars.length; i++)
      {
        // Stops at the first non-digit, so 12ab.js yields 12.
        if (!(chars[i] == '0' || chars[i] == '1' || chars[i] == '2' || chars[i] == '3' || 
            chars[i] == '4' || chars[i] == '5' || chars[i] == '6' || chars[i] == '7' ||
            chars[i] == '8' || chars[i] == '9'))
        {
          break;
        }
        result.append(chars[i]);
      }
      if (result.length() == 0)
      {
        // A name with no leading digits counts as 0, sorting ahead of numbered files.
        result.append("0");
      }
      // A digit run too long for an int makes parseInt throw NumberFormatException.
      return Integer.parseInt(result.toString());
    }
  }
}
