/*
 * Turns a reference to a bundled head image into its asset path.
 */
package com.zentero.cn.recruit.util;

public class HeadImageUtils {

    /**
     * A bundled head image is named "{name}"; its picture is the asset "headimage/name.png".
     */
    public static String getLocalHeadImage(String headImage) {
        // Drops the first and last characters, so "{a1}" gives "headimage/a1.png"; the input needs
        // at least two characters.
        String name = headImage.substring(1, headImage.length() - 1);
        return "headimage/" + name + ".png";
    }
}
