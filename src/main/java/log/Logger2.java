/*
 * Static logging front end: debug, info, error, wtf and exception first check that
 * AppConfig.environment is not 2. info, error and wtf write to the Android log under a tag naming
 * the calling class and method, and exception goes through UrlReporter.logError. report and track
 * skip that check and send their map through one shared UrlReporter, with the int choosing its
 * base URL.
 */
package log;

import android.util.Log;

import cn.com.prirora.mediaaction.util.AppConfig;
import request.UrlReporter;

import java.util.Map;

public final class Logger2 {
	
	/**
	 * Shared by report and track and created once with the class.
	 */
	private static UrlReporter reporter = new UrlReporter();
	
	public static void debug( String msg, Object... params ){
		boolean isEnabled = isEnabled();
		if(isEnabled){
		// Tag and message are built but nothing is written for this level
		UrlReporter.getCallerTag();
		UrlReporter.formatMessage(msg, params);
		}
	}

	public static void info( String msg, Object... params ){
		boolean isEnabled = isEnabled();
		if(isEnabled){
			Log.i(UrlReporter.getCallerTag(), UrlReporter.formatMessage(msg, params));
		}
	}
	
	public static void error( String msg, Object... params ){
		boolean isEnabled = isEnabled();
		if(isEnabled){
			Log.e(UrlReporter.getCallerTag(), UrlReporter.formatMessage(msg, params));
		}
	}

	public static void wtf( String msg, Object... params ){
		boolean isEnabled = isEnabled();
		if(isEnabled){
			Log.wtf(UrlReporter.getCallerTag(), UrlReporter.formatMessage(msg, params));
		}
	}
	
	public static void report( int isTest, Map<String, String> params ){
		reporter.send(isTest, params);
	}
	
	public static void track( int type, Map<String, String> params ){
		reporter.send(type, params);
	}
	
	public static void exception( Throwable tr, String msg, Object... params ){
		if(isEnabled()){
		UrlReporter.logError(tr, msg, params);
		}
		
	}
	
	private static boolean isEnabled(){
		return AppConfig.environment != 2;
	}
}
