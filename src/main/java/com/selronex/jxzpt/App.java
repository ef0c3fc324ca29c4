/*
 * Application subclass whose onCreate runs before any activity of the process. It publishes itself
 * in the static instance field, records screen density and pixel size, opens the private
 * preferences and makes sure a storage folder exists under the path Utils returns. It then sets up
 * the shared HTTP executor. Code that reads App.instance, densityDpi or the screen fields before
 * onCreate sees null or zero.
 */
package com.selronex.jxzpt;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.selronex.jxzpt.db.entity.StudentInfo2;
import com.selronex.jxzpt.http.HttpExecutor;
import com.selronex.jxzpt.http.ImageLoaderOptions;
import com.selronex.jxzpt.http.ImageLoaderOptionsBuilder;
import com.selronex.jxzpt.util.Utils;

import java.io.File;

public class App extends Application {
	
	public SharedPreferences preferences;
	public static App instance = null;
	public static int densityDpi = 0;
	public int screenWidth;
	public int screenHeight;
	private File storageDir;
	public StudentInfo2 database;

    public Handler handler = new AppHandler(this);
    
	private void initImageLoader(Context context) {
		ImageLoaderOptions options = new ImageLoaderOptionsBuilder(context)
        	.setGzipEnabled(true)
        	.setSocketBufferSize(4096)
        	.setMaxTotalConnections(100)
        	.setSoTimeout(40000)
        	.build();
		// The built options go to the HttpExecutor singleton, so every caller of getInstance gets
		// gzip, a 4096-byte socket buffer, at most 100 connections and the socket timeout set
		// above.
		HttpExecutor.getInstance().initialize(options);
    }
	
	private void initStorage() {
		preferences = getSharedPreferences("KCZPT", MODE_PRIVATE);
		storageDir = new File(Utils.getSDPath(), "KCZPT");
		// mkdir creates only the last path element, so the folder appears only if the parent path
		// already exists.
		if (!storageDir.exists())
			storageDir.mkdir();
	}
	
    public File getStorageDir() {
        return storageDir;
    }
	
	@Override
	public void onCreate() {
		super.onCreate();
		
        instance = this;
        // Kept static so code can read the density without holding the instance.
        App.densityDpi = getResources().getDisplayMetrics().densityDpi;
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        
        initStorage();
		initImageLoader(this);
		
	}

}
