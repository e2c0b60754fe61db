/*
 * Reads the agent key from the ddt.properties asset; if the file cannot be opened or parsed, the
 * error is printed and the empty default is returned.
 */
package com.norvano.utils;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class Utils {

    // assets/ddt.properties 中的 agent，没有时为 ""
    public static String getAgent(Context context) {
        Properties properties = new Properties();
        try {
            InputStream stream = context.getAssets().open("ddt.properties");
            properties.load(stream);
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties.getProperty("agent", "");
    }
}
