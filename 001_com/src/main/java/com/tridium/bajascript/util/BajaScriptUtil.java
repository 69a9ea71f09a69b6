/*
 * Supplies the core BajaScript file list and the HTML script tags that load it, in four forms:
 * separate files or the single minified file, each served either from installed modules via
 * /module/ or from the source tree under the parent of the Baja home via /debugFile/. The system
 * property bajaScript.debug is read afresh on every call and picks between forms. Every list keeps
 * the minifier's file order, with browser.js last.
 */
package com.tridium.bajascript.util;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;

public final class BajaScriptUtil{
  /**
   * Backslashes become forward slashes so Windows paths fit file ords and URLs; for example a
   * parent of C:\home\r3 gives file:/C:/home/r3/fw/... in the ords below.
   */
  private final static String r3Home = Sys.getBajaHome().getParent().toString().replace('\\', '/');
  
  /**
   * Module ords used when debug is off, kept in the same order as the minifier input and the
   * script-tag strings below; browser.js is held separately in coreBsBrowserFile.
   */
  private final static BOrd[] coreBsFiles = {
    BOrd.make("module://bajaScript/com/tridium/bajascript/sys.js"),
    BOrd.make("module://bajaScript/com/tridium/bajascript/comm.js"),
    BOrd.make("module://bajaScript/com/tridium/bajascript/ctypes.js"),
    BOrd.make("module://js/com/tridium/js/ext/json/json2.js"),
    BOrd.make("module://bajaScript/com/tridium/bajascript/obj.js"),
    BOrd.make("module://bajaScript/com/tridium/bajascript/nav.js"),
    BOrd.make("module://bajaScript/com/tridium/bajascript/comp.js"),
    BOrd.make("module://bajaScript/com/tridium/bajascript/bson.js"),
    BOrd.make("module://bajaScript/com/tridium/bajascript/boxcs.js"),
    BOrd.make("module://bajaScript/com/tridium/bajascript/ord.js"),
    BOrd.make("module://bajaScript/com/tridium/bajascript/coll.js"),
    BOrd.make("module://bajaScript/com/tridium/bajascript/virt.js"),
  };
  
  private final static BOrd coreBsBrowserFile = BOrd.make("module://bajaScript/com/tridium/bajascript/browser.js");
  
  /**
   * Same files as coreBsFiles in the same order, but as file ords pointing into the source tree
   * under r3Home.
   */
  private final static BOrd[] coreDebugBsFiles = {
      BOrd.make("file:/" + r3Home + "/fw/bajaScript/src/com/tridium/bajascript/sys.js"),
      BOrd.make("file:/" + r3Home + "/fw/bajaScript/src/com/tridium/bajascript/comm.js"),
      BOrd.make("file:/" + r3Home + "/fw/bajaScript/src/com/tridium/bajascript/ctypes.js"),
      BOrd.make("file:/" + r3Home + "/fw/js/src/com/tridium/js/ext/json/json2.js"),
      BOrd.make("file:/" + r3Home + "/fw/bajaScript/src/com/tridium/bajascript/obj.js"),
      BOrd.make("file:/" + r3Home + "/fw/bajaScript/src/com/tridium/bajascript/nav.js"),
      BOrd.make("file:/" + r3Home + "/fw/bajaScript/src/com/tridium/bajascript/comp.js"),
      BOrd.make("file:/" + r3Home + "/fw/bajaScript/src/com/tridium/bajascript/bson.js"),
      BOrd.make("file:/" + r3Home + "/fw/bajaScript/src/com/tridium/bajascript/boxcs.js"),
      BOrd.make("file:/" + r3Home + "/fw/bajaScript/src/com/tridium/bajascript/ord.js"),
      BOrd.make("file:/" + r3Home + "/fw/bajaScript/src/com/tridium/bajascript/coll.js"),
      BOrd.make("file:/" + r3Home + "/fw/bajaScript/src/com/tridium/bajascript/virt.js"),
    };
  
