package com.bririzo.flashLed;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends Activity {

	private LinearLayout ledBag;
	private ImageView onOff;
	/**
	 * Static, so the value outlives this activity instance; onCreate never resets it, only
	 * onResume, onPause, onDestroy and the handler do.
	 */
	private static boolean isOn = false;
	private Camera m_Camera;
	private Camera.Parameters parameters;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		ledBag = findViewById(R.id.led_bag);
		
		onOff = findViewById(R.id.onOff);
		onOff.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onOffLed();
			}
		});
		
		// Open the camera right away, add the banner two seconds later
		new CameraHandler().sendEmptyMessageDelayed(1, 0);
		// The 2000 ms delay posts the banner after the camera message, which is sent with no
		// delay.
		new MyAd().sendEmptyMessageDelayed(2, 2000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("onResume=");
		// Resuming always shows the on state and lights the torch, whatever the user chose before
		// pausing.
		isOn = true;
		onOff.setImageResource(R.drawable.on);			
		ledBag.setBackgroundResource(R.drawable.on_bg);
		onFlash();
		// onPause releases the camera, so the handler opens it again and lights the torch
		new CameraHandler().sendEmptyMessage(1);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isOn = false;
		onOff.setImageResource(R.drawable.off);	
		ledBag.setBackgroundResource(R.drawable.off_bg);
		offFlash();
		// Release the camera so other apps can use it while this activity is in the background
		if (m_Camera != null) {
			m_Camera.release();
			m_Camera = null;
		}
		MobclickAgent.onPause(this);
	}
	
    private void onFlash() {
		if (m_Camera != null) {
			 parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			 m_Camera.setParameters(parameters); 
			 // Preview is started after the torch mode is set; stopping it in offFlash goes with
			 // turning the torch off.
			 m_Camera.startPreview(); 
		 }
	}
    
	private void offFlash() {
		if (m_Camera != null) {
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			m_Camera.setParameters(parameters); 
			m_Camera.stopPreview(); 
		 }
	}
	
	
	public void onOffLed () {
		if (isOn) {
			isOn = false;
			onOff.setImageResource(R.drawable.off);	
			ledBag.setBackgroundResource(R.drawable.off_bg);
			offFlash();
		} else {
			isOn = true;
			onOff.setImageResource(R.drawable.on);			
			ledBag.setBackgroundResource(R.drawable.on_bg);
			onFlash();
		}
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        if (m_Camera != null) {
       	 parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
       	 m_Camera.setParameters(parameters); 
		 m_Camera.stopPreview(); 
        	 // The camera is released and nulled so the handler's null check would open it afresh.
        	 m_Camera.release();
        	 m_Camera=null;
         }
        isOn = false;
	}
	
	class CameraHandler extends Handler{
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		 if (m_Camera == null) {
	            // Camera stays null until this message runs (after onCreate and each onResume), so
	            // onResume and onPause before then change only the images, not the flash.
	            try {
	            	m_Camera = Camera.open();
	            } catch (RuntimeException e) {
	            	// Another app holds the camera
	            	e.printStackTrace();
	            }
	            if (m_Camera == null) {
	            	// No camera to open: leave the flash alone
	            	return;
	            }
	            parameters = m_Camera.getParameters();
	            isOn = false;
	            // isOn is cleared first so onOffLed always takes its "turn on" branch here,
	            // lighting the torch as soon as the camera opens.
	            onOffLed();
	        }
		}
	}
	class MyAd extends Handler{
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			AdView adView = new AdView(MainActivity.this, AdSize.BANNER, 
	                "YOUR_ADMOB_PUBLISHER_ID");
			RelativeLayout bag = findViewById(
	                R.id.bag);
			bag.addView(adView);
			adView.loadAd(new AdRequest());
		}
    }
}
