/*
 * Runs a full-screen session screen: pressing the start button loops background music, changes the
 * background image every minute with a slow fade-in, and counts down 900 one-second ticks before
 * killing the process. A screen-bright wake lock is taken in onResume and dropped in onPause.
 * Music state survives pause and resume through the "pause" preference, which onCreate resets to
 * false and onPause sets from whether the player is looping. The back key finishes this screen,
 * opens zhujiemian and kills the process.
 */
package com.velviria.cuimian;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import jason.advert.manager.MogoAdManager;

import java.util.Timer;
import java.util.TimerTask;

public class cuimian extends MogoAdManager {
	private Button Start;
	private ImageView bg;
	private ImageView img2;
	private AbsoluteLayout bg1;
	private TextView tv;
	private Animation myAnimation_Alpha;
	private Animation myAnimation_Alpha2;
	private AnimationDrawable r1;
	private AnimationDrawable r2;
	private MediaPlayer mp;
	/**
	 * Seconds left before the process is killed; 900 ticks of one second each is fifteen minutes.
	 */
	private int time=900;
	private Timer timer;
	private Handler handler = new Handler();
	/**
	 * Index of the next background passed to jianbian; it grows by one per call, so values past 9
	 * change no image.
	 */
	private int imgNo = 1;
	private PowerManager mPowerManager;
	private WakeLock mWakeLock;
	/**
	 * Tracks whether mWakeLock is held, so acquire and release stay paired across repeated resume
	 * and pause.
	 */
	private boolean ifLocked = false;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent in=new Intent();
			this.finish();
			in.setClass(this, zhujiemian.class);
			this.startActivity(in);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		wakeLock();
		SharedPreferences data=getSharedPreferences("cuimian", Context.MODE_PRIVATE);
		// Restarts music only if onPause saw the player looping, which needs the start button to
		// have been pressed; before that the flag stays false from onCreate.
		if(data.getBoolean("pause",false)){
			mp.start();
		}
		Log.i("onResumepause",String.valueOf(data.getBoolean("pause",false))); 
		super.onResume();
	}
	@Override
	protected void onPause() {
		
		wakeUnlock();
		SharedPreferences data=getSharedPreferences("cuimian", Context.MODE_PRIVATE);
		SharedPreferences.Editor spe=data.edit();//创建编辑器
		// Looping marks that the session has started, since setLooping(true) is only called in
		// run.
		spe.putBoolean("pause", mp.isLooping());//存入boolean值
		spe.commit();//提交数据存入xml文件
		if(mp.isPlaying())mp.pause();
		Log.i("onPausepause",String.valueOf(getSharedPreferences("cuimian", Context.MODE_PRIVATE).getBoolean("pause", false)));
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		// Frees the player created in onCreate; mp must not be used after this.
		mp.release();
		super.onDestroy();
	}
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
       
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 
		setContentView(R.layout.main);
		// Clears any flag left from an earlier launch so onResume does not start music before the
		// button is pressed.
		getSharedPreferences("cuimian", Context.MODE_PRIVATE).edit().putBoolean("pause", false).commit();
		mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Created here so that onResume, which runs after onCreate, can acquire it.
		mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "BackLight");
		myAnimation_Alpha = new AlphaAnimation(0.2f, 0.9f);
		myAnimation_Alpha2 = new AlphaAnimation(0.9f, 0.0f);
		bg = (ImageView) findViewById(R.id.bg);
		Start = (Button) findViewById(R.id.start);
    	bg1=(AbsoluteLayout)findViewById(R.id.a1);
		mp=MediaPlayer.create(cuimian.this, R.raw.bgm);
		 
		tv=(TextView)findViewById(R.id.TV);
		Start.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {

				// Starts music, slideshow and countdown; hiding the button keeps it from starting
				// them a second time.
				run();
				Start.setVisibility(View.GONE);
				tv.setVisibility(View.GONE);
		
			}
			
		});

	}
   
	public void timer(){
		final Handler handler=new Handler(){
			 @Override
	            public void handleMessage(Message msg) {
	                switch (msg.what) {
	                case 1:
	                	// With time starting at 900, cheack sees 0 on the 900th tick, about 900
	                	// seconds after the button press.
	                	time--;
	                	cheack(time);
	    				Log.i("time", String.valueOf(time));
	                    break;
	                }
	               
	            }
		};
		TimerTask task = new TimerTask() {  
            public void run() {  
            	Message message = new Message();  
				message.what = 1;  
				// The message is handled directly on the timer's thread instead of being sent
				// through the handler's queue.
				handler.handleMessage(message);

                }  
            };  
  
		// A daemon timer, so it does not keep the process alive by itself.
		timer = new Timer(true);  
	
		timer.schedule(task, 1000, 1000);   
	
	}
	
	// Ends the app once the countdown of remaining seconds reaches zero
	public void cheack(int shijian){
		switch (shijian) {
		case 0:
			
			android.os.Process.killProcess(android.os.Process.myPid());
			break;
		}
	}
	
	public void run() {
		 
		mp.setLooping(true);
		mp.start();
	
		// The first background appears after 1 second; the runnable then reposts itself every 60
		// seconds.
		handler.postDelayed(runnable, 1000);
		timer();
		
	}

	private Runnable runnable = new Runnable() {
		public void run() {
			
			jianbian(imgNo);
			// Example: a9 at 1 s, a8 at 61 s, and so on to a1 at 481 s; later calls only replay
			// the fade.
			handler.postDelayed(this, 1000*60);
	   
		}
	};
	public void jianbian(int NO) {
			 
		switch (NO) {
		
		case 1:
		   
			bg.setBackgroundResource(R.drawable.a9);
			break;
		case 2:
		
			// On the second step the surrounding layout also switches to the black drawable,
			// behind the image view.
			bg1.setBackgroundResource(R.drawable.black);
			
			 		
			
		 bg.setBackgroundResource(R.drawable.a8);
		
		break;
		case 3:	
		
		 bg.setBackgroundResource(R.drawable.a7);
		break;
	 
		case 4:
	  
		 bg.setBackgroundResource(R.drawable.a6);
		break;
	
		case 5:
	 
		 bg.setBackgroundResource(R.drawable.a5);
		    
		break;
		case 6:
	
		 bg.setBackgroundResource(R.drawable.a4);
		
		break;
		case 7:   
		 bg.setBackgroundResource(R.drawable.a3);
	
		break;
		case 8:
	 
		 bg.setBackgroundResource(R.drawable.a2);
		
		break;
		case 9:
		bg.setBackgroundResource(R.drawable.a1);
		break;
		}
		
		myAnimation_Alpha.setInterpolator(new AccelerateDecelerateInterpolator());
		// Each fade from 0.2 to 0.9 alpha takes 50 seconds, ending about 10 seconds before the
		// next step starts it again.
		myAnimation_Alpha.setDuration(50000);
		
	findViewById(R.id.bg).startAnimation(myAnimation_Alpha);	
	
		imgNo++;
	}
  public void jianbian2(){
	  myAnimation_Alpha2.setInterpolator(new AccelerateDecelerateInterpolator());
		myAnimation_Alpha2.setDuration(50000);
		
	findViewById(R.id.bg).startAnimation(myAnimation_Alpha2);	
		
		
  }
  
    private void wakeLock() {
		// The guard makes repeated calls harmless, so the lock is acquired once per release.
		if (!ifLocked) {
			ifLocked = true;
			mWakeLock.acquire();
		}
	}

	private void wakeUnlock() {
		if (ifLocked) {
			mWakeLock.release();
			ifLocked = false;
		}
	}
}
