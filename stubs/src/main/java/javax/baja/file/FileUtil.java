// Stand-in for the host framework: file helpers.
package javax.baja.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FileUtil
{
  public static String readString(BIFile f) throws IOException { return new String(f.read(), StandardCharsets.UTF_8); }
  public static String readString(File f) throws IOException { return Files.readString(f.toPath()); }
  private FileUtil() {}
}
