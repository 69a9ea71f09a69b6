// Stand-in for the host framework: the context a call is made in.
package javax.baja.sys;

public interface Context
{
}
