/*
 * Reads the channel number from the manifest meta-data and attaches it to request parameters,
 * either as a map entry or as a query-string pair. init must run before the add methods, otherwise
 * they send the empty default.
 */
package cn.valnonix.paysdk.servicebase.tools.tool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Map;

/**
 * 渠道号（清单 meta-data CHANNEL_NO），随请求发送
 */
public class ChannelTools {
    private static ChannelTools instance;
    private String channelNo = "";

    public static ChannelTools getInstance() {
        if (instance == null)
            instance = new ChannelTools();
        return instance;
    }

    public void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf turns a missing key's null into the text "null", so an absent entry
            // is stored as that word rather than as empty.
            channelNo = String.valueOf(info.metaData.get("CHANNEL_NO"));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, channelNo keeps its previous value, which is "" before
            // any successful init.
            e.printStackTrace();
        }
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void addKeyToMap(Map<String, String> map) {
        map.put("channel_no", channelNo);
    }

    public StringBuffer addKeyToSB(StringBuffer sb) {
        // Starts the pair with &, so sb should already hold at least one pair to form valid query
        // text.
        sb.append("&channel_no=").append(channelNo);
        return sb;
    }
}
