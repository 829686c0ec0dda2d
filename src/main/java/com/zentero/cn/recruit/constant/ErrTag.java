/*
 * Short string tags naming error categories (network, HTTP, IO, JSON, file, DNS, Bluetooth,
 * encoding, upload, pen and crash) as constants that callers inline.
 */
package com.zentero.cn.recruit.constant;

public class ErrTag {
    public static final String TAG_NET = "netslow";
    public static final String TAG_HTTP = "httpreq";
    public static final String TAG_IO = "ioErr";
    public static final String TAG_JSON = "jsonparse";
    public static final String TAG_FILE = "file";
    public static final String TAG_DNS = "dns";
    public static final String TAG_BLUETOOTH = "bluetooth";
    public static final String TAG_ENCODE = "encode";
    public static final String TAG_UPLOAD = "upload";
    public static final String TAG_PEN = "pen";

    public static final String TAG_CRASH = "crash";
}
