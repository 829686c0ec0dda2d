/*
 * Loads an asset image as a Bitmap through the app's AssetManager, and reads netconfig.properties
 * from the assets folder on the classpath. Both methods log an IOException and return a fallback
 * value instead of throwing.
 */
package com.zentero.cn.recruit.util;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AssertUtils {
	
	
	/**
	 * 从Assets中读取图片
	 */
	public static Bitmap getImageFromAssetsFile(Resources resources, String fileName)
	{
	    Bitmap image = null;
	    AssetManager am = resources.getAssets();
	    try
	    {
	        InputStream is = am.open(fileName);
	        image = BitmapFactory.decodeStream(is);
	        is.close();
	    }
	    catch (IOException e)
	    {
	    	AppLog.i("in asserts not found "+fileName, e);
	    }

	    // Null when the asset cannot be opened, or when BitmapFactory cannot decode the stream.
	    return image;

	}
	
	public static Properties getNetConfigProperties() {
		Properties props = new Properties();
		try (InputStream in = AppUtils.class.getResourceAsStream("/assets/netconfig.properties")) {
			props.load(in);
		} catch (IOException e) {
			AppLog.i("读取服务器地址配置", e);
		}
		// If loading fails with an IOException, the caller gets whatever was read before the
		// failure, possibly nothing.
		return props;
	}
}
