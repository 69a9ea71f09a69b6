// Stand-in for the host framework: one "scheme:body" part of an ord.
package javax.baja.naming;

public final class OrdQuery
{
  OrdQuery(String text)
  {
    int c = text.indexOf(':');
    scheme = c < 0 ? text : text.substring(0, c);
    body = c < 0 ? "" : text.substring(c + 1);
  }

  public String getScheme() { return scheme; }
  public String getBody() { return body; }

  private final String scheme, body;
}
