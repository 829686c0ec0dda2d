/*
 * Derives short license names from offline file names: a name split on underscores into exactly
 * five parts gives its third and fourth parts joined by a dot. The array method collects these per
 * file into a set, and equalsLicense compares one file's derived name with a given license.
 */
package com.zentero.cn.recruit.util;

import java.util.HashSet;
import java.util.Set;

public class LicenseUtils {
    /**
     * 从离线文件名获取证照简称
     * 
     * @param offlineFiles 由离线文件名组成的集合
     * 
     * @return 证照简称集合
     */
    public static String[] getLicenseByOfflineFiles(final String[] offlineFiles) {
        // A set drops duplicates, so several files of one license give one entry; the returned
        // order is not defined.
        Set<String> s = new HashSet<String>();
        if (offlineFiles != null && offlineFiles.length > 0) {
            String license = null;
            for (String file : offlineFiles) {
                if (file == null) {
                    continue;
                }
                // A file name not in five parts yields an empty string, which is still added to
                // the set.
                license = getLicenseByFile(file);
                s.add(license);
            }
        }
        return s.toArray(new String[s.size()]);
    }

    /**
     * 从一个离线文件获取其证照简称
     * 
     * @return 证照简称
     */
    public static String getLicenseByFile(final String file) {
        String license = "";
        String[] s = file.split("_");
        // For example "a_b_c_d_e" gives "c.d", while "a_b_c_d" gives an empty string.
        if (s.length == 5) {
            license = s[2] + "." + s[3];
        }
        return license;
    }

    /**
     * 判断文件名是否属于证照license
     */
    public static boolean equalsLicense(final String fileName, final String license) {
        return getLicenseByFile(fileName).equals(license);
    }

}
