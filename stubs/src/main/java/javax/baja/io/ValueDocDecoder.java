// Stand-in for the host framework: decodes a value document <p n="name" t="module:Type" v="text" f="flags" x="facets">...</p>.
package javax.baja.io;

import java.io.ByteArrayInputStream;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ValueDocDecoder
{
  public ValueDocDecoder(BOrd ord) throws Exception { this(((BIFile)ord.get()).read()); }
  public ValueDocDecoder(byte[] xml) throws Exception
  {
    root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement();
  }

  public BValue decodeDocument() throws Exception { return decode(root, null); }

  /** With no t, the element decodes into the frozen slot's current value. */
  static BValue decode(Element e, BValue current) throws Exception
  {
    BValue v = e.hasAttribute("t") ? ((BValue)Sys.getType(e.getAttribute("t")).getInstance()).newCopy() : current;
    if (v instanceof BSimple && e.hasAttribute("v"))
    {
      BObject d = ((BSimple)v).decodeFromString(e.getAttribute("v"));
      if (d != null) v = (BValue)d;
    }
    if (!(v instanceof BComplex)) return v;
    BComplex c = (BComplex)v;
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (!(n instanceof Element)) continue;
      Element kid = (Element)n;
      String name = kid.getAttribute("n");
      Property p = c.getProperty(name);
      if (p != null && !p.isDynamic()) c.set(name, decode(kid, c.get(p)));
      else
      {
        BFacets x = kid.hasAttribute("x") ? (BFacets)BFacets.NULL.decodeFromString(kid.getAttribute("x")) : null;
        ((BComponent)c).add(name, decode(kid, null), kid.hasAttribute("f") ? Integer.parseInt(kid.getAttribute("f")) : 0, x, null);
      }
    }
    return v;
  }

  private final Element root;
}
