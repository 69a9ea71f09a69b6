// Stand-in for the host framework: one web request.
package javax.baja.web;

public final class WebOp
{
  public WebOp(String path) { this.path = path; }
  public String getPath() { return path; }
  private final String path;
}
