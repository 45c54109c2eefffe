/*
 * Bridges the Unity game's purchase, exit and more-games requests to the EgamePay SDK. Pay and
 * Pay1 each store the requested item code in the static PAYCODE, wrap it in a map under
 * "toolsAlias", and post the SDK pay call to the UI thread. On success, both paths send the code
 * to the Unity object "Panel" through its GetItem method. On failure or cancel, only Pay1 also
 * sends Unpause, and it skips this for "TOOL8". The callbacks read PAYCODE when they fire, so they
 * report whichever code the most recent Pay or Pay1 call stored.
 */
package com.zennenor.skyrise;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

public class SkyriseDX extends UnityPlayerActivity {
	/**
	 * Item code of the latest purchase request, written by Pay and Pay1 and read later by their
	 * pay callbacks.
	 */
	public static String PAYCODE = "";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/**初始化SDK*/
		EgamePay.init(SkyriseDX.this);

	}
	
	
	public void Pay(String s){
		PAYCODE = s;
		final HashMap<String, String> payParams = new HashMap<String, String>();
		payParams.put("toolsAlias", PAYCODE);
		// The SDK call is posted to the UI thread, and the map is final so the anonymous Runnable
		// can capture it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PaySDK(payParams);
			}
		});
	}
	
	private void PaySDK(HashMap<String, String> payParams){
		
		EgamePay.pay(SkyriseDX.this, payParams, new EgamePayListener() {
			@Override
			public void paySuccess(Map<String, String> params) {
				// PAYCODE is read here, at callback time, so a Pay call made after this request
				// changes the code sent to the game.
				UnityPlayer.UnitySendMessage("Panel", "GetItem",PAYCODE);
				Toast.makeText(SkyriseDX.this, "购买成功", Toast.LENGTH_SHORT).show();

			}
			
			@Override
			public void payFailed(Map<String, String> params, int errorInt) {

				Toast.makeText(SkyriseDX.this, "购买失败", Toast.LENGTH_SHORT).show();

			}
			
			@Override
			public void payCancel(Map<String, String> params) {

				Toast.makeText(SkyriseDX.this, "购买取消", Toast.LENGTH_SHORT).show();

			}
		});
		
	}
	
	/**
	 * Same request as Pay, except that its callbacks also resume the game when the purchase does
	 * not go through.
	 */
	public void Pay1(String s){
		PAYCODE = s;
		final HashMap<String, String> payParams1 = new HashMap<String, String>();
		payParams1.put("toolsAlias", PAYCODE);
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				PaySDK1(payParams1);
			}
		});
	}
	
	private void PaySDK1(HashMap<String, String> payParams1){
		
		EgamePay.pay(SkyriseDX.this, payParams1, new EgamePayListener() {

			@Override
			public void paySuccess(Map<String, String> params) {
				UnityPlayer.UnitySendMessage("Panel", "GetItem",PAYCODE);
				Toast.makeText(SkyriseDX.this, "购买成功", Toast.LENGTH_SHORT).show();

			}
			
			@Override
			public void payFailed(Map<String, String> params, int errorInt) {

				// Every code except TOOL8 sends Unpause to Panel so the game resumes; for TOOL8,
				// only the toast is shown.
				if (!PAYCODE.equals("TOOL8")) {
					UnityPlayer.UnitySendMessage("Panel", "Unpause","");
				}

				Toast.makeText(SkyriseDX.this, "购买失败", Toast.LENGTH_SHORT).show();

			}
			
			@Override
			public void payCancel(Map<String, String> params) {

				// Cancel gets the same treatment as failure: Unpause for every code except TOOL8.
				if (!PAYCODE.equals("TOOL8")) {
					UnityPlayer.UnitySendMessage("Panel", "Unpause","");
				}

				Toast.makeText(SkyriseDX.this, "购买取消", Toast.LENGTH_SHORT).show();

			}
		});
		
	}
	
	
/**退出SDK*/

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			exitGame();
		}
		// Returns false for every key, back included, so the key event is reported as not
		// consumed.
		return false;
		
	}
	
	public void exitGame(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				//在游戏中，当需要退出游戏的时候调用此方法。
				EgamePay.exit(SkyriseDX.this, new EgameExitListener() {
					
					//当用户选择退出游戏的时候回调此方法。
					@Override
					public void exit() {
						// Closes the activity only after the user confirms in the SDK exit dialog;
						// the empty cancel callback leaves the game running.
						SkyriseDX.this.finish();
					}
					
					//当用户取消退出游戏的时候回调此方法。
					@Override
					public void cancel() {
						
					}
				});
			}  
		});
	}
	
		public void MoreGames () {
			runOnUiThread(new Runnable() {
				public void run() {
					
					EgamePay.moreGame(SkyriseDX.this);
				
				}
			});
		}

	
}
