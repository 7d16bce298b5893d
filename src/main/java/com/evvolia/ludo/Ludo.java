/*
 * Runs the game's native engine as an Android activity and connects it to platform services:
 * in-app purchases, ads, Play Games sign-in, achievements, leaderboards and cloud saved games.
 * Requests arrive as messages on mHandler, whose switch sends each code to the matching service,
 * mostly through the static mAct instance. Results go back to the engine through the static native
 * methods at the end, mostly as 13-byte messages whose first byte is a J_ code. A purchase runs
 * setup, launch, consume and report in that order, each step started from the previous step's
 * callback. Saved games copy a local file to and from a named snapshot on background tasks, and
 * isGooSaving keeps a save and a load from overlapping. onCreate must run first because it sets
 * mAct and creates the helpers that the other paths use.
 */
package com.evvolia.ludo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.evvolia.plugins.Share;
import com.evvolia.utils.Admob;
import com.evvolia.utils.CrossManager;
import com.evvolia.utils.GdprManager;
import com.evvolia.utils.IabBroadcastReceiver;
import com.evvolia.utils.IabHelper;
import com.evvolia.utils.IabResult;
import com.evvolia.utils.Inventory;
import com.evvolia.utils.MoreManager;
import com.evvolia.utils.Purchase;
import com.bririnix.ludogame.R;

import io.fabric.sdk.android.Fabric;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.cpp.BaseGameActivity;

/**
 * Implements the billing broadcast listener so that a change in inventory triggers a new query,
 * and the connection-failure listener with an empty handler.
 */
