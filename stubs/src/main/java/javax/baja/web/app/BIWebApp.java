// Stand-in for the host framework: a web app.
package javax.baja.web.app;

public interface BIWebApp
{
}
