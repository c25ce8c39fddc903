/*
 * Runs the background messaging service. onCreate installs a logging crash handler, records a
 * database path template, gives the service cache the application context, and creates the thread
 * pool and the IMBinder that clients reach through onBind. Starting the service arms the reconnect
 * alarm, and unbinding disarms it. Other code can submit work to the shared pool through runThread
 * and reach the binder through getBinder.
 */
package com.cyroza.im;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cyroza.im.binder.IMBinder;
import com.cyroza.im.cache.IMServiceCache;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.net.ReconnectAlarmService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IMService extends Service
{
  public static String dbPath;
  private IMBinder binder;
  private ExecutorService pool;

  @Override
  public IBinder onBind(Intent intent)
  {
    return this.binder;
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    // Replaces the process-wide handler, so uncaught exceptions on any thread are logged and then
    // passed to the previous handler.
    Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(Thread.getDefaultUncaughtExceptionHandler()));
    // Public and static, so other code reads it after onCreate has run; it ends in a %d
    // placeholder, which makes it a format template rather than a finished path.
    dbPath = getFilesDir().getParentFile() + "/databases/%d.db";
    Logger.wForWrite("IMService oncreate version 1.1.2 时间： 2016-12-15--14:27*****************************");
    IMServiceCache.setContext(getApplicationContext());
    this.pool = Executors.newCachedThreadPool();
    // IMBinder is built last, after the cache context and the pool are set up, and it receives
    // this service.
    this.binder = new IMBinder(this);
  }

  @Override
  public void onDestroy()
  {
    Logger.wForWrite("IMService onDestory");
    super.onDestroy();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    Logger.wForWrite("IMService onStartCommand");
    ReconnectAlarmService.startAlarm(getApplicationContext());
    // 1 is START_STICKY: after killing the service, the system recreates it and calls
    // onStartCommand again, possibly with a null intent, which re-arms the alarm.
    return 1;
  }

  @Override
  public boolean onUnbind(Intent intent)
  {
    Logger.wForWrite("IMService onUnbind");
    ReconnectAlarmService.stopAlarm(getApplicationContext());
    return super.onUnbind(intent);
  }

  public IMBinder getBinder()
  {
    return this.binder;
  }

  public void runThread(Runnable runnable)
  {
    this.pool.execute(runnable);
  }

  private static final class CrashHandler
    implements Thread.UncaughtExceptionHandler
  {
    private final Thread.UncaughtExceptionHandler previous;

    private CrashHandler(Thread.UncaughtExceptionHandler previous)
    {
      this.previous = previous;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable)
    {
      throwable.printStackTrace();
      Logger.d("IMService 服务异常终止!!" + throwable.toString());
      // Passing the exception on to the previous handler keeps the platform's default behavior,
      // such as ending the process, after it has been logged.
      if (this.previous != null)
      {
        this.previous.uncaughtException(thread, throwable);
      }
    }
  }
}
