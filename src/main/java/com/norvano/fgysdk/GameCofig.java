/*
 * Reads SDK settings from the assets file ddt.properties and keeps a few fixed constants alongside
 * them. Each getter loads the whole file again and returns one key's value. When that value is an
 * empty string, the getter ends the process with System.exit(0). checkProperties instead compares
 * a stored value with an expected one and returns false on bad input or a failed read. The two
 * agreement getters Base64-decode their stored value before the empty check.
 */
package com.norvano.fgysdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norvano.utils.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class GameCofig {

    private static boolean ver_istest = true;

    //游戏分配的 appid
    public static final int ver_appId = 123123;
    //游戏分配的 appkey
    public static final String ver_appKey = "1232131231321";
    //游戏名
    public static final String ver_gamename = "斗破仙穹";
    //服务器回调地址
    public static final String ver_URL = "";

    public static boolean checkProperties(Context context,String propertyName,String propertyValue){
        // A null context or an empty name or value returns false without reading the file.
        if (context==null || TextUtils.isEmpty(propertyName) || TextUtils.isEmpty(propertyValue))
            return false;
        Properties properties = new Properties();
        String ppvalue = "";
        try {
            // Every getter rereads ddt.properties from assets and closes the stream once loaded.
            InputStream stream = context.getAssets().open("ddt.properties");
            properties.load(stream);
            stream.close();
            ppvalue = properties.getProperty(propertyName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing key gives null and a failed read leaves "", so neither matches a non-empty
        // expected value. A stored "1" checked against "1" returns true.
        return propertyValue.equals(ppvalue);
    }

    public static String getAppid(Context context) {
        Properties properties = new Properties();
        String third_id="";
        try {
            InputStream stream = context.getAssets().open("ddt.properties");
            properties.load(stream);
            stream.close();
            // An absent key makes getProperty return null, which does not equal "", so the getter
            // returns null without exiting. Only a key with an empty value ends the process. On an
            // IOException the initial "" is returned.
            third_id = properties.getProperty("third_id");
            if ("".equals(third_id))
            {
                Log.e("参数配置错误","third_id获取失败");
                System.exit(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return third_id;
    }

    public static String getAppkey(Context context) {
        Properties properties = new Properties();
        String third_key="";
        try {
            InputStream stream = context.getAssets().open("ddt.properties");
            properties.load(stream);
            stream.close();
            third_key = properties.getProperty("third_key");
            if ("".equals(third_key))
            {
                Log.e("参数配置错误","third_key获取失败");
                System.exit(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return third_key;
    }

    public static String getGamepay_back(Context context) {
        Properties properties = new Properties();
        String gamepay_back="";
        try {
            InputStream stream = context.getAssets().open("ddt.properties");
            properties.load(stream);
            stream.close();
            gamepay_back = properties.getProperty("gamepay_back");
            if ("".equals(gamepay_back))
            {
                Log.e("参数配置错误","payCallback地址获取失败");
                System.exit(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return gamepay_back;
    }

    public static String getThirdSecret(Context context) {
        Properties properties = new Properties();
        String third_sc="";
        try {
            InputStream stream = context.getAssets().open("ddt.properties");
            properties.load(stream);
            stream.close();
            third_sc = properties.getProperty("third_Sec");
            if ("".equals(third_sc))
            {
                Log.e("参数配置错误","appsecret获取失败");
                System.exit(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return third_sc;
    }

    public static String getyinsixieyi(Context context) {
        Properties properties = new Properties();
        String third_yinsi="";
        try {
            InputStream stream = context.getAssets().open("ddt.properties");
            properties.load(stream);
            stream.close();
            // The empty check applies to the decoded text, so a stored value that decodes to ""
            // also ends the process.
            third_yinsi = Base64.decode(properties.getProperty("third_yinsixieyi"));
            if ("".equals(third_yinsi))
            {
                Log.e("参数配置错误","隐私地址获取失败");
                System.exit(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return third_yinsi;
    }

    public static String getyhxieyi(Context context) {
        Properties properties = new Properties();
        String third_yh="";
        try {
            InputStream stream = context.getAssets().open("ddt.properties");
            properties.load(stream);
            stream.close();
            third_yh = Base64.decode(properties.getProperty("third_yhxieyi"));
            if ("".equals(third_yh))
            {
                Log.e("参数配置错误","用户隐私地址获取失败");
                System.exit(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return third_yh;
    }
}
