// Stand-in for the host framework: one web request.
package javax.baja.web;

public final class WebOp
{
}
