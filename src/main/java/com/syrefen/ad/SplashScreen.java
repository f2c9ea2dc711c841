/*
 * Shows the splash layout, then after two seconds opens Main and closes itself.
 */
package com.syrefen.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

public class SplashScreen extends Activity {
		
    protected boolean _active = true;
    protected int _splashTime = 5000;

    @Override
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    Utils.setTheme(this);
	    
	    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
	    	requestWindowFeature(Window.FEATURE_RIGHT_ICON);
	    
	    setContentView(R.layout.splash);

	    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
	    	getWindow().setFeatureDrawableResource(Window.FEATURE_RIGHT_ICON, R.drawable.icon_win);

        // The Handler is created on the UI thread, so the posted task runs there. removeCallbacks
        // drops any other pending posts of this same runnable.
        final Handler mHandler = new Handler();
        Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
           mHandler.removeCallbacks(this);
           // After Back has left the splash, Main does not open.
           if (isFinishing()) return;
           
           Intent myIntent = new Intent();
           myIntent.setClassName("com.syrefen.ad", "com.syrefen.ad.Main");
		   startActivity(myIntent);
           
           // Finishing keeps the splash off the back stack, so Back from Main does not return to
           // it.
           finish();
        }
        };
        mHandler.postDelayed(mUpdateTimeTask, 2000);
	  }
}
