// Stand-in for the host framework: runs script tasks and timers in order on one worker thread.
package com.tridium.js.test;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TimerThreadPoolExecutor implements Executor
{
  /** A task whose isSync() is true runs at once on the calling thread. */
  public interface ISyncTask extends Runnable { boolean isSync(); }

  public TimerThreadPoolExecutor()
  {
    worker = new ScheduledThreadPoolExecutor(1, r -> {
      Thread t = new Thread(r, "js-worker");
      t.setDaemon(true);
      return t;
    });
    worker.setRemoveOnCancelPolicy(true);
  }

  public void execute(Runnable task)
  {
    begin();
    if (task instanceof ISyncTask && ((ISyncTask) task).isSync()) { run(task); return; }
    try { worker.execute(() -> run(task)); }
    catch (RuntimeException e) { done(); throw e; }
  }

  /** Runs r on the worker after delayMs, again every delayMs if repeat; returns an id for cancel. */
  public synchronized int schedule(Runnable r, long delayMs, boolean repeat)
  {
    int id = ++lastId;
    long d = Math.max(0, delayMs);
    Runnable fire = () -> {
      synchronized (this)
      {
        if (!timers.containsKey(id)) return;
        if (!repeat) timers.remove(id);
        busy++;
      }
      run(r);
    };
    timers.put(id, repeat
      ? worker.scheduleWithFixedDelay(fire, d, Math.max(1, d), TimeUnit.MILLISECONDS)
      : worker.schedule(fire, d, TimeUnit.MILLISECONDS));
    return id;
  }

  public synchronized void cancel(int id)
  {
    Future<?> f = timers.remove(id);
    if (f != null) f.cancel(false);
    notifyAll();
  }

  /** Returns when no task is queued or running and no timer is pending. */
  public synchronized void waitToBeEmpty() throws InterruptedException
  {
    while (!shut && (busy > 0 || !timers.isEmpty())) wait();
  }

  public void shutdown()
  {
    worker.shutdownNow();
    synchronized (this)
    {
      shut = true;
      timers.clear();
      notifyAll();
    }
  }

  private void run(Runnable r)
  {
    try { r.run(); }
    catch (Throwable t) { t.printStackTrace(); }
    finally { done(); }
  }

  private synchronized void begin() { busy++; }
  private synchronized void done() { busy--; notifyAll(); }

  private final ScheduledThreadPoolExecutor worker;
  private final Map<Integer, Future<?>> timers = new HashMap<>();
  private int lastId;
  private int busy;
  private boolean shut;
}
