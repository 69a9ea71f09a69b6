package com.tridium.bajascript.util;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Runs a main in its own JVM, as the tools call System.exit; answers its exit code and output. */
final class Fork
{
  static int exit;
  static String output;

  static void run(String... args) throws Exception
  {
    List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
      System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"))));
    cmd.addAll(List.of(args));
    File log = File.createTempFile("fork", ".log");
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log).start();
    exit = p.waitFor();
    output = Files.readString(log.toPath());
  }

  private Fork() {}
}
