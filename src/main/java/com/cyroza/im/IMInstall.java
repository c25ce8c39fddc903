/*
 * Initializes IMManager with the context first, then starts the service that handles the IMService
 * action, restricted to this app's own package.
 */
package com.cyroza.im;

import android.content.Context;
import android.content.Intent;

import com.cyroza.im.manager.IMManager;

public class IMInstall
{
  public static void install(Context context)
  {
    IMManager.getManager().doInit(context);
    Intent intent = new Intent();
    intent.setAction("com.cyroza.im.IMService");
    intent.setPackage(context.getPackageName());
    context.startService(intent);
  }
}
