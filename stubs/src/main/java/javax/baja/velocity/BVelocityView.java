// Stand-in for the host framework: a view rendered with Velocity; templates (and #parse) are loaded by ord.
package javax.baja.velocity;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIWebProfile;
import javax.baja.web.WebOp;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.resource.Resource;
import org.apache.velocity.runtime.resource.loader.ResourceLoader;
import org.apache.velocity.util.ExtProperties;

public abstract class BVelocityView extends BSingleton
{
  public static final Type TYPE = Sys.loadType(BVelocityView.class);
  public Type getType() { return TYPE; }

  public abstract BOrd getTemplateFileOrd(WebOp op);

  protected boolean useProfile(BIWebProfile profile, WebOp op) throws InvalidProfileException { return true; }

  protected void initVelocityContext(VelocityContext context, WebOp op, BIWebProfile profile) throws Exception {}

  public String render(WebOp op) throws Exception
  {
    VelocityContext cx = new VelocityContext();
    initVelocityContext(cx, op, null);
    StringWriter out = new StringWriter();
    ENGINE.getTemplate(getTemplateFileOrd(op).toString(), "UTF-8").merge(cx, out);
    return out.toString();
  }

  public static class InvalidProfileException extends Exception {}

  private static final VelocityEngine ENGINE = new VelocityEngine();
  static
  {
    ENGINE.setProperty("resource.loaders", "ord");
    ENGINE.setProperty("resource.loader.ord.instance", new ResourceLoader()
    {
      public void init(ExtProperties p) {}
      public Reader getResourceReader(String source, String encoding)
      {
        try { return new InputStreamReader(new java.io.ByteArrayInputStream(((BIFile)BOrd.make(source).get()).read()), StandardCharsets.UTF_8); }
        catch (Exception e) { throw new org.apache.velocity.exception.ResourceNotFoundException(source, e); }
      }
      public boolean isSourceModified(Resource r) { return false; }
      public long getLastModified(Resource r) { return 0; }
    });
    ENGINE.init();
  }
}
