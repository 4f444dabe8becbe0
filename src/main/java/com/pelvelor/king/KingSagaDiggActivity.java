/*
 * Full-screen promotion screen that is opened with a serialized KingSagaDiggInfo in its intent. It
 * shows the record's picture URL in a WebView, with a download button across the top and a red
 * countdown. Touching the picture or pressing the button opens the store page for the record's
 * package. The countdown runs on the activity's own handler and closes the screen about 5.8
 * seconds after it opens.
 */
package com.pelvelor.king;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class KingSagaDiggActivity extends Activity {

	private KingSagaDiggInfo diggItem;
	/**
	 * The countdown starts at 6. Each tick lowers it before it is displayed, so the screen shows 5
	 * down to 0.
	 */
	private int recLen = 6;
	private TextView txtView;
	final Handler handler = new Handler() {  
		public void handleMessage(Message msg) {   
			switch (msg.what) {    
			// Trace of the countdown: the first tick comes 300 ms after start and shows 5. Ticks
			// then repeat every 1100 ms, reaching 0 at 300 + 5 × 1100 = 5800 ms, when the text is
			// hidden and the activity finishes.
			case 1:     
				recLen--;    
				txtView.setText(recLen+"");
				if(recLen > 0){   
					Message message = handler.obtainMessage(1);     
					handler.sendMessageDelayed(message, 1100);            
				}else{  
					txtView.setVisibility(View.GONE);
					finish();
				}   
				break;    
			}   
			super.handleMessage(msg);
		} 
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content is added, which is why this comes
		// before initView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		Intent intent = getIntent();
		diggItem = (KingSagaDiggInfo)intent.getSerializableExtra("digg");
		initView();
	}

	private void initView() {
		try{
			FrameLayout mainFrameLayout = new FrameLayout(this);
			FrameLayout.LayoutParams mainLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			mainFrameLayout.setLayoutParams(mainLayoutParams);
			KingSagaDiggActivity.this.addContentView(mainFrameLayout, mainLayoutParams);

			ViewGroup.LayoutParams lpWV = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			WebView webView = new WebView(this);
			WebSettings webSettings = webView.getSettings();
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
			
			webView.setHorizontalScrollBarEnabled(false);//水平不显示
			webView.setVerticalScrollBarEnabled(false); //垂直不显示
			
			webView.setLayoutParams(lpWV);
			mainFrameLayout.addView(webView);

			// The web view stays blank when the record or its picture URL is missing or empty.
			if(diggItem != null && diggItem.gamePictureUrl != null && !diggItem.gamePictureUrl.equals("")){
				webView.loadUrl(diggItem.gamePictureUrl);
			}


			webView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					goToGooglePlay();
				}
			});

			// A FrameLayout draws its children in the order they were added. The button row
			// therefore sits over the top of the picture, and the countdown text, added last, is
			// drawn above both.
			LinearLayout.LayoutParams lpRW = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			LinearLayout rwLayout = new LinearLayout(this);
			rwLayout.setLayoutParams(lpRW);
			mainFrameLayout.addView(rwLayout);

			LinearLayout.LayoutParams lpBtn = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lpBtn.weight = 1;
			Button btnOpen = new Button(this);
			btnOpen.setLayoutParams(lpBtn);
			btnOpen.setText("Free Download");
			btnOpen.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					goToGooglePlay();
				}
			});
			rwLayout.addView(btnOpen);

			txtView = new TextView(this);
			LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// These margins are in pixels, while the text size set below is in sp.
			tvParam.setMargins(16, 6, 0, 0);
			txtView.setLayoutParams(tvParam);
			txtView.setTextSize(25);
			txtView.setTextColor(Color.RED);
			txtView.setGravity(Gravity.CENTER);
			mainFrameLayout.addView(txtView);

			// Returning false leaves the touch for the WebView to handle as well; a finger lift
			// anywhere on it opens the store.
			webView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_UP) {
						goToGooglePlay();
					}
					return false;
				}
			});

			initTimerTextView();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Message code 1 is the only code the handler acts on. Posting it here starts the tick chain,
	 * which keeps itself going until the count reaches 0.
	 */
	private void initTimerTextView() {
		Message message = handler.obtainMessage(1);     
		handler.sendMessageDelayed(message, 300); 
	}

	private void goToGooglePlay(){
		// 跳转到应用详情界面
		String gamePackage = diggItem.gamePackage;
		try {
			// The store app's market URI is tried first. When no activity can handle it, the code
			// falls back to the web store page for the same package.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + gamePackage));
			startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + gamePackage));
			startActivity(intent);
		}
	}

}
