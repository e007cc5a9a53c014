/*
 * Rescales an activity's DisplayMetrics so that a 420 dp wide design fills the screen width while
 * keeping the user's font scale. The first call records the system density and scaled density and
 * registers a callback that refreshes the scaled density on configuration changes; each call then
 * writes new values into the given activity.
 */
package com.dorteza.zyz.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

//适配不同分辨率的处理类
public class DensityUtil {
	private static float appDensity;
	private static float appScaleDensity;
	private static final float WIDTH = 420;//设计稿宽度(dp)
	  /**
	   * 按设计稿宽度重新计算并设置activity的density、scaledDensity和densityDpi，使界面随屏幕宽度等比缩放
	   *
	   * @param activity
	   * @param application
	   */
	  public static void setDensity(final Application application,Activity activity){
		  final DisplayMetrics displayMetrics=application.getResources().getDisplayMetrics();
		  // appDensity 0 marks the first call, so the callback is registered once per process.
		  if (appDensity==0) {
			  //获取系统给的densty和scaledensty
			  appDensity=displayMetrics.density;
			  appScaleDensity=displayMetrics.scaledDensity;
			  //还得监听系统的字体改变，实时改变densty
			  application.registerComponentCallbacks(new ComponentCallbacks() {
				
				//如果字体改变，scaledensty就会改变，这里就写scaledensty的逻辑
				@Override
				public void onConfigurationChanged(Configuration newConfig) {
					if (newConfig!=null&&newConfig.fontScale>0) {
						// The new value is used only by later setDensity calls; activities already
						// set keep theirs.
						appScaleDensity=application.getResources().getDisplayMetrics().scaledDensity;
					}
				}

				@Override
				public void onLowMemory() {
					
				}
			 });
		  }
		  float targetDencity=displayMetrics.widthPixels / WIDTH;
		  // A 1080 px wide screen gives density 1080/420 ≈ 2.571 and densityDpi 411; with system
		  // values 3.0 and 3.3 the scaled density becomes 2.571 × 1.1 ≈ 2.829.
		  float targetScaledDencity=appScaleDensity/appDensity*targetDencity;
		  //设置到activity中
		  DisplayMetrics mainDisplayMetrics=activity.getResources().getDisplayMetrics();
		  mainDisplayMetrics.density=targetDencity;
		  mainDisplayMetrics.scaledDensity=targetScaledDencity;
		  mainDisplayMetrics.densityDpi=(int) (160 * targetDencity);
		  
	  }
}
