/*
 * Build-wide server base address and a DNS proxy switch.
 */
package com.zentero.cn.recruit.constant;

public class BaseConfig {

    // 是否使用DnsProxy功能
    public static boolean IS_USE_DNSPROXY = true;

    //服务器地址
    public final static String RESTFUL_ADDRESS = "https://www.recruit.example";


}
