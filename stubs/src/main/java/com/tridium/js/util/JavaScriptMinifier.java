// Stand-in for the host framework: minifies script files, in order, into one file with closure-compiler.
package com.tridium.js.util;

import com.google.javascript.jscomp.CompilationLevel;
import com.google.javascript.jscomp.Compiler;
import com.google.javascript.jscomp.CompilerOptions;
import com.google.javascript.jscomp.CompilerOptions.LanguageMode;
import com.google.javascript.jscomp.Result;
import com.google.javascript.jscomp.SourceFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class JavaScriptMinifier
{
  private JavaScriptMinifier() {}

  public static void minify(File[] in, File out) throws Exception
  {
    List<SourceFile> inputs = new ArrayList<>();
    for (File f : in)
    {
      if (!f.isFile()) throw new FileNotFoundException(f.getPath());
      inputs.add(SourceFile.fromPath(f.toPath(), StandardCharsets.UTF_8));
    }

    CompilerOptions options = new CompilerOptions();
    CompilationLevel.SIMPLE_OPTIMIZATIONS.setOptionsForCompilationLevel(options);
    options.setLanguageIn(LanguageMode.ECMASCRIPT5);
    options.setLanguageOut(LanguageMode.ECMASCRIPT5);
    options.setEmitUseStrict(false);

    Compiler compiler = new Compiler(System.err);
    Result result = compiler.compile(List.of(), inputs, options);
    if (!result.success || !result.errors.isEmpty())
    {
      StringBuilder sb = new StringBuilder("Minifying failed:");
      for (Object e : result.errors) sb.append("\n  ").append(e);
      throw new Exception(sb.toString());
    }

    File dir = out.getAbsoluteFile().getParentFile();
    if (dir != null) dir.mkdirs();
    Files.writeString(out.toPath(), compiler.toSource(), StandardCharsets.UTF_8);
  }
}
