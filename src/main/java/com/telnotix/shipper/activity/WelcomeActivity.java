/*
 * Splash screen: on creation it collects device identifiers, then initView starts a two-second
 * timer. The timer's onFinish sends the user to the next screen and finishes this one. When the
 * window gains focus, the content view's size is saved to AppSettings for other screens to read.
 * The next screen depends on the AppSettings first-start and login flags, the latter checked with
 * tokenId.
 */
package com.telnotix.shipper.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;

import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.utils.UMENG_API;
import com.telnotix.utils.TimeUtils;

import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity implements TimeUtils.OnTimeFinshListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDefaultContentView(R.layout.activity_welcome);
		 getDeviceInfo(this);
	}

	/**
	 * window获取焦点 
	 * @param hasFocus
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)  
    {  
		
        // The content view's width and height are 0 before layout, so they are read once focus
        // arrives. Each focus change saves the current size again.
        super.onWindowFocusChanged(hasFocus);   
        //view绘制区域，不包括状态栏和ActionBar(标题栏)
        Rect rect = new Rect();   
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        
        Display display =getWindowManager().getDefaultDisplay(); 
        display.getWidth();  
        display.getHeight();  
        
        //android 提供的计算方式
        View v = getWindow().findViewById(android.R.id.content);  
        int width = v.getWidth();  
        int height = v.getHeight();  
        AppSettings.setUWidth(this, width);
        AppSettings.setUHeight(this, height);
    }  
	
	@Override
	public void onFinish() {
		// When isFirstStart reports false the user goes to NaviLoginActivity. Otherwise the login
		// check picks LoginActivity or HomeActivity.
		if(!AppSettings.isFirstStart(this))
		{
		startActivity(NaviLoginActivity.class);
		return;
		}
		//判断是否登录
		if(!AppSettings.isLogin(this, tokenId))
		{
			startActivity(LoginActivity.class);
		}
		else
		{
			startActivity(HomeActivity.class);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	/**
	 * Finishes after starting the target, so back does not return to the splash.
	 */
	private void startActivity(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
		finish();

	}

	@Override
	protected void initView() {
		// Runs 2000 ms in 1000 ms ticks, with this activity receiving onTick and onFinish.
		TimeUtils.build(this).start(2000, 1000, this);
	}

	@Override
	protected void initMonitor() {
		// java -> dip dpi
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Screen metrics are only logged here; nothing is stored.
		float density = metrics.density;
		int densityDpi = metrics.densityDpi;
		int heightPixels = metrics.heightPixels;
		int widthPixels = metrics.widthPixels;
		Log.d("TAG_Density", "Density is " + density + " densityDpi is "
				+ densityDpi + " height: " + heightPixels + " width: "
				+ widthPixels);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMENG_API.UMENG_onPause(this, "WelcomeActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMENG_API.UMENG_onResume(this, "WelcomeActivity");
	}
	
	/**
	 * Builds a JSON string holding "mac" and "device_id". device_id falls back to the MAC address
	 * when the telephony ID is empty, then to ANDROID_ID when that is empty too. Any exception on
	 * the way is printed and null is returned.
	 */
	public static String getDeviceInfo(Context context) {
        try{
          JSONObject json = new JSONObject();
          TelephonyManager tm = (TelephonyManager) context
                                  .getSystemService(Context.TELEPHONY_SERVICE);
          String device_id = tm.getDeviceId();
          WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

          String mac = wifi.getConnectionInfo().getMacAddress();
          json.put("mac", mac);
          Log.v("mac",mac);
          if( TextUtils.isEmpty(device_id) ){
              device_id = mac;
          }

          if( TextUtils.isEmpty(device_id) ){
              device_id = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
          }
          json.put("device_id", device_id);
          Log.v("device_id", device_id);
          return json.toString();
      }catch(Exception e){
          e.printStackTrace();
      }
      return null;
  }


}
