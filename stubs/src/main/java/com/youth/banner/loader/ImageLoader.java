// Stand-in for the com.youth.banner 1.4 image banner (not served; only 2.x, a different API, is):
// the hook through which Banner fills each page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Shows the image at path (whatever the caller put in Banner.setImages) in imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
