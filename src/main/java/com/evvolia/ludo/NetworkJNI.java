package com.evvolia.ludo;

import android.os.Message;
import android.util.Log;

public class NetworkJNI 
{
	/**
	 * Posts nProIdx as the message code along with both params. Any exception, such as Ludo.mAct
	 * not yet being set, is swallowed and the message is dropped.
	 */
	public  static void doJniMessage(int nProIdx,int param1,int param2) 
	{
		try
		{
			Ludo.mAct.mHandler.sendMessage(Message.obtain(Ludo.mAct.mHandler, nProIdx, param1, param2));
		}
		catch(Exception e)
		{
			
		}
	}
	
	public  static void doMsgToast(String strToast) 
	{
		try
		{
			// The text is stored before the message is sent, so it is already in place when
			// message 90 is handled.
			Ludo.mAct.mStrToast = strToast;
			Ludo.mAct.mHandler.sendMessage(Message.obtain(Ludo.mAct.mHandler,90));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	public static void doStringMessage(int whatType, String param)
	{
		// Only type 120 is handled. Any other type is ignored.
		switch (whatType) 
		{
			case 120 :
			{
				try
				{
					Ludo.mStrUUID = param;
					Ludo.mAct.mHandler.sendMessage(Message.obtain(Ludo.mAct.mHandler,120));				
				}
				catch(Exception e)
				{
					
				}
			}
			break;
		}
	}
	
	public  static void doGameCall(String strPackageName) 
	{
		try
		{
			Ludo.mAct.mstrPid = strPackageName;
			Ludo.mAct.mHandler.sendMessage(Message.obtain(Ludo.mAct.mHandler,103));
		}
		catch(Exception e)
		{
			
		}
		
	}

	public static void doSavedGame_Save(String saveIndex , String mSavePath ) {
		try {
			// Save and load write the same two fields before posting 115 or 116, so the later call
			// overwrites the earlier one's values.
			Ludo.mAct.mStrSaveGameIndex	= saveIndex;
			Ludo.mAct.mStrSaveGamePath	= mSavePath ;
			Log.d("mylog","SavedGame_Start_path : " + mSavePath);
			Ludo.mAct.mHandler.sendMessage(Message.obtain(Ludo.mAct.mHandler,115 , 0, 0));
		}catch ( Exception e) 		{
			Log.d("mylog","SavedGame_Error");

		}
	}

	public static void doSavedGame_Load( String saveIndex ,String mSavePath ) {
		try {
			Ludo.mAct.mStrSaveGameIndex	= saveIndex;
			Ludo.mAct.mStrSaveGamePath	= mSavePath;
			Log.d("mylog","SavedGame_Load_path : " + mSavePath);
			Ludo.mAct.mHandler.sendMessage(Message.obtain(Ludo.mAct.mHandler,116 , 0, 0));
		}catch ( Exception e) 		{
			Log.d("mylog","LoadGame_Strart_Fail");

		}
	}
}
