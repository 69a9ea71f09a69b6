/*
 * Writes a JavaScript file that assigns baja.$ctypes a string holding registry JSON for the
 * CommonTypes list. First it checks that each listed complex type has no frozen slots and each
 * enum type is a frozen enum. The JSON comes from type nodes built by TypeNodeBuilder, encoded by
 * RegistryEncoderVisitor into a BoxWriter, then escaped into a single-quoted literal.
 */
package com.tridium.bajascript.util;

import com.tridium.box.json.BoxWriter;
import com.tridium.box.typenode.CommonTypes;
import com.tridium.box.typenode.RegistryEncoderVisitor;
import com.tridium.box.typenode.TypeNodeBuilder;
import com.tridium.sys.schema.ComplexType;
import com.tridium.sys.schema.EnumType;

import java.io.File;
import java.io.FileOutputStream;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import org.json.JSONObject;

public final class CommonTypeLibGenerator{
  public final static void main(String[] args) throws Exception{
    if(args.length == 0){
      throw new Exception("Could not generate Common Types File. Please specify a file!");
    }else{
      generateCommonTypeLib(args[0]);
    }
  }
  
  public final static void generateCommonTypeLib(String commonTypeFile) throws Exception{
    System.out.println("*** Generating Common Types File *** ");
    
    //Validate common type list. Only slotless complexes and BFrozenEnum should be there.
    for(int i=0; i<CommonTypes.commonTypes.length; i++){
      // Types that are neither complex nor enum pass without any check.
      Type t = Sys.getType(CommonTypes.commonTypes[i]);
      if(t instanceof ComplexType){
        ComplexType cT = (ComplexType)t;
        
        if(cT.getFrozenSlots().length > 0){
          throw new Exception("Invalid Common Type: " + t);
        }
      }else if(t instanceof EnumType){
        if(!t.is(BFrozenEnum.TYPE)){
          throw new Exception("Invalid Common Type: " + t);
        }
      }
    }
    
    System.out.println("Common Types File: " + commonTypeFile);

    StringBuffer sB = new StringBuffer();
    sB.append("// Copyright 2013, Example Corp. All Rights Reserved\n");
    sB.append("(function(){");
    sB.append("'use strict';");
    sB.append("baja.$ctypes='");
    
    //Build type node tree
    TypeNodeBuilder.TypeNode[] nodes = TypeNodeBuilder.make().get(CommonTypes.commonTypes);
    //Construct registry JSON for our nodes
    BoxWriter bW = new BoxWriter();
    RegistryEncoderVisitor reV = new RegistryEncoderVisitor(bW, null, null, false, true);
    
    // All nodes are visited between object and endObject, so their output lands in one JSON
    // object.
    bW.object();
    for(int i=0; i<nodes.length; i++){
      nodes[i].visit(reV);
    }
    bW.endObject();
    System.out.println("*** Generating compact JSON ***");
    // quote escapes the JSON and wraps it in double quotes; substring drops those two outer
    // quotes, so {"a":1} becomes {\"a\":1} inside the literal opened by baja.$ctypes='.
    String registry = JSONObject.quote(bW.toString());
    sB.append(registry.substring(1, registry.length() - 1));
    sB.append("';}());");
    

    File file = new File(commonTypeFile);
    // An existing file is deleted first because createNewFile returns false when the file already
    // exists, which would lead to the exception below.
    if(file.exists()){
      file.delete();
    }
    
    if(file.createNewFile()){
      FileOutputStream fOs = null;
      
      try{
        fOs = new FileOutputStream(file);
        fOs.write(sB.toString().getBytes("UTF-8"));
      }finally{
        try{ if(fOs!=null) fOs.close(); }catch(Exception e){}
      }
    }else{
      throw new Exception("Unable to create file: " + commonTypeFile);
    }
    
    System.out.println("*** Finished Generating Common Types File " + commonTypeFile + " *** ");
    // Ends the JVM even when generateCommonTypeLib is called directly rather than through main.
    System.exit(0);
  }
  
  private CommonTypeLibGenerator(){}
}
