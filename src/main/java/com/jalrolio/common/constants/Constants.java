/*
 * Gathers shared constants: string keys, HTTP and language values, OEM and open-mode codes,
 * request codes and file locations. Every value is a compile-time constant except SD_PATH, which
 * is computed once when the class is first initialized.
 */
package com.jalrolio.common.constants;

import android.os.Environment;

import java.io.File;

public class Constants {
    public  static final String SSL_PASSWORD = "";

    /**
     * ACCEPT_LANGUAGE is the standard HTTP request header name; LANGUAGE_EN and LANGUAGE_ZN are
     * ISO 639 language codes and COUNTRY_CN is an ISO 3166 country code.
     */
    public static final String ACCEPT_LANGUAGE = "Accept-Language";
    public static final String LANGUAGE_EN = "en";//英文
    public static final String LANGUAGE_ZN = "zh";//中文
    public static final String COUNTRY_CN = "CN";

    public static final String COUNTRY_KEY = "country";
    public static final String PROVINCE_KEY = "province";
    public static final String CITY_KEY = "city";
    public static final String DISTRICT_KEY = "district";
    public static final String ADDRESS_KEY = "address";
    public static final String LATITUDE_KEY = "latitude";
    public static final String LONGITUDE_KEY = "longitude";
    public static final String TAB_KEY = "tab";
    public static final String LOG_TAG = "yoju";

    public static final int CATEGRAY_ID=6;
    public static final String USER_KEY = "user";
    public static final String PUSH_CHANNEL_ID = "channelId";
    public static final String FAMILY_KEY = "family";
    public static final String REFRESH_KEY = "refresh";
    public static final String PHONE_KEY = "phone";
    public static final String TOKEN_KEY = "token";
    public static final String LOCK_SEC_KEY = "lockSec";
    public static final String LOCK_USER_KEY = "lockUser";
    public static final String LOCK_ID_KEY = "lockId";
    public static final String  PATTERN = "pattern";
    public static final String  OPEN_MODE = "mode";
    public static final String  LANGUAGE = "language";


    public static final int  OEM_TYPE_YJ = 0;
    public static final int  OEM_TYPE_LB = 1;
    public static final int  OEM_TYPE_XYL =2;
    public static final int  OEM_TYPE_JC =3;

    /**
     * Open-mode codes start at 1, so 0 matches none of password, finger or gesture.
     */
    public static final int  OPEN_MODE_PASSWORD = 1;    //通过密码解锁
    public static final int  OPEN_MODE_FINGER = 2;      //通过指纹解锁
    public static final int  OPEN_MODE_GESTURE = 3;     //通过手势解锁

    public static final String  SMARTCENTER_KEY = "smartcenter";
    public static final String  FINGER_KEY = "finger";
    public static final String  RFID_KEY = "rfid";
    public static final String  LOCK_KEY = "lock";
    public static final String  SMARTCENTER_ID_KEY = "smartcenterId";
    public static final String  SUPPORT_FINGER = "support_finger";
    public static final String  PATTERN_SET = "pattern_set";
    public static final String  FINGER_SET = "finger_set";
    public static final String  DEFAULT_APP = "有居智能锁";


    /**
     * 404 equals the HTTP Not Found status code.
     */
    public static final int  REQUEST_FAILURE = 404;
    /**
     * HTTP holds only the scheme name, without "://".
     */
    public static final String HTTP = "http";


    public static final String SHARE_ELEMENT = "shareElement";

    /**
     * The two request codes declared below differ only in their lowest bit: update is 0x00010101
     * (65793) and add is 0x00010100 (65792).
     */
    public static final String UPDATE_SMARTCENTER="updateSmartCenter";
    /**
     * 更改智能网关请求码
     */
    public static final int TYPE_UPDATE_SMARTCENTER =0x00010101;
    /**
     * 添加智能网关
     */
    public static final int TYPE_ADD_SMARTCENTER =0x00010100;

    /**
     * Resolved through Environment once at class initialization, so it keeps the path seen at that
     * moment.
     */
    public static final File SD_PATH = Environment.getExternalStorageDirectory();

    public static final int OS_TYPE=0;//安卓为0，IOS为1
    public static final String FIRM_URL = "http://203.0.113.10/ota";
    public static final String LOCK_PATH = "yojuLock";


}
