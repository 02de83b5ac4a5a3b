/*
 * Shows the splash layout, and each time it resumes posts a SplashDelayRunnable to run 2000 ms
 * later on a new Handler. The other overrides only call super.
 */
package com.jallatro.dinopets;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

public class SplashActivity extends Activity {
	final int splashDelayMillis = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
	}
	
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    

    @Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
    
	@Override
    protected void onResume() {
		super.onResume();
		
		// Each onResume posts a fresh runnable, so resuming twice within 2000 ms queues two of
		// them.
		new Handler().postDelayed(new SplashDelayRunnable(this), splashDelayMillis);
    }
	
    @Override
    protected void onStart() {
    	super.onStart();
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    }
}
