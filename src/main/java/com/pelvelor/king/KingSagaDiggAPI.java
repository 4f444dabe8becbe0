/*
 * On a background thread, fetches a JSON promotion record and checks whether it names a package
 * that is not installed. If so, it signals a handler, and the handler opens KingSagaDiggActivity
 * at most once per diggTime milliseconds. startDiggApp must be called first, because the context
 * it stores and the parsed record are static fields shared by the thread and the handler.
 */
package com.pelvelor.king;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

public class KingSagaDiggAPI implements KingSagaDiggConstant{

	public static final String TAG = "MarblePuzzleDiggAPI";
	/**
	 * Set by startDiggApp and read by both the download thread and the handler, so it must be set
	 * before the thread starts.
	 */
	public static Context mContext;
	public static final boolean DEBUG = false;
	public static final boolean DEBUG_IN_LOCAL = false;
	public static final int UPDATE_MESSAGE = 0;
	public static final int DIGG_MESSAGE = 1;
	public static final String URL_DIGG = "http://www.gamehub.example/appdig/ad_check_black-zuma.txt";

	public static KingSagaDiggInfo diggAppItem;

	/**
	 * This handler ignores the message code and always runs showDiggActivity. It is bound to the
	 * looper of the thread that first loads this class.
	 */
	private static Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			showDiggActivity();
		};
	};

	private static Runnable downloadRun = new Runnable() {

		@Override
		public void run() {
			try{
				String info = KingSagaUtils.getURLContent(URL_DIGG);

				// An empty body, or a body that is exactly the text 0, means there is nothing to
				// promote, and parsing is skipped.
				if(info != null && !info.trim().equals("") && !info.trim().equals("0")){
					JSONObject jsonObject = new JSONObject(info);
					diggAppItem = new KingSagaDiggInfo();
					// getString and getLong throw when a key is missing. The catch below then ends
					// the run, so a record missing any key is never shown.
					diggAppItem.digg = jsonObject.getString("digg");//yes/no
					diggAppItem.diggTime = jsonObject.getLong("diggTime");
					diggAppItem.gamePackage = jsonObject.getString("gamePackage");
					diggAppItem.gamePictureUrl = jsonObject.getString("gamePictureUrl");
					diggAppItem.updateUrl = jsonObject.getString("updateUrl");
					diggAppItem.updateDesc = jsonObject.getString("updateDesc");
					// isForce is true only for the exact string "1".
					diggAppItem.isForce = jsonObject.getString("isForce").equals("1");

					if(diggAppItem.digg == null || diggAppItem.digg.equals("no")){
						return;
					}

					//检测是否需要显示DiggApp
					if(diggAppItem.gamePackage == null || diggAppItem.gamePackage.equals("") || diggAppItem.digg ==null || diggAppItem.digg.equals("") || !diggAppItem.digg.equals("yes")){
						return;
					}

					//如果安装了游戏就不弹了
					boolean isInstalled = KingSagaDiggUtils.isInstalled(mContext, diggAppItem.gamePackage);
					if(isInstalled){
						return;
					}

					// The activity is started from the handler's thread rather than this worker
					// thread.
					mHandler.sendEmptyMessage(DIGG_MESSAGE);
				}

			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private static void showUpdateActivity() {

	}

	private static void showDiggActivity() {
		if(mContext != null && diggAppItem != null){
			String gamePkg = diggAppItem.gamePackage ;
			long currentTime = System.currentTimeMillis();
			boolean isInstalled = false;
			if(gamePkg != null && !gamePkg.equals("")){
				isInstalled = KingSagaDiggUtils.isInstalled(mContext, gamePkg);
			}

			long lastDisplayTime = KingSagaDiggUtils.getLastDisplayTime(mContext);
			// diggTime is compared in milliseconds. With diggTime 14400000, a check 3 hours
			// (10800000 ms) after the last display fails, and a check after 5 hours passes. The
			// stored default of -1 lets the first display through.
			boolean isTimeOK = (currentTime - lastDisplayTime) > diggAppItem.diggTime;
			if(isInstalled){//如果已安装应用，则直接退出
				return;
			}

			if(isTimeOK){//距上次显示已超过diggTime
				// The time is saved before the activity starts, so a second message inside the
				// same window does not open it again.
				KingSagaDiggUtils.setLastDisplayTime(mContext, currentTime);

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("digg", diggAppItem);
				intent.putExtras(bundle);
				// NEW_TASK is required because mContext may not be an Activity, and starting an
				// activity from a non-Activity context needs this flag.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(mContext, KingSagaDiggActivity.class);
				intent.putExtra(IS_AUTO_CLOSE_KEY, true);
				mContext.startActivity(intent);
			}
		}
	}

	/**
	 * Each call replaces the stored context and starts a new download thread.
	 */
	public static void startDiggApp(Context context){
		mContext = context;
		new Thread(downloadRun).start();
	}

}
