// Stand-in for the host framework: base test that runs scripts and Jasmine specs in Rhino on one worker thread.
package com.tridium.js.test;

import com.googlecode.jslint4java.Issue;
import com.googlecode.jslint4java.JSLint;
import com.googlecode.jslint4java.JSLintBuilder;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import javax.baja.test.BTest;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.LambdaFunction;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public abstract class BJasmineTest extends BTest
{
  /** The global factory: every Context it makes, plain Context.enter() included, is interpreted ES6. */
  private static final class JsFactory extends ContextFactory
  {
    @Override protected void onContextCreated(Context cx)
    {
      setUp(cx);
      super.onContextCreated(cx);
    }
  }

  static
  {
    synchronized (ContextFactory.class)
    {
      if (!ContextFactory.hasExplicitGlobal()) ContextFactory.initGlobal(new JsFactory());
    }
  }

  public void beforeMethod() throws Exception
  {
    if (executor != null) executor.shutdown();
    executor = new TimerThreadPoolExecutor();
    onWorker(cx -> {
      scope = cx.initStandardObjects();
      define("setTimeout", a -> schedule(a, false));
      define("setInterval", a -> schedule(a, true));
      define("clearTimeout", this::clear);
      define("clearInterval", this::clear);
      define("print", a -> {
        StringBuilder sb = new StringBuilder();
        for (Object o : a) sb.append(sb.length() > 0 ? " " : "").append(Context.toString(o));
        System.out.println(sb);
        return Undefined.instance;
      });
      InputStream in = BJasmineTest.class.getClassLoader().getResourceAsStream(JASMINE);
      if (in == null) throw new FileNotFoundException(JASMINE);
      try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8))
      {
        cx.evaluateReader(scope, r, "jasmine.js", 1, null);
      }
      return null;
    });
  }

  protected TimerThreadPoolExecutor getExecutor() { return executor; }

  protected void addJavaToJsProp(String name, Object javaObj)
  {
    try { onWorker(cx -> { ScriptableObject.putProperty(scope, name, Context.javaToJS(javaObj, scope)); return null; }); }
    catch (Exception e) { throw unchecked(e); }
  }

  /** Evaluates src on the worker thread and waits for it; a script error is rethrown. */
  protected void runJs(String src, String name) throws Exception
  {
    onWorker(cx -> cx.evaluateString(scope, src, name, 1, null));
  }

  protected void checkWithJsLint(String src) throws Exception
  {
    List<Issue> issues;
    synchronized (BJasmineTest.class)
    {
      if (jsLint == null) jsLint = new JSLintBuilder().fromDefault();
      issues = jsLint.lint("script", src).getIssues();
    }
    if (issues.isEmpty()) return;
    StringBuilder sb = new StringBuilder("JSLint found " + issues.size() + " issue(s):");
    for (Issue i : issues)
      sb.append("\n  line ").append(i.getLine()).append(", column ").append(i.getCharacter())
        .append(": ").append(i.getReason());
    throw new AssertionError(sb.toString());
  }

  protected boolean isTestPassed()
  {
    return scope != null && Boolean.TRUE.equals(ScriptableObject.getProperty(scope, "testPassed"));
  }

  public void cleanup() throws Exception
  {
    if (executor != null) executor.shutdown();
  }

  private interface JsWork { Object run(Context cx) throws Exception; }
  private interface JsFunc { Object call(Object[] args); }

  private static void setUp(Context cx)
  {
    cx.setOptimizationLevel(-1);
    cx.setLanguageVersion(Context.VERSION_ES6);
  }

  private static Object inContext(JsWork work) throws Exception
  {
    Context cx = Context.enter();
    try { setUp(cx); return work.run(cx); }
    finally { Context.exit(); }
  }

  private static RuntimeException unchecked(Exception e)
  {
    return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
  }

  private Object onWorker(JsWork work) throws Exception
  {
    CompletableFuture<Object> f = new CompletableFuture<>();
    executor.execute(() -> {
      try { f.complete(inContext(work)); }
      catch (Throwable t) { f.completeExceptionally(t); }
    });
    try { return f.get(); }
    catch (ExecutionException e)
    {
      if (e.getCause() instanceof Error) throw (Error) e.getCause();
      throw (Exception) e.getCause();
    }
  }

  private void define(String name, JsFunc fn)
  {
    ScriptableObject.putProperty(scope, name,
      new LambdaFunction(scope, name, 1, (cx, sc, self, args) -> fn.call(args)));
  }

  /** setTimeout/setInterval(fn or code, delay, args...): the callback runs on the worker in a Context. */
  private Object schedule(Object[] a, boolean repeat)
  {
    Object fn = a.length > 0 ? a[0] : Undefined.instance;
    long delay = a.length > 1 ? (long) Context.toNumber(a[1]) : 0;
    Object[] rest = a.length > 2 ? Arrays.copyOfRange(a, 2, a.length) : new Object[0];
    Scriptable s = scope;
    Runnable r = () -> {
      try
      {
        inContext(cx -> fn instanceof Function
          ? ((Function) fn).call(cx, s, s, rest)
          : cx.evaluateString(s, Context.toString(fn), "timer", 1, null));
      }
      catch (Exception e) { throw unchecked(e); }
    };
    return executor.schedule(r, delay, repeat);
  }

  private Object clear(Object[] a)
  {
    if (a.length > 0) executor.cancel((int) Context.toNumber(a[0]));
    return Undefined.instance;
  }

  private static final String JASMINE = "META-INF/resources/webjars/jasmine/1.3.1/jasmine.js";
  private static JSLint jsLint;

  private TimerThreadPoolExecutor executor;
  private Scriptable scope;
}
