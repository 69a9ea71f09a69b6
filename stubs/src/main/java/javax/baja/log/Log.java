// Stand-in for the host framework: a named log on standard error; trace is on with -Dbaja.trace=true.
package javax.baja.log;

public final class Log
{
  public static Log getLog(String name) { return new Log(name); }
  private Log(String name) { this.name = name; }

  public boolean isTraceOn() { return Boolean.getBoolean("baja.trace"); }
  public void trace(String msg) { print("TRACE", msg, null); }
  public void message(String msg) { print("MESSAGE", msg, null); }
  public void warning(String msg) { print("WARNING", msg, null); }
  public void error(String msg, Throwable t) { print("ERROR", msg, t); }

  private void print(String level, String msg, Throwable t)
  {
    System.err.println(level + " [" + name + "] " + msg);
    if (t != null) t.printStackTrace();
  }

  private final String name;
}
