// Stand-in for the host framework: a file or folder on disk or on the class path.
package javax.baja.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFile extends BObject implements BIFile, BIDirectory
{
  public static final Type TYPE = Sys.loadType(BFile.class);
  public Type getType() { return TYPE; }

  public static BFile make(File f) { return f.exists() ? new BFile(f, null) : null; }
  public static BFile make(URL url)
  {
    try { return url.getProtocol().equals("file") ? make(new File(url.toURI())) : new BFile(null, url); }
    catch (URISyntaxException e) { throw new IllegalArgumentException(e); }
  }
  protected BFile(URL url) { this(null, url); }
  private BFile(File file, URL url) { this.file = file; this.url = url; }

  public String getFileName() { return file != null ? file.getName() : url.getPath().substring(url.getPath().lastIndexOf('/') + 1); }

  public byte[] read() throws IOException
  {
    try (InputStream in = url != null ? url.openStream() : new java.io.FileInputStream(file)) { return in.readAllBytes(); }
  }

  public BIFile[] listFiles()
  {
    File[] files = file == null ? null : file.listFiles();
    if (files == null) return new BIFile[0];
    BIFile[] res = new BIFile[files.length];
    for (int i = 0; i < files.length; i++) res[i] = new BFile(files[i], null);
    return res;
  }

  private final File file;
  private final URL url;
}
