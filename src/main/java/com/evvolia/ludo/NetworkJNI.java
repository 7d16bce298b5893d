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
			// Ludo.MSG_TOAST is handled.
			Ludo.mAct.mStrToast = strToast;
			Ludo.mAct.mHandler.sendMessage(Message.obtain(Ludo.mAct.mHandler,Ludo.MSG_TOAST));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	public static void doStringMessage(int whatType, String param)
	{
		// Only type Ludo.MSG_REWARD is handled. Any other type is ignored.
		switch (whatType) 
		{
			case Ludo.MSG_REWARD :
			{
				try
				{
					Ludo.mStrUUID = param;
					Ludo.mAct.mHandler.sendMessage(Message.obtain(Ludo.mAct.mHandler,Ludo.MSG_REWARD));				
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
			Ludo.mAct.mHandler.sendMessage(Message.obtain(Ludo.mAct.mHandler,Ludo.MSG_MOREGAME));
		}
		catch(Exception e)
		{
			
		}
		
	}

	public static void doSavedGame_Save(String saveIndex , String strSavePath ) {
		try {
			// Save and load write the same two fields before posting MSG_SAVEDGAME_SAVE or
			// MSG_SAVEDGAME_LOAD, so the later call overwrites the earlier one's values.
			Ludo.mAct.mStrSaveGameIndex	= saveIndex;
			Ludo.mAct.mStrSaveGamePath	= strSavePath ;
			Log.d("mylog","SavedGame_Start_path : " + strSavePath);
			Ludo.mAct.mHandler.sendMessage(Message.obtain(Ludo.mAct.mHandler,Ludo.MSG_SAVEDGAME_SAVE , 0, 0));
		}catch ( Exception e) 		{
			Log.d("mylog","SavedGame_Error");

		}
	}

	public static void doSavedGame_Load( String saveIndex ,String strSavePath ) {
		try {
			Ludo.mAct.mStrSaveGameIndex	= saveIndex;
			Ludo.mAct.mStrSaveGamePath	= strSavePath;
			Log.d("mylog","SavedGame_Load_path : " + strSavePath);
			Ludo.mAct.mHandler.sendMessage(Message.obtain(Ludo.mAct.mHandler,Ludo.MSG_SAVEDGAME_LOAD , 0, 0));
		}catch ( Exception e) 		{
			Log.d("mylog","LoadGame_Strart_Fail");

		}
	}
}
