// Stand-in for the host framework: marks a type whose methods the box service may call for a client.
package javax.baja.box;

public interface BIServerSideCallHandler
{
}
