/*
 * Concatenates and minifies the core BajaScript JavaScript sources, found under the parent of the
 * Baja home directory, into one output file with the browser script appended last. The no-argument
 * form and main use the default bs.min.js output and browser.js.
 */
package com.tridium.bajascript.util;

import com.tridium.js.util.JavaScriptMinifier;

import java.io.File;

import javax.baja.sys.Sys;

public final class BajaScriptMinifierUtil{
  public final static void minify() throws Exception{
     String r3Home = Sys.getBajaHome().getParent().toString();
     String src = r3Home + "/fw/bajaScript/src/com/tridium/bajascript/";
     
     minify(src + "bs.min.js", src + "browser.js");
  }
  
  public final static void minify(String outFile, String browserFileStr) throws Exception{
    String r3Home = Sys.getBajaHome().getParent().toString();
    String src = r3Home + "/fw/bajaScript/src/com/tridium/bajascript/";
    String jsonSrc = r3Home + "/fw/js/src/com/tridium/js/ext/json/";
    
    // The order here is the load order in the output and matches the ord and script-tag lists in
    // BajaScriptUtil. json2.js comes from the js module's source tree rather than bajaScript's.
    File in[] = {
          new File(src + "sys.js"),
          new File(src + "comm.js"),
          new File(src + "ctypes.js"),
          new File(jsonSrc + "json2.js"),
          new File(src + "obj.js"),
          new File(src + "nav.js"),
          new File(src + "comp.js"),
          new File(src + "bson.js"),
          new File(src + "boxcs.js"),
          new File(src + "ord.js"),
          new File(src + "coll.js"),
          new File(src + "virt.js"),
          new File(browserFileStr),
          
    };
    //Minify only the core bS
    JavaScriptMinifier.minify(in, new File(outFile));
  }
  
  public final static void main(String[] args) throws Exception{
    minify();
    System.exit(0);
  }
}
