// Stand-in for the host framework: a module's texts, from <module>.lexicon (properties) on the class path.
package javax.baja.util;

import java.io.InputStream;
import java.util.Properties;

import javax.baja.sys.Context;

public final class Lexicon
{
  public static Lexicon make(String module, Context cx)
  {
    Properties p = new Properties();
    try (InputStream in = Lexicon.class.getClassLoader().getResourceAsStream(module + ".lexicon")) { if (in != null) p.load(in); }
    catch (java.io.IOException e) { throw new IllegalStateException(e); }
    return new Lexicon(p);
  }
  private Lexicon(Properties p) { this.p = p; }

  public String get(String key) { return p.getProperty(key, key); }

  private final Properties p;
}
