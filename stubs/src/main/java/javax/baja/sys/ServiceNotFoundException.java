// Stand-in for the host framework: thrown when the station holds no service of a type.
package javax.baja.sys;

public class ServiceNotFoundException extends RuntimeException
{
  public ServiceNotFoundException(String msg) { super(msg); }
}