public class Ludo extends BaseGameActivity implements IabBroadcastReceiver.IabBroadcastListener, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Set in onCreate and then read by the handler, the billing listeners and the background
     * tasks, which all act on this one instance, so none of them may run before onCreate.
     */
    public static Ludo mAct;

    public GdprManager gdprManager;
    public MoreManager moreManager;
    public CrossManager crossManager;

    /**
     * Indices sent as arg1 of MSG_ACHIEVEMENTS_RECODE; the handler maps each one to an achievement
     * id string resource, and a value outside 0 to 6 unlocks nothing.
     */
    public static final int achievement_First_win_in_any_mode = 0;
    public static final int achievement_10_victories_in_computer_mode = 1;
    public static final int achievement_100_victories_in_computer_mode = 2;
    public static final int achievement_Play_10_times_in_offline_mode = 3;
    public static final int achievement_Play_100_times_in_offline_mode = 4;
    public static final int achievement_10_victories_in_battle_mode = 5;
    public static final int achievement_100_victories_in_battle_mode = 6;

    public final String FREE_GAME = "0";
    // 아래의 상수를 게임에 맞게 변경 하세요
    private String GAMEID = "YOUR_GAMEID_HERE";

    public static final int KEYCODE_MEDIA_RECORD = 130;

    // versioncode
    public static final int MSG_VERSION = 118;

    // margin view
    public static final int MSG_CRTSCENEKIND = 79;

    // toast
    public static final int MSG_TOAST = 90;

    public static final int MSG_CHARGE = 50;

    // AdMob
    public static final int MSG_SHOWBANDAD = 80;
    public static final int MSG_HIDEBANDAD = 81;
    public static final int MSG_SHOWMIDAD = 82;
    public static final int MSG_HIDEMIDAD = 83;
    public static final int MSG_FULLAD = 84;
    public static final int MSG_VIDEOAD = 85;

    public static final int MSG_PROTECTADBRIX = 303;

    /**
     * Score submissions, with the score carried in arg1.
     */
    public static final int MSG_LEADERBOARD_GOLDS = 301;
    public static final int MSG_LEADERBOARD_BATTLE_WINS = 302;

    public static final int MSG_FACEBOOK_LINK = 101;
    public static final int MSG_YOUTUBE_LINK = 102;
    public static final int MSG_MOREGAME = 103;
    public static final int MSG_NATIONINFO = 105;
    public static final int MSG_REVIEW = 106;
    public static final int MSG_MULTIGAME = 109;
    public static final int MSG_PING = 110;
    public static final int MSG_HELP_LINK = 111;
    public static final int MSG_INVITEFRIEND_VIEW = 112;
    public static final int MSG_INVITATION_VIEW = 113;
    public static final int MSG_SHARE_LINK = 114;
    public static final int MSG_GMOBIRIXLINK = 117;

    // Google play service +++
    public static final int MSG_GOOGLELOGIN = 104; // 구글 로그인

    public static final int MSG_ACHIEVEMENT_VIEW = 107;
    public static final int MSG_LEADERBOARD_VIEW = 108; // 리더보드
    /**
     * Request codes for the Play Games screens; onActivityResult checks the results they return
     * for a response that forces sign-out.
     */
    static final int REQ_ACHIEVEMENT = 10001;
    static final int REQ_LEADERBOARD = 10002;

    /**
     * Saved-game requests; the handler ignores both while isGooSaving is set.
     */
    public static final int MSG_SAVEDGAME_SAVE = 115;
    public static final int MSG_SAVEDGAME_LOAD = 116;

    /**
     * Length of every buffer passed to doneGooPlayMessage; byte 0 holds a J_ code, and the other
     * bytes stay zero unless they are set.
     */
    final int MESSAGE_LEN = 13;
    public static final int MSG_ACHIEVEMENTS_RECODE = 122;
    public static final int MSG_WAITDIALOG = 121;

    /**
     * First-byte codes that tell the engine which event a message reports.
     */
    public final byte J_BACK = 98;
    public final byte J_DISCONNECT = 100;
    public final byte J_ERROR = 101;
    public final byte J_GOO = 103;
    public final byte J_LEAVE = 108;
    public final byte J_OTHER_LEAVE = 111;
    public final byte J_SAVEDGAME_RELOAD = 114;
    public final byte J_START = 115;
    public final byte J_SAVEDGAME_LOAD_SUCCESS = 117;
    public final byte J_SAVEDGAME_SAVE = 118;
    public static final byte J_ACHIEVEMENTCALLBACK = 120;

    /**
     * Language codes passed to doneLanguageCode from onCreate; any language not matched there
     * falls back to NATIONKIND_ENG.
     */
    public final int NATIONKIND_ENG = 0;
    public final int NATIONKIND_KR = 1;
    public final int NATIONKIND_JP = 2;
    public final int NATIONKIND_ZH_TW = 3;
    public final int NATIONKIND_ES = 4;
    public final int NATIONKIND_RU = 5;
    public final int NATIONKIND_PT = 6;
    public final int NATIONKIND_DE = 7;
    public final int NATIONKIND_FR = 8;
    public final int NATIONKIND_ZH_CN = 9;
    public final int NATIONKIND_IT = 10;
    public final int NATIONKIND_TH = 11;
    public final int NATIONKIND_IN = 12;
    public final int NATIONKIND_VI = 13;
    public final int NATIONKIND_HI = 14;
    public final int NATIONKIND_TR = 15;

    public final byte P_NUMBERAPPEAR = 65;
    public final byte P_CONFIRM = 67;
    public final byte P_SUCCESSBINGO = 70;
    public final byte P_GIVEUPGAME = 71;
    public final byte P_MATCHING = 77;
    public final byte P_STARTCOUNT = 78;
    public final byte P_PING = 80;
    public final byte P_REMATCH = 82;
    public final byte P_START = 83;
    public final byte P_REMATCHSTART = 84;
    public final byte P_SYSTEMNUMBER = 89;

    // 구글 리워드
    public static final int MSG_REWARD = 120;
    public static final byte J_REWARD = 119;
    /**
     * Passed to doReward when MSG_REWARD is handled.
     */
    public static String mStrUUID = null;

    public static final int MSG_VERSIONNAME = 119;

    /**
     * Runs when the purchase screen returns, through onActivityResult and
     * mHelper.handleActivityResult. A successful purchase of a known SKU is consumed at once, and
     * the reward is granted only from the consume callback. A failure shows an alert and grants
     * nothing.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase info) {
            if (result.isFailure()) {
                purError("Failed to purchase the Item");
                return;
            }
            // An SKU that is not in ITEM_CODE is neither consumed nor reported, so chargeResult
            // never fires for it.
            for (String code : ITEM_CODE) {
                if (info.getSku().equals(code)) {
                    try {
                        // mConsumeFinishedListener is initialised further down the class, which
                        // works because it is read only when this callback runs and not when this
                        // listener is built.
                        mHelper.consumeAsync(info, mConsumeFinishedListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
        }
    };

    public static final byte J_PURCHASE = 122;
    /**
     * Passed to launchPurchaseFlow so that the billing helper can recognise the purchase result in
     * onActivityResult.
     */
    static final int RC_REQUEST = 10003; // request code for purchase

    /**
     * Tracks Play Games sign-in. onSignInSucceeded sets it, sign-in failure and sign-out clear it,
     * and it is checked before snapshot work and before the Play Games screens open.
     */
    public boolean isConnected = false;

    /**
     * Dismissed and cleared by dissmissWaitDialog when a sign-in that had a pending action fails.
     */
    static ProgressDialog waitDialog = null;

    /**
     * Shared buffer for reload reports. Bytes set by an earlier use stay in it, so each use writes
     * bytes 0 and 1 before sending.
     */
    public byte[] mJniMsg = new byte[MESSAGE_LEN];
    /**
     * Used as the snapshot name for both save and load.
     */
    public String mStrSaveGameIndex = "";
    /**
     * Local file that a save uploads and a load overwrites.
     */
    public String mStrSaveGamePath = "";
    /**
     * Text shown by MSG_TOAST; it must be set before that message is posted.
     */
    public String mStrToast = null;
    /**
     * The last toast is kept so that the next MSG_TOAST can cancel it.
     */
    public Toast m_ToastMsg = null;
    /**
     * Passed to CrossManager.cross_goMarketApp when MSG_MOREGAME is handled.
     */
    public String mstrPid = null;
    /**
     * Can stay null if ad creation throws, so every ad case in the handler checks it first.
     */
    Admob myAdmob = null;
    public String strCountry = "";
    public String strLanguage = "";

    /**
     * Sets mAct first so that the helpers and later callbacks can reach this instance. It then
     * reports the version, starts cross-promotion, billing and ads, and ends by reporting country
     * and language to the engine. The version lookups and ad creation catch their own errors,
     * leaving ver at 0, verName null or the ads partly built, and the rest of startup continues.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        TelephonyManager mng = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        mAct = this;

        gdprManager = new GdprManager();
        gdprManager.init(this);

        int ver = 0;
        try {
            ver = mAct.getPackageManager().getPackageInfo(mAct.getPackageName(), PackageManager.GET_META_DATA).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String verName = null;
        try {
            verName = mAct.getPackageManager().getPackageInfo(mAct.getPackageName(), PackageManager.GET_META_DATA).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Sent even when a lookup failed, in which case the engine receives 0 or a null name.
        Ludo.doneVerCode(ver, verName);
        crossManager = new CrossManager();
        crossManager.init(Ludo.this, "AOS_PACKAGE", "webp", "720", 1);
        //More
        moreManager = new MoreManager();
        moreManager.init(Ludo.mAct, "AOS_PACKAGE", "webp", 1);

        // create the helper
        mHelper = new IabHelper(this, GAMEID, FREE_GAME);
        // enable debug logging (for a production application, you should set this to false)
        mHelper.enableDebugLogging(true);
        // Initialize the IAB billing process
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            // Setup finishes asynchronously. Only on success does it query the inventory with
            // details for all six ITEM_CODE SKUs, and the result goes to mGotInventoryListener.
            // Setup failures and query exceptions are dropped.
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (result.isSuccess()) {
                    try {
                        List<String> moreSkus = new ArrayList<String>();
                        for (String sku : ITEM_CODE) {
                            moreSkus.add(sku);
                        }
                        mHelper.queryInventoryAsync(true, moreSkus, mGotInventoryListener);
                    } catch (Exception e) {
                    }
                }
            }
        });
        //AdMob
        try {
            // An exception here skips the ad formats not yet created, and onCreate still goes on
            // to the country and language steps.
            myAdmob = new Admob(this);
            myAdmob.createBannerAd(Gravity.TOP | Gravity.CENTER_HORIZONTAL, MY_AD_UNIT_ID, 130, 1280);
            myAdmob.createMiddleAd(AdSize.MEDIUM_RECTANGLE, Gravity.TOP | Gravity.CENTER_HORIZONTAL, MY_MIDAD_UNIT_ID, null);
            myAdmob.createFullAd(MY_INTERAD_UNIT_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 나라 정보
        strCountry = mng.getNetworkCountryIso();
        // 언어 정보
        strLanguage = Locale.getDefault().getLanguage();

        // getNetworkCountryIso gives an empty string when no network country is known, and the
        // engine then receives "none".
        if (strCountry.length() == 0) {
            Ludo.doneGooglePlayNation("none");
        } else {
            Ludo.doneGooglePlayNation(strCountry);
        }

        // Maps the default locale's language to a NATIONKIND code, and only the first match is
        // sent. Chinese is split by the full locale string: "zh_CN" gives NATIONKIND_ZH_CN, while
        // "zh_TW", "zh_HK" or a bare "zh" all give NATIONKIND_ZH_TW. Java reports Indonesian as
        // the legacy code "in", which is what the "in" branch matches.
        if (strLanguage.equals("ko")) {
            doneLanguageCode(NATIONKIND_KR);
        } else if (strLanguage.equals("ja")) {
            Ludo.doneLanguageCode(NATIONKIND_JP);
        } else if (strLanguage.equals("zh")) {
            if (Locale.getDefault().toString().equals("zh_CN")) {
                Ludo.doneLanguageCode(NATIONKIND_ZH_CN);
            } else {
                Ludo.doneLanguageCode(NATIONKIND_ZH_TW);
            }
        } else if (strLanguage.equals("es"))
            Ludo.doneLanguageCode(NATIONKIND_ES);
        else if (strLanguage.equals("ru"))
            Ludo.doneLanguageCode(NATIONKIND_RU);
        else if (strLanguage.equals("pt"))
            Ludo.doneLanguageCode(NATIONKIND_PT);
        else if (strLanguage.equals("de"))
            Ludo.doneLanguageCode(NATIONKIND_DE);
        else if (strLanguage.equals("fr"))
            Ludo.doneLanguageCode(NATIONKIND_FR);
        else if (strLanguage.equals("it"))
            Ludo.doneLanguageCode(NATIONKIND_IT);
        else if (strLanguage.equals("th"))
            Ludo.doneLanguageCode(NATIONKIND_TH);
        else if (strLanguage.equals("in"))
            Ludo.doneLanguageCode(NATIONKIND_IN);
        else if (strLanguage.equals("vi"))
            Ludo.doneLanguageCode(NATIONKIND_VI);
        else if (strLanguage.equals("hi"))
            Ludo.doneLanguageCode(NATIONKIND_HI);
        else if (strLanguage.equals("tr"))
            Ludo.doneLanguageCode(NATIONKIND_TR);
        else
            Ludo.doneLanguageCode(NATIONKIND_ENG);
    }

    /**
     * Tells the engine the app is pausing and lets the screen sleep again. onResume sets the
     * keep-screen-on flag again and focuses the GL view so that input reaches the game.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Ludo.doneAppPause(true);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.getGLSurfaceView().requestFocus();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void igaworksendsession() {

    }

    /**
     * Releases ads and the billing helper before the base teardown. mHelper is static, so nulling
     * it keeps later code in the process from reaching a disposed helper; the handler's purchase
     * case checks it for null.
     */
    @Override
    protected void onDestroy() {
        if (myAdmob != null)
            myAdmob.destroy();
        if (mHelper != null) {
            try {
                mHelper.dispose();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mHelper = null;
        }
        super.onDestroy();
    }

    /**
     * Ad unit ids used by the banner, middle and full-screen ad setup in onCreate.
     */
    private static final String MY_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String MY_MIDAD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String MY_INTERAD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";

    /**
     * Guards saved-game work, because the handler skips save and load requests while it is set. A
     * load sets it before starting, and every return path of the load task clears it. A save sets
     * it and clears it around the file read and the start of the upload, so it does not cover the
     * upload itself.
     */
    private boolean isGooSaving = false;

    /**
     * Reads the local save file one byte at a time into a string, one char per byte, and hands it
     * to saveGameData, which encodes it as ISO-8859-1. That charset maps chars 0 to 255 back to
     * the same bytes: byte 0xE9 is read as 233, becomes char U+00E9 and is written as 0xE9 again.
     * A missing file is only logged. The upload is tried whenever the file was opened, so an
     * IOException partway through still uploads the bytes read so far.
     */
    public void gooSavedGame() {
        isGooSaving = true;
        FileInputStream fisSaveData = null;
        int readByte;
        String strSaveData = "";
        try {
            fisSaveData = new FileInputStream(mAct.mStrSaveGamePath);
            while ((readByte = fisSaveData.read()) != -1) {
                strSaveData += (char) readByte;
            }
        } catch (FileNotFoundException e) {
            Log.d("mylog", "saveFileNone");
        } catch (IOException e) {
            Log.d("mylog", "saveError");
        } finally {
            if (fisSaveData != null) {
                if (strSaveData != null) {
                    try {
                        mAct.saveGameData(strSaveData, mAct.mStrSaveGameIndex);
                    } catch (Exception e) {
                        isGooSaving = false;
                        return;
                    }
                }
                try {
                    fisSaveData.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            isGooSaving = false;
        }
    }

    /**
     * Does nothing when not signed in. Opening and resolving the snapshot block on await, which is
     * why they run in doInBackground; the write and commit happen in onPostExecute on the UI
     * thread. Any failure gives a null snapshot or a swallowed exception, so nothing is written
     * and the caller is not told.
     */
    private void saveGameData(final String data, final String saveName) {
        if (isConnected) {
            new AsyncTask<Void, Void, Snapshot>() {
                @Override
                protected Snapshot doInBackground(Void... params) {
                    Snapshots.OpenSnapshotResult result = null;
                    if (!isConnected) {
                        result = null;
                    } else {
                        try {
                            // The true argument creates the snapshot when none exists with this
                            // name.
                            result = Games.Snapshots.open(getApiClient(), saveName, true).await();
                            return processSnapshotOpenresult(result, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Snapshot toWrite) {
                    try {
                        if (toWrite != null) {
                            writeSnapshot(toWrite, data.getBytes("ISO-8859-1"), null, null);
                        }
                    } catch (Exception e) {
                    }
                }
            }.execute();
        }
    }

    /**
     * Caps the chain of conflict resolutions in processSnapshotOpenresult.
     */
    private static final int MAX_SNAPSHOT_RESOLVE_RETRIES = 3;

    /**
     * Turns an open result into a usable snapshot, or returns null. Status 0 and status 4002 take
     * the opened snapshot as it is, and any other status apart from the conflict case returns
     * null. Because the counter is increased on entry, a first call with 0 runs with counts 1, 2
     * and 3; at most three resolutions happen, and the result of the third is dropped in favour of
     * null. It blocks on await, so it must run off the main thread.
     */
    Snapshot processSnapshotOpenresult(Snapshots.OpenSnapshotResult result, int retryCount) {
        retryCount++;
        Snapshot resolvedSnapshot = null;
        int status = result.getStatus().getStatusCode();

        switch (status) {
            case 0:
                resolvedSnapshot = result.getSnapshot();
                break;
            case 4002:
                resolvedSnapshot = result.getSnapshot();
                break;

            // conflict: keep the most recently modified snapshot, resolve with it and open the result
            case 4004:
                Snapshot snapshot = result.getSnapshot();
                Snapshot conflictSnapshot = result.getConflictingSnapshot();
                // The later modification time wins and a tie keeps the opened copy. For example,
                // timestamps 1000 and 2000 pick the conflicting copy, while 2000 and 1000 keep the
                // opened one.
                if (snapshot.getMetadata().getLastModifiedTimestamp() < conflictSnapshot.getMetadata().getLastModifiedTimestamp()) {
                    resolvedSnapshot = conflictSnapshot;
                } else {
                    resolvedSnapshot = snapshot;
                }
                Snapshots.OpenSnapshotResult resolveResult = Games.Snapshots.resolveConflict(getApiClient(), result.getConflictId(), resolvedSnapshot).await();
                resolvedSnapshot = retryCount < MAX_SNAPSHOT_RESOLVE_RETRIES ? processSnapshotOpenresult(resolveResult, retryCount) : null;
                break;
        }
        return resolvedSnapshot;
    }

    /**
     * Writes the bytes into an open snapshot and commits it with an empty metadata change, which
     * also closes it, so the snapshot must not be used afterwards. The commit completes
     * asynchronously and its callback only logs success. The method always returns null, so
     * callers learn nothing of the outcome.
     */
    public PendingResult<Snapshots.CommitSnapshotResult> writeSnapshot(Snapshot snapshot, byte[] data, Bitmap coverImage, String desc) {
        Log.d("mylog", "writeSnapshot1");
        snapshot.getSnapshotContents().writeBytes(data);

        Log.d("mylog", "writeSnapshot2");
        SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder().build();

        Log.d("mylog", "writeSnapshot3");
        try {
            Games.Snapshots.commitAndClose(getApiClient(), snapshot, metadataChange).setResultCallback(new ResultCallback<Snapshots.CommitSnapshotResult>() {
                @Override
                public void onResult(Snapshots.CommitSnapshotResult result) {
                    if (result.getStatus().getStatusCode() == 0) {
                        Log.d("mylog", "Save_OK");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns early when there is no dialog; otherwise it posts to the UI thread, because dialogs
     * may only be touched there, and that runnable posts once more before dismissing. The dialog
     * is checked again at that point, and the field is nulled so that later calls return at once.
     */
    private void dissmissWaitDialog() {
        if (waitDialog == null) {
            Log.d("mylog", "dissmissWaitDialog_waitDialog_is_null");
            return;
        }
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Ludo.mAct.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (waitDialog != null)
                            if (waitDialog.isShowing())
                                waitDialog.dismiss();
                        waitDialog = null;
                    }
                });
            }
        });
    }

    /**
     * Downloads the named snapshot, overwrites the local save file with it and reports to the
     * engine through doneGooPlayMessage, which here is called from the background thread. The
     * caller must already have set isGooSaving, and every path clears it, including the early
     * return when not signed in. The task's status result is ignored by onPostExecute.
     */
    public void loadFromSnapshot(final int kind) {
        if (!isConnected) {
            Log.d("mylog", "isConnected_false");
            isGooSaving = false;
            return;
        }
        Log.d("mylog", "isConnected_true");
        // Perform the load on a background thread
        AsyncTask<Void, Void, Integer> load_task = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                if (isConnected) {
                    Snapshots.OpenSnapshotResult result = Games.Snapshots.open(getApiClient(), mStrSaveGameIndex, true).await();
                    if (result.getStatus().isSuccess()) {
                        FileOutputStream fosSaveData = null;
                        try {
                            String data = new String(result.getSnapshot().getSnapshotContents().readFully(), "ISO-8859-1");
                            // The contents have already been copied into data, so the snapshot is
                            // closed without committing any change.
                            Games.Snapshots.discardAndClose(getApiClient(), result.getSnapshot());
                            // An empty snapshot reports J_SAVEDGAME_LOAD_SUCCESS and leaves the
                            // local file untouched.
                            if (data.length() == 0) {
                                byte[] sendByte = new byte[MESSAGE_LEN];
                                sendByte[0] = J_SAVEDGAME_LOAD_SUCCESS;
                                doneGooPlayMessage(sendByte);
                                mAct.isGooSaving = false;
                                return result.getStatus().getStatusCode();
                            }
                            if (isCompareStageResult(data, mStrSaveGamePath)) {
                                try {
                                    // If the file cannot be opened, the catch sends only
                                    // J_SAVEDGAME_RELOAD. If opening succeeds and the write then
                                    // fails, the catch sends J_SAVEDGAME_RELOAD, and because
                                    // finally still runs before the return, the stream is closed
                                    // and J_SAVEDGAME_LOAD_SUCCESS follows it.
                                    fosSaveData = new FileOutputStream(mStrSaveGamePath);
                                    fosSaveData.write(data.getBytes("ISO-8859-1"));
                                } catch (FileNotFoundException e) {
                                    mJniMsg[0] = J_SAVEDGAME_RELOAD;
                                    mJniMsg[1] = 4;
                                    doneGooPlayMessage(mJniMsg);
                                    mAct.isGooSaving = false;
                                    return result.getStatus().getStatusCode();
                                } catch (IOException e) {
                                    mJniMsg[0] = J_SAVEDGAME_RELOAD;
                                    mJniMsg[1] = 4;
                                    doneGooPlayMessage(mJniMsg);
                                    mAct.isGooSaving = false;
                                    return result.getStatus().getStatusCode();
                                } finally {
                                    if (fosSaveData != null) {
                                        try {
                                            fosSaveData.close();
                                            byte[] sendByte = new byte[MESSAGE_LEN];
                                            sendByte[0] = J_SAVEDGAME_LOAD_SUCCESS;
                                            doneGooPlayMessage(sendByte);
                                            mAct.isGooSaving = false;
                                        } catch (IOException e) {
                                            fosSaveData.close();
                                            byte[] sendByte = new byte[MESSAGE_LEN];
                                            sendByte[0] = J_SAVEDGAME_LOAD_SUCCESS;
                                            doneGooPlayMessage(sendByte);
                                            mAct.isGooSaving = false;
                                        }
                                    }
                                }
                            }

                        } catch (IOException e) {
                            mAct.isGooSaving = false;
                            e.printStackTrace();
                        }
                    } else if (result.getStatus().getStatusCode() == 4004) {
                        // conflict: keep the most recently modified snapshot
                        Snapshot resolvedSnapshot = null;
                        Snapshot snapshot = result.getSnapshot();
                        Snapshot conflictSnapshot = result.getConflictingSnapshot();
                        // Uses the same rule as processSnapshotOpenresult, where the later
                        // timestamp wins, and the chosen copy is read directly into the local
                        // file.
                        if (snapshot.getMetadata().getLastModifiedTimestamp() < conflictSnapshot.getMetadata().getLastModifiedTimestamp()) {
                            resolvedSnapshot = conflictSnapshot;
                        } else {
                            resolvedSnapshot = snapshot;
                        }

                        FileOutputStream fosSaveData = null;
                        try {
                            String data = new String(resolvedSnapshot.getSnapshotContents().readFully(), "ISO-8859-1");
                            // An empty copy sends J_SAVEDGAME_RELOAD followed by
                            // J_SAVEDGAME_LOAD_SUCCESS, while the success branch sends only the
                            // second message.
                            if (data.length() == 0) {
                                mJniMsg[0] = J_SAVEDGAME_RELOAD;
                                mJniMsg[1] = 4;
                                doneGooPlayMessage(mJniMsg);
                                mAct.isGooSaving = false;
                                byte[] sendByte = new byte[MESSAGE_LEN];
                                sendByte[0] = J_SAVEDGAME_LOAD_SUCCESS;
                                doneGooPlayMessage(sendByte);
                                mAct.isGooSaving = false;
                                return result.getStatus().getStatusCode();
                            }
                            if (isCompareStageResult(data, mStrSaveGamePath)) {
                                try {
                                    fosSaveData = new FileOutputStream(mStrSaveGamePath);
                                    fosSaveData.write(data.getBytes("ISO-8859-1"));
                                } catch (FileNotFoundException e) {
                                    mJniMsg[0] = J_SAVEDGAME_RELOAD;
                                    mJniMsg[1] = 4;
                                    doneGooPlayMessage(mJniMsg);
                                    mAct.isGooSaving = false;
                                    return result.getStatus().getStatusCode();
                                } catch (IOException e) {
                                    mJniMsg[0] = J_SAVEDGAME_RELOAD;
                                    mJniMsg[1] = 4;
                                    doneGooPlayMessage(mJniMsg);
                                    mAct.isGooSaving = false;
                                    return result.getStatus().getStatusCode();
                                } finally {
                                    if (fosSaveData != null) {
                                        try {
                                            fosSaveData.close();
                                            byte[] sendByte = new byte[MESSAGE_LEN];
                                            sendByte[0] = J_SAVEDGAME_LOAD_SUCCESS;
                                            doneGooPlayMessage(sendByte);
                                            mAct.isGooSaving = false;
                                        } catch (IOException e) {
                                            fosSaveData.close();
                                            mAct.isGooSaving = false;
                                            byte[] sendByte = new byte[MESSAGE_LEN];
                                            sendByte[0] = J_SAVEDGAME_LOAD_SUCCESS;
                                            doneGooPlayMessage(sendByte);
                                            mAct.isGooSaving = false;
                                        }
                                    }
                                }
                            }
                        } catch (IOException e) {
                            mAct.isGooSaving = false;
                            e.printStackTrace();
                        }
                    }
                    // Reached when the open status is neither success nor conflict, or after a
                    // read or write has finished. The status code is returned, but nothing uses
                    // it.
                    mAct.isGooSaving = false;
                    return result.getStatus().getStatusCode();
                }
                Log.d("mylog", "isConnected false");
                mAct.isGooSaving = false;
                return -1;
            }

            @Override
            public void onPostExecute(Integer status) {
            }
        };
        load_task.execute();
    }

    /**
     * Reads the current local save file and logs when it is missing or unreadable. The result flag
     * starts true and no step changes it, so callers always go on to write the downloaded data.
     */
    private boolean isCompareStageResult(String strGetGameSaveData, String strSaveGamePath) {
        int readByte;
        String strNowGameSaveData = null;
        boolean result = true;
        FileInputStream fisSaveData = null;
        try {
            fisSaveData = new FileInputStream(strSaveGamePath);
            while ((readByte = fisSaveData.read()) != -1) {
                strNowGameSaveData += (char) readByte;
            }
        } catch (FileNotFoundException e) {
            Log.d("mylog", "isCompareStageResult_error1");
            e.printStackTrace();
        } catch (IOException e) {
            Log.d("mylog", "isCompareStageResult_error2");
            e.printStackTrace();
        } finally {
            if (fisSaveData != null) {
                try {
                    Log.d("mylog", "fis is exist2");
                    fisSaveData.close();
                } catch (IOException e) {
                    Log.d("mylog", "fis is exist2_but_error");
                }
            } else {
                Log.d("mylog", "fis_is_null");
            }
        }
        return result;
    }

    /**
     * The caller must be signed in, and the screen's result returns through onActivityResult under
     * REQ_ACHIEVEMENT.
     */
    void showAchievement() {
        startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()),
                REQ_ACHIEVEMENT);
    }

    // 구글 리워드 시작
    public static void doReward(final String uuid) {
        new Thread(new Runnable() {
            public void run() {
            }
        }).start();
    }

    /**
     * Runs the inventory query again when the billing broadcast reports a change. Any exception,
     * including one from a helper that is null or not set up, is swallowed.
     */
    @Override
    public void receivedBroadcast() {
        // Received a broadcast notification that the inventory of items has changed
        try {
            mHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (Exception e) {
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    /**
     * Builds a modal dialog on this activity with a single OK button, so it must run on the UI
     * thread.
     */
    public void purError(String errorMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(errorMsg);
        builder.setNeutralButton("OK", null);
        builder.create().show();
    }

    /**
     * Reports a completed purchase to the engine as J_PURCHASE, with the ITEM_CODE index in arg1.
     * For example, consuming "ludo_gold_11000" sends index 2.
     */
    public static void chargeResult(int result) {
        doneIntMessage(J_PURCHASE, result, 0, 0);
    }

    /**
     * The order of this array defines the indices the engine uses: MSG_CHARGE arg1 picks an entry
     * and chargeResult reports one back. CHARGE_NUM holds one number for each entry at the same
     * index, so the two arrays must keep the same length and order.
     */
    public static String[] ITEM_CODE = {"ludo_gold_2000", "ludo_gold_5000", "ludo_gold_11000", "ludo_gold_36000", "ludo_gold_65000", "ludo_gold_150000"};
    public final int[] CHARGE_NUM = {2000, 5000, 11000, 36000, 65000, 150000};

    /**
     * Static so that the listeners and the handler can reach it. onCreate creates it, and
     * onDestroy disposes of it and sets it to null.
     */
    public static IabHelper mHelper = null;

    // Callback for when a consumption is finished
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // Grants the purchase only after consumption succeeds, by finding the SKU's index and
        // passing it to chargeResult. A failed consume shows an alert and grants nothing.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (result.isSuccess()) {
                for (int i = 0; i < ITEM_CODE.length; i++) {
                    if (purchase.getSku().equals(ITEM_CODE[i])) {
                        chargeResult(i);
                        break;
                    }
                }
            } else {
                purError("Failed to purchase the Item2");
            }
        }
    };

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        }
    };

    /**
     * Signs out through the base activity, clears the local flag and tells the engine it is
     * disconnected. It also drops any action waiting for sign-in so that a later sign-in does not
     * replay it.
     */
    void mySignOut() {
        signOut();
        mAct.isConnected = false;
        doneIsConnect(false);
        mSigninNextAction[0] = 0;
    }

    /**
     * The wait dialog is dismissed only when an action was waiting for sign-in, and that action is
     * then dropped.
     */
    @Override
    public void onSignInFailed() {
        mAct.isConnected = false;
        if (mSigninNextAction[0] != 0) {
            dissmissWaitDialog();
        }
        mSigninNextAction[0] = 0;
    }

    /**
     * Marks the session connected, sends J_GOO, passes the player's display name to the engine and
     * then replays any action that was waiting for sign-in. For example, a MSG_ACHIEVEMENT_VIEW
     * request made while signed out stores 107 and starts sign-in. Success posts 107 to mHandler,
     * and because isConnected is now true, the achievements screen opens.
     */
    @Override
    public void onSignInSucceeded() {
        mAct.isConnected = true;
        byte[] sendByte = new byte[MESSAGE_LEN];
        sendByte[0] = J_GOO;
        sendByte[1] = 4;
        doneGooPlayMessage(sendByte);
        mMyId = Games.Players.getCurrentPlayer(getApiClient()).getDisplayName();
        doneGooglePlayerId(mMyId);
        // run the action that was waiting for sign-in
        if (mSigninNextAction[0] != 0) {
            mAct.mHandler.sendMessage(Message.obtain(mAct.mHandler, mSigninNextAction[0]));
        }
        mSigninNextAction[0] = 0;
    }

    /**
     * Lets the billing helper claim purchase results first, and sends results it does not claim to
     * the base activity. Either way the switch then runs: a response code of 10001 from either
     * Play Games screen disconnects the client and signs out locally.
     */
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, responseCode, intent)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, responseCode, intent);
        }
        switch (requestCode) {
            case REQ_ACHIEVEMENT:
                if (responseCode == 10001) {
                    getApiClient().disconnect();
                    mySignOut();
                }
                break;
            case REQ_LEADERBOARD:
                if (responseCode == 10001) {
                    getApiClient().disconnect();
                    mySignOut();
                }
                break;
        }
    }

    /**
     * An event with more than one pointer is reported as handled and never reaches the views.
     * While a second finger is down, even the first finger's moves are dropped.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 멀티터치 방지
        if (ev.getPointerCount() > 1) {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Set to the player's display name on sign-in and passed to doneGooglePlayerId.
     */
    String mMyId = null;// 유저 id
    /**
     * Slot 0 holds the handler code to replay after sign-in, and 0 means none. As a byte it only
     * fits codes up to 127, such as 107 and 108; a code like 301 would be stored as 45.
     */
    public byte mSigninNextAction[] = new byte[4];

    /**
     * Built with the activity, so it takes the looper of the thread that constructs the activity.
     */
    public InnerHandler mHandler = new InnerHandler(this);

    /**
     * A static nested class that holds only a weak reference, so a queued message does not keep a
     * destroyed activity alive. The reference only decides whether to act at all, and the cases
     * themselves work through the static mAct.
     */
    static class InnerHandler extends Handler {
        private final WeakReference<Ludo> _activity;

        InnerHandler(Ludo activity) {
            this._activity = new WeakReference<Ludo>(activity);
        }

        /**
         * Runs each request on the handler's looper thread, which the toast, dialog and activity
         * launches need. An exception from any case, such as a bad ITEM_CODE index or a failed
         * package lookup, is caught and printed, and that message is dropped.
         */
        @Override
        public void handleMessage(Message msg) {
            Log.w("msg", "" + msg.what);
            Ludo activity = _activity.get();

            if (activity != null) {
                super.handleMessage(msg);
                try {
                    switch (msg.what) {
                        // arg1 must be an index from 0 to 5 into ITEM_CODE. The purchase result
                        // returns through onActivityResult to mPurchaseFinishedListener.
                        case MSG_CHARGE:
                            if (mAct.mHelper != null) {
                                mAct.mHelper.launchPurchaseFlow(mAct, ITEM_CODE[msg.arg1], RC_REQUEST, mAct.mPurchaseFinishedListener);
                            }
                            break;
                        case MSG_SHOWBANDAD:
                            if (mAct.myAdmob != null) {
                                mAct.myAdmob.bannerOnlyView(true);
                            }
                            break;

                        case MSG_HIDEBANDAD:
                            if (mAct.myAdmob != null) {
                                mAct.myAdmob.bannerOnlyView(false);
                            }
                            break;

                        case MSG_SHOWMIDAD:
                            if (mAct.myAdmob != null) {
                                mAct.myAdmob.admobsView(false, true, false);
                            }
                            break;

                        case MSG_HIDEMIDAD:
                            if (mAct.myAdmob != null) {
                                mAct.myAdmob.admobsView(false, false, true);
                            }
                            break;

                        case MSG_FULLAD:
                            if (mAct.myAdmob != null) {
                                mAct.myAdmob.fullOnlyView();
                            }
                            break;
                        // Cancels any toast still showing so that quick requests replace each
                        // other instead of queuing.
                        case MSG_TOAST: // toast
                            if (mAct.m_ToastMsg != null)
                                mAct.m_ToastMsg.cancel();
                            mAct.m_ToastMsg = Toast.makeText(mAct, mAct.mStrToast, Toast.LENGTH_SHORT);
                            mAct.m_ToastMsg.show();
                            break;

                        case MSG_PROTECTADBRIX:
                            mAct.igaworksendsession();
                            break;
                        case MSG_LEADERBOARD_GOLDS:
                            // The leaderboard ids come from string resources, and the score
                            // travels in arg1.
                            Games.Leaderboards.submitScore(mAct.getApiClient(), mAct.getString(R.string.LEADERBOARD_GOLDS), msg.arg1);
                            break;
                        case MSG_LEADERBOARD_BATTLE_WINS:
                            Games.Leaderboards.submitScore(mAct.getApiClient(), mAct.getString(R.string.LEADERBOARD_BATTLE_WINS), msg.arg1);
                            break;
                        // Sends the version code and name again; a failed lookup ends up in the
                        // outer catch.
                        case MSG_VERSION:
                            Ludo.doneVerCode(mAct.getPackageManager().getPackageInfo(mAct.getPackageName(), PackageManager.GET_META_DATA).versionCode
                                    , mAct.getPackageManager().getPackageInfo(mAct.getPackageName(), PackageManager.GET_META_DATA).versionName);
                            break;
                        // Works as a toggle: it signs out when connected and otherwise starts
                        // sign-in that the user takes part in.
                        case MSG_GOOGLELOGIN:
                            if (mAct.isConnected)
                                mAct.mySignOut();
                            else
                                mAct.beginUserInitiatedSignIn();
                            break;

                        // When signed out, the request is stored in mSigninNextAction and sign-in
                        // begins, and onSignInSucceeded posts it back so that the screen opens
                        // after login. The leaderboard case below works the same way.
                        case MSG_ACHIEVEMENT_VIEW: // Before viewing the achievement must be logged
                            if (mAct.isConnected) {
                                Log.d("mylog", "ACHIEVEMENT_VIEW_SUCCESS");
                                mAct.showAchievement();
                            } else {
                                Log.d("mylog", "ACHIEVEMENT_VIEW_Fail");
                                mAct.mSigninNextAction[0] = MSG_ACHIEVEMENT_VIEW;
                                mAct.beginUserInitiatedSignIn();
                            }
                            break;

                        case MSG_LEADERBOARD_VIEW: // LeaderBoard List
                            if (mAct.isConnected) {
                                mAct.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mAct.getApiClient()),
                                        REQ_LEADERBOARD);
                            } else {
                                mAct.mSigninNextAction[0] = MSG_LEADERBOARD_VIEW;
                                mAct.beginUserInitiatedSignIn();
                            }
                            break;

                        case MSG_ACHIEVEMENTS_RECODE:
                            switch (msg.arg1) {
                                case achievement_First_win_in_any_mode:
                                    Games.Achievements.unlock(mAct.getApiClient(), mAct.getString(R.string.achievement_First_win_in_any_mode));
                                    break;
                                case achievement_10_victories_in_computer_mode:
                                    Games.Achievements.unlock(mAct.getApiClient(), mAct.getString(R.string.achievement_10_victories_in_computer_mode));
                                    break;
                                case achievement_100_victories_in_computer_mode:
                                    Games.Achievements.unlock(mAct.getApiClient(), mAct.getString(R.string.achievement_100_victories_in_computer_mode));
                                    break;
                                case achievement_Play_10_times_in_offline_mode:
                                    Games.Achievements.unlock(mAct.getApiClient(), mAct.getString(R.string.achievement_Play_10_times_in_offline_mode));
                                    break;
                                case achievement_Play_100_times_in_offline_mode:
                                    Games.Achievements.unlock(mAct.getApiClient(), mAct.getString(R.string.achievement_Play_100_times_in_offline_mode));
                                    break;
                                case achievement_10_victories_in_battle_mode:
                                    Games.Achievements.unlock(mAct.getApiClient(), mAct.getString(R.string.achievement_10_victories_in_battle_mode));
                                    break;
                                case achievement_100_victories_in_battle_mode:
                                    Games.Achievements.unlock(mAct.getApiClient(), mAct.getString(R.string.achievement_100_victories_in_battle_mode));
                                    break;
                            }
                            break;
                        case MSG_REWARD:
                            Ludo.doReward(Ludo.mStrUUID);
                            break;

                        // The flag is raised here, before the load starts. For a save,
                        // gooSavedGame raises its own flag.
                        case MSG_SAVEDGAME_LOAD:
                            if (!mAct.isGooSaving) {
                                mAct.isGooSaving = true;
                                mAct.loadFromSnapshot(msg.arg1);
                            }
                            break;
                        case MSG_SAVEDGAME_SAVE:
                            if (!mAct.isGooSaving)
                                mAct.gooSavedGame();
                            break;
                        case MSG_MOREGAME:
                            CrossManager.cross_goMarketApp(0, mAct.mstrPid);
                            break;
                        // Starts the intent that Share.showShareList builds from a title and a
                        // store link made from this package's name; a failure is only printed.
                        case MSG_SHARE_LINK:
                            try {
                                mAct.startActivity(Share.showShareList("Ludo Master", "https://play.google.com/store/apps/details?id=" + mAct.getPackageName()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // JNI native method... 아래의 목록을 추가 유지 바람.
    public static native void doneInappList(String strItemList);

    /**
     * Receives one NATIONKIND value from onCreate.
     */
    public static native void doneLanguageCode(int langcode);

    /**
     * Receives false on sign-out.
     */
    public static native void doneIsConnect(boolean isConnected);

    /**
     * Receives true from onPause.
     */
    public static native void doneAppPause(boolean pauseFlag);

    /**
     * Receives MESSAGE_LEN-byte buffers whose first byte is a J_ code. It is called from the UI
     * thread and from the background load task.
     */
    public static native void doneGooPlayMessage(byte cbyMsg[]);

    /**
     * Receives the network country code, or "none" when it is empty.
     */
    public static native void doneGooglePlayNation(String strNation);

    /**
     * Called from onCreate and again on MSG_VERSION.
     */
    public static native void doneVerCode(int ver_code, String ver_name);

    public static native void doneGooglePlayerId(String strPlayerId);

    /**
     * Receives a single event code with three ints; J_PURCHASE uses it with the ITEM_CODE index in
     * arg1.
     */
    public static native void doneIntMessage(byte cbyMsg, int arg1, int arg2, int arg3);

    // JNI native method list ends... 위 목록을 추가 유지 바람.
}
