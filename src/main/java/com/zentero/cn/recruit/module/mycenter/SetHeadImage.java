/*
 * Static helpers that put a head image into an ImageView. The three setHeadImage overloads take a
 * user record, a bare string, or a string plus a base address. They pick a local asset or a
 * network load and handle an empty value in different ways. loadNetImage loads any address with
 * chosen placeholders. putCache puts a bitmap into the shared cache under the key a later network
 * load of the user's image looks up.
 */
package com.zentero.cn.recruit.module.mycenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.bean.UserDetailinfo;
import com.zentero.cn.recruit.commons.http.AppRequestUtils;
import com.zentero.cn.recruit.util.AppLog;
import com.zentero.cn.recruit.util.AssertUtils;
import com.zentero.cn.recruit.util.HeadImageUtils;
import com.tsinghuabigdata.edu.commons.cache.CacheManager;

import java.lang.reflect.Method;
import java.util.regex.Pattern;

import roboguice.util.Strings;

/**
 * Head image helpers. A name in braces is read from bundled assets; anything else is fetched over
 * the network with Volley, on the app's request queue, through the shared bitmap LRU cache.
 */
public class SetHeadImage {

    /**
     * An empty address leaves the view unchanged. Every load goes through the app's one request
     * queue.
     */
    private static void loadHeadImage(Context context, ImageView ivHeadImage, String fileAddress) {
        if (!Strings.isEmpty(fileAddress)) {
            // The default person drawable is used both while loading and on error.
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(ivHeadImage, R.drawable.ic_default_person, R.drawable.ic_default_person);
            // A new ImageLoader is made on each call. Because it shares the app's queue and bitmap
            // cache, results are still reused across calls.
            ImageLoader imageLoader = new ImageLoader(AppRequestUtils.getRequestQueue(), CacheManager.getBitmapLruCache());
            imageLoader.get(fileAddress, listener);
        }
    }

    private static void loadLocalHeadImage(Context context, ImageView ivHeadImage, String headImage) {
        String headPath = HeadImageUtils.getLocalHeadImage(headImage);
        // A null or empty path, or an asset that does not decode, leaves the view unchanged.
        if (headPath != null && !"".equals(headPath)) {
            Bitmap bitmap = AssertUtils.getImageFromAssetsFile(context.getResources(), headPath);
            if (bitmap != null) {
                ivHeadImage.setImageBitmap(bitmap);
            }
        }
    }

    public static void setHeadImage(Context context, ImageView ivHeadImage, UserDetailinfo studentInfo) {
        String headImage = studentInfo.getHeadImage();
        if (!Strings.isEmpty(headImage)) {
            // "{...}" names a bundled local head image rather than a remote file
            if (Pattern.matches("\\{.*?\\}", headImage)) {
                loadLocalHeadImage(context, ivHeadImage, headImage);
            } else {
                // The base address and the image name are joined as they are. For example, "base/"
                // plus "x.png" gives "base/x.png".
                loadHeadImage(context, ivHeadImage, studentInfo.getFileAddress() + headImage);
            }
        } else {
            // An empty headImage is passed as the address, so the view keeps its current image.
            // The string overloads set the default drawable instead.
            loadHeadImage(context, ivHeadImage, headImage);
        }

    }

    public static void setHeadImage(Context context, ImageView ivHeadImage, String headImage) {
        if (!Strings.isEmpty(headImage)) {
            // Unlike the record overload, this pattern allows a prefix before the braces, but the
            // string must still end with "}". Only the last "/" segment is looked up, so "dir/{a}"
            // becomes "{a}".
            if (Pattern.matches(".*?\\{.*?\\}", headImage)) {
                String[] arr = headImage.split("/");
                loadLocalHeadImage(context, ivHeadImage, arr[arr.length - 1]);
            } else {
                loadHeadImage(context, ivHeadImage, headImage);
            }
        } else {
            ivHeadImage.setImageResource(R.drawable.ic_default_person);
        }

    }

    public static void setHeadImage(Context context, ImageView ivHeadImage, String headImage, String fileAddress) {
        if (!Strings.isEmpty(headImage)) {
            if (Pattern.matches(".*?\\{.*?\\}", headImage)) {
                String[] arr = headImage.split("/");
                loadLocalHeadImage(context, ivHeadImage, arr[arr.length - 1]);
            } else {
                // Same matching as the bare-string overload, but a remote name gets fileAddress
                // put in front of it.
                loadHeadImage(context, ivHeadImage, fileAddress + headImage);
            }
        } else {
            ivHeadImage.setImageResource(R.drawable.ic_default_person);
        }

    }

    public static void loadNetImage(Context context, ImageView ivHeadImage, String fileAddress) {

        // A temporary image shows while the load runs, and the default person drawable shows on
        // error.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(ivHeadImage, R.drawable.ic_temporary_image, R.drawable.ic_default_person);
        ImageLoader imageLoader = new ImageLoader(AppRequestUtils.getRequestQueue(), CacheManager.getBitmapLruCache());
        imageLoader.get(fileAddress, listener);
    }

    public static void loadNetImage(Context context, ImageView ivHeadImage, String fileAddress, int defResid) {
        // The given resource is shown both while loading and on error.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(ivHeadImage, defResid, defResid);
        ImageLoader imageLoader = new ImageLoader(AppRequestUtils.getRequestQueue(), CacheManager.getBitmapLruCache());
        imageLoader.get(fileAddress, listener);
    }

    public static void putCache(UserDetailinfo studentInfo, Bitmap bitmap) {
        try {
            // Built the same way as the remote branch of setHeadImage(Context, ImageView,
            // UserDetailinfo), so the key matches that load.
            String url = studentInfo.getFileAddress() + studentInfo.getHeadImage();
            // Use ImageLoader's private key builder so the cached bitmap is found by later loads
            Method getCacheKey = ImageLoader.class.getDeclaredMethod("getCacheKey", new Class[]{String.class, int.class, int.class, ImageView.ScaleType.class});
            getCacheKey.setAccessible(true);
            // The zero sizes and CENTER_INSIDE match what Volley's two-argument get uses. The null
            // target works because the method is static.
            String key = (String) getCacheKey.invoke(null, url, 0, 0, ImageView.ScaleType.CENTER_INSIDE);
            CacheManager.getBitmapLruCache().putBitmap(key, bitmap);
        } catch (Exception ex) {
            // Any failure is only logged, and no bitmap is cached.
            AppLog.i("err", ex);
        }
    }
}
