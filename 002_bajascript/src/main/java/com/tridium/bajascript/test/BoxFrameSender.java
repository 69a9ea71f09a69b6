/*
 * Posts BajaScript box message strings to the station's /box/ endpoint and reports each result
 * back to JavaScript callbacks. send queues a NetworkCall on the shared executor, which does the
 * HTTP POST and then queues a Callback task on the same executor. That task invokes "ok" with the
 * response body, or "fail" with the exception text, on the callbacks object inside a Rhino
 * context. Both tasks report isSync as the inverse of the caller's async flag.
 */
package com.tridium.bajascript.test;

import com.tridium.js.test.TimerThreadPoolExecutor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.baja.io.Base64;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

/**
 * BoxFrameSender sends box messages to the station over HTTP
 *
 */
public final class BoxFrameSender
{

//region Constructor
  public BoxFrameSender(TimerThreadPoolExecutor executor, String hostName, int port)
  {
    this.hostName = hostName;
    this.port = port;
    this.executor = executor;
  }
//endregion Constructor

//region Public Methods
  public void send(String box, boolean async, Scriptable callbacks)
  {
    // Returns at once; the request and its callback both run later as executor tasks.
    executor.execute(new NetworkCall(box, callbacks, async));
  }
//endregion Public Methods

//region Private classes

  private class NetworkCall implements TimerThreadPoolExecutor.ISyncTask
  {
    public NetworkCall(String box, Scriptable callbacks, boolean async)
    {
      this.body = box;
      this.callbacks = callbacks;
      this.async = async;
    }

    public void run() { sendHttp(body, callbacks, async); }
    public boolean isSync() { return !async; }

    private String body;
    private Scriptable callbacks;
    private boolean async;
  }

  private class Callback implements TimerThreadPoolExecutor.ISyncTask
  {
    public Callback(Scriptable callbacks, String functionName, String msg, boolean async)
    {
      this.callbacks = callbacks;
      this.funcName = functionName;
      this.argument = msg;
      this.async = async;
    }

    public void run() { callFunction(callbacks, funcName, new Object[] {argument}); }
    public boolean isSync() { return !async; }

    private String funcName;
    private String argument;
    private Scriptable callbacks;
    private boolean async;
  }

//endregion Private classes

//region Private methods

  private void sendHttp(String body, Scriptable callbacks, boolean async)
  {
    InputStream is = null;

    try
    {
      // Writing to the output stream makes this a POST of the JSON body to the host and port given
      // at construction.
      HttpURLConnection conn = (HttpURLConnection)new URL("http://" + hostName + ":" + port + "/box/").openConnection();
      conn.setDoOutput(true);
      conn.setRequestProperty("Content-Type", "application/json");

      String userPassword = "admin" + ":" + "asdf1234";
      String encoded = Base64.encode(userPassword);
      // Each request carries HTTP Basic authorization built from a fixed user:password pair
      // encoded in Base64.
      conn.setRequestProperty("authorization", "Basic " + encoded);

      // post the message
      OutputStream os = null;
      try
      {
        os = conn.getOutputStream();
        os.write(body.getBytes());
        os.flush();
      }
      finally
      {
        if(os != null) try { os.close(); } catch (IOException e) {}
      }

      is = conn.getInputStream();
      // Success is reported only after the whole response is read; any failure, including an error
      // status that makes getInputStream throw, goes to "fail" instead.
      doCallback(callbacks, "ok", readFromStream(is), async);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      doCallback(callbacks,"fail", e.toString(), async);
    }
    finally
    {
      if(is != null) try { is.close(); } catch (IOException e) {}
    }
  }

  private String readFromStream(InputStream is)
    throws Exception
  {
    StringBuffer sb = new StringBuffer();
    BufferedReader bReader = new BufferedReader(new InputStreamReader(is));
    String line;

    // readLine strips line endings, so a response of "a\nb" is returned as "ab".
    while ((line = bReader.readLine()) != null)
       sb.append(line);

    // The stream is closed here, and sendHttp closes it again in its finally block.
    try { is.close(); } catch(Exception e) {}

    return sb.toString();
  }

  private synchronized void callFunction(Scriptable callbacks, String funcName, Object[] args)
  {
    // If neither the object nor its prototypes define the name, no call is made.
    Function func = (Function)getProperty(funcName, callbacks);
    if (func != null)
    {
      // Context.enter binds a Rhino context to the current thread and must be paired with exit,
      // hence the finally.
      Context cx = Context.enter();
      try
      {
        func.call(cx, callbacks.getParentScope(), callbacks, args);
      }
      finally
      {
        Context.exit();
      }
    }
  }

  private Object getProperty(String name, Scriptable prop)
  {
    // Walks the prototype chain, so a handler inherited from a prototype is found too.
    while (prop != null && !prop.has(name, prop))
       prop = prop.getPrototype();

    if (prop != null) return(prop.get(name, prop));
    return null;
  }

  // This is intended to serialize all the network callbacks back to the caller.
  private synchronized void doCallback(Scriptable callbacks, String funcName, String msg, boolean async)
  {
    // Hands the callback to the executor rather than calling it on the network task's thread.
    executor.execute(new Callback(callbacks, funcName, msg, async));
  }
//endregion Private methods

//region Private fields
  private TimerThreadPoolExecutor executor;
  private String hostName;
  private int port;
//endregion Private fields

}
