/*
 * Bridges a native library and the Android activity: init stores the activity in a static field
 * and hands the native side either the "push_url" address from the launch intent (type 0) or a
 * fixed notification list address (type 1). The static helpers called from native code post their
 * work to a Handler created when the class loads, so they run on that Handler's looper thread
 * rather than the caller's. init must run before any helper, since each one reaches the activity
 * through the static field.
 */
package com.evvolia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Locale;

public class CrossManager {
	public static final boolean DEBUG = false;
	private static final String TAG = "CrossManager";
	
	public static final int NOTI_ORIENT_HORIZONTAL = 0;
	public static final int NOTI_ORIENT_VERTICAL = 1;
	
	public static Activity activity;
	/**
	 * The no-argument Handler binds to the looper of the thread that loads this class, so the
	 * class must first be loaded on a thread with a looper, such as the main thread.
	 */
	public static Handler handler = new Handler();
	
	public void init(Activity _activity, String osname,String imgextname,String sizename,int orient){
		activity = _activity;
		// cross_firebase
		initFirebase();
		
		// 전환 실행 여부
		boolean bPushCrossOn = false;
		
		String aid = activity.getPackageName();
				
		Intent startingIntent = activity.getIntent();
    	// A launch intent without extras, or without a "push_url" string, falls through to the
    	// type 1 default below.
    	if (startingIntent != null && startingIntent.getExtras() != null) {
    		String cross_url = startingIntent.getStringExtra("push_url");
    		if (cross_url != null) {
    			bPushCrossOn = true;
    		}
    		
    		if( bPushCrossOn == true )
    		{	
				NativeCrossSet( osname ,imgextname ,sizename , 0 ,aid , cross_url,orient);
			}
		}	
		
		if( !bPushCrossOn )
    	{
			NativeCrossSet( osname ,imgextname ,sizename , 1 ,aid , "http://notifications.example/Game_Notification/game_notification.json",orient);
    	}
	}
	
	public static void initFirebase(){
	}
	
	public static void cross_setSubscribeTopic(final String name)
	{
		handler.post(new Runnable() 
		{
			public void run() 
			{	
				if( name == null ) return;
			}
		});
	}
	
	public static void cross_setUnsubscribeTopic(final String name)
	{
		handler.post(new Runnable() 
		{
			public void run() 
			{	
				if( name == null ) return;
			}
		});
	}
	
	private class AnalyticsParm
	{
		String key; 
		String value;
	}
	
	public static void cross_sendAnalytics(final String event_name, final String param_json) 
	{	
		handler.post(new Runnable() 
		{
			public void run() 
			{	
				// param_json must be a JSON object holding a "params" array; otherwise parsing
				// throws inside the posted runnable on the handler's thread.
				if( param_json == null ) return;
				
				JsonParser jsonParser = new JsonParser();
				JsonObject jsonObj = jsonParser.parse(param_json).getAsJsonObject();
				
				JsonArray res_list = jsonObj.get("params").getAsJsonArray();
				Gson gson = new Gson();
				
				if (event_name!=null) {
				}
			}
		});
	}
	
	public static void cross_goMarketApp(final int telkind, final String aid) 
	{
		handler.post(new Runnable() 
		{
			public void run() 
			{	
				try
				{
					// Failures such as no app handling the market URI are caught and printed, so
					// the caller never sees them.
					CrossManager.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + aid)));
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public static void cross_makeToast(final String message) {
		
		// Null or empty text is rejected before anything is posted.
		if( message == null || message.length()<=0 ) return;
				
		handler.post(new Runnable() {

			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});

	}
	
	public static String cross_getCountry(){
		// Runs on the caller's thread, not through the handler, and needs init to have set
		// activity.
		return ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
	}

	public static String cross_getLanguage() {
		return Locale.getDefault().toString();
	}


	// implemented in the native library
	public static native int NativeCrossSet(String osName, String imgExtName,String sizeName , int type ,String appId , String url , int orient);   
	
}
