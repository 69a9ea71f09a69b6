// Stand-in for the host framework: a node of the navigation tree.
package javax.baja.nav;

import javax.baja.naming.BOrd;
import javax.baja.sys.Type;

public interface BINavNode
{
  BINavNode[] getNavChildren();
  String getNavName();
  BOrd getNavOrd();
  Type getType();
}