  private final static BOrd coreDebugBsBrowserFile = BOrd.make("file:/" + r3Home + "/fw/bajaScript/src/com/tridium/bajascript/browser.js");
  
  private final static String miniBsHtml = "<script type='text/javascript' src='/module/bajaScript/com/tridium/bajascript/bs.min.js'></script>\n";
  /**
   * Points at the minified file that the minifier writes into the source tree, served through the
   * /debugFile/ path instead of the module path.
   */
  private final static String debugMiniBsHtml = "<script type='text/javascript' src='/debugFile/" + r3Home + "/fw/bajaScript/src/com/tridium/bajascript/bs.min.js'></script>\n";
  
  /**
   * Each tag after the first is indented by two spaces, and browser.js is the last tag here,
   * whereas the ord arrays keep it apart.
   */
  private final static String bsHtml = 
    "<script type='text/javascript' src='/module/bajaScript/com/tridium/bajascript/sys.js'></script>\n" +
    "  <script type='text/javascript' src='/module/bajaScript/com/tridium/bajascript/comm.js'></script>\n" +
    "  <script type='text/javascript' src='/module/bajaScript/com/tridium/bajascript/ctypes.js'></script>\n" +
    "  <script type='text/javascript' src='/module/js/com/tridium/js/ext/json/json2.js'></script>\n" +
    "  <script type='text/javascript' src='/module/bajaScript/com/tridium/bajascript/obj.js'></script>\n" +
    "  <script type='text/javascript' src='/module/bajaScript/com/tridium/bajascript/nav.js'></script>\n" +
    "  <script type='text/javascript' src='/module/bajaScript/com/tridium/bajascript/comp.js'></script>\n" +
    "  <script type='text/javascript' src='/module/bajaScript/com/tridium/bajascript/bson.js'></script>\n" +
    "  <script type='text/javascript' src='/module/bajaScript/com/tridium/bajascript/boxcs.js'></script>\n" +
    "  <script type='text/javascript' src='/module/bajaScript/com/tridium/bajascript/ord.js'></script>\n" +
    "  <script type='text/javascript' src='/module/bajaScript/com/tridium/bajascript/coll.js'></script>\n" +
    "  <script type='text/javascript' src='/module/bajaScript/com/tridium/bajascript/virt.js'></script>\n" +
    "  <script type='text/javascript' src='/module/bajaScript/com/tridium/bajascript/browser.js'></script>\n";
  
  private final static String debugBsHtml = 
    "<script type='text/javascript' src='/debugFile/" + r3Home + "/fw/bajaScript/src/com/tridium/bajascript/sys.js'></script>\n" +
    "  <script type='text/javascript' src='/debugFile/" + r3Home + "/fw/bajaScript/src/com/tridium/bajascript/comm.js'></script>\n" +
    "  <script type='text/javascript' src='/debugFile/" + r3Home + "/fw/bajaScript/src/com/tridium/bajascript/ctypes.js'></script>\n" +
    "  <script type='text/javascript' src='/debugFile/" + r3Home + "/fw/js/src/com/tridium/js/ext/json/json2.js'></script>\n" +
    "  <script type='text/javascript' src='/debugFile/" + r3Home + "/fw/bajaScript/src/com/tridium/bajascript/obj.js'></script>\n" +
    "  <script type='text/javascript' src='/debugFile/" + r3Home + "/fw/bajaScript/src/com/tridium/bajascript/nav.js'></script>\n" +
    "  <script type='text/javascript' src='/debugFile/" + r3Home + "/fw/bajaScript/src/com/tridium/bajascript/comp.js'></script>\n" +
    "  <script type='text/javascript' src='/debugFile/" + r3Home + "/fw/bajaScript/src/com/tridium/bajascript/bson.js'></script>\n" +
    "  <script type='text/javascript' src='/debugFile/" + r3Home + "/fw/bajaScript/src/com/tridium/bajascript/boxcs.js'></script>\n" +
    "  <script type='text/javascript' src='/debugFile/" + r3Home + "/fw/bajaScript/src/com/tridium/bajascript/ord.js'></script>\n" +
    "  <script type='text/javascript' src='/debugFile/" + r3Home + "/fw/bajaScript/src/com/tridium/bajascript/coll.js'></script>\n" +
    "  <script type='text/javascript' src='/debugFile/" + r3Home + "/fw/bajaScript/src/com/tridium/bajascript/virt.js'></script>\n" +
    "  <script type='text/javascript' src='/debugFile/" + r3Home + "/fw/bajaScript/src/com/tridium/bajascript/browser.js'></script>\n";
  
