// Stand-in for the host framework: a web profile (pages here are served without one).
package javax.baja.web;

public interface BIWebProfile
{
}