  /**
   * With no argument the debug flag feeds both choices: debug on yields the separate /debugFile/
   * tags, debug off yields the single minified /module/ tag.
   */
  public final static String getBsHtml(){
    return getBsHtml(isDebug());
  }
  
  public final static boolean isDebug(){
    // Only the exact lower-case string true enables debug; a missing property defaults to false.
    String debug = System.getProperty("bajaScript.debug", "false");
    return debug.equals("true");
  }
  
  /**
   * isDebug chooses separate files versus the minified file, while loadExt chooses /debugFile/
   * source paths versus /module/ paths; for example debug off with loadExt true yields the
   * bs.min.js tag from the source tree.
   */
  public final static String getBsHtml(boolean loadExt){
    String res;
    
    if(isDebug()){
        res = (loadExt? getFullDebugBsHtml() : getFullBsHtml());
    }else{
      res = (loadExt? getMiniDebugBsHtml() : getMiniBsHtml());
    }
    
    return res;
  }
  
  public final static String getMiniBsHtml(){
    return miniBsHtml;
  }
  
  public final static String getFullBsHtml(){
    return bsHtml;
  }
  
  public final static String getFullDebugBsHtml(){
    return debugBsHtml;
  }

  public final static String getMiniDebugBsHtml(){
    return debugMiniBsHtml;
  }
  
  /**
   * Returns the shared static array itself, without browser.js, so callers must not change its
   * elements.
   */
  public final static BOrd[] getBsFiles(){
    if(isDebug())
      return coreDebugBsFiles;
    else
      return coreBsFiles;
  }
  
  /**
   * Builds a fresh array on each call holding the matching core list followed by the matching
   * browser.js, so the 12 core entries become 13.
   */
  public final static BOrd[] getBrowserBsFiles(){
    BOrd[] bsFiles;
    
    if(isDebug()){
      bsFiles = new BOrd[coreDebugBsFiles.length + 1];
      
      System.arraycopy(coreDebugBsFiles, 0, bsFiles, 0, coreDebugBsFiles.length);
      bsFiles[coreDebugBsFiles.length] = coreDebugBsBrowserFile;
    }else{
      bsFiles = new BOrd[coreBsFiles.length + 1];
      
      System.arraycopy(coreBsFiles, 0, bsFiles, 0, coreBsFiles.length);
      bsFiles[coreBsFiles.length] = coreBsBrowserFile;
    }
    
    return bsFiles;
  }

  /**
   * Inserts /src after the first path segment and prepends prefix; for example bajaScript/com/x.js
   * with prefix /a/ gives /a/bajaScript/src/com/x.js. A name with no slash makes indexOf return
   * -1, and substring then throws StringIndexOutOfBoundsException.
   */
  public final static String createDebugPath(String debugFileName, String prefix){
    int indexOf = debugFileName.indexOf("/");
    String module = debugFileName.substring(0, indexOf);
    StringBuffer sB = new StringBuffer();
    sB.append(prefix);
    sB.append(module);
    sB.append("/src");
    sB.append(debugFileName.substring(indexOf, debugFileName.length()));
    
    return sB.toString();
  }
  
  private BajaScriptUtil(){}
}
