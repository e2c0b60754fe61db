/*
 * Sends four kinds of form POSTs to the SDK server: saving role info, verifying a login token,
 * checking a package name and creating a pre-order. Each method builds a URL-encoded key=value
 * body in a StringBuffer and hands it to one shared MyHttpClient with a URL taken from Constants.
 * The MyHttpResponseHandler the caller passes in receives the outcome. Text arguments go through
 * Uri.encode, while numeric arguments are appended as plain decimal digits.
 */
package cn.valnonix.paysdk.core.net;

import android.content.Context;
import android.net.Uri;

import cn.valnonix.paysdk.servicebase.constants.Constants;
import cn.valnonix.paysdk.servicedata.volley.MyHttpClient;
import cn.valnonix.paysdk.servicedata.volley.MyHttpResponseHandler;

import com.android.volley.Request;

/**
 * Only the first instance constructed creates the client; later instances share it.
 */
public class FusionHttpUtil {

    /**
     * Kept per instance, but only the first instance's context is passed to the shared client.
     */
    private Context context;
    /**
     * Static, so every FusionHttpUtil in the process posts through the same client, created lazily
     * below.
     */
    private static MyHttpClient client = null;

    public FusionHttpUtil(Context mContext) {
        this.context = mContext;
        // Lazy creation with no locking: the client is built once, by whichever constructor call
        // first finds it null.
        if (client == null) {
            client = new MyHttpClient(context);
        }
    }

    /**
     * 存储角色
     *
     * @param app_no
     * @param game_account
     * @param user_id
     * @param zone_id
     * @param zone_name
     * @param role_id
     * @param role_name
     * @param role_level
     * @param role_c_time
     * @param role_level_m_time
     * @param event_type
     * @param handler
     */
    public void updateRoleInfoSdk(String app_no, String game_account, String user_id, String zone_id, String zone_name, String role_id, String role_name, String role_level, long role_c_time, long role_level_m_time, int event_type, MyHttpResponseHandler handler) {
        // Each text value is URL-encoded, so an '&' or '=' inside a zone or role name stays in its
        // own field.
        StringBuffer buffer = new StringBuffer();
        // Body order here is app_no, user_id, zone_id, zone_name, role_id, role_name, role_level,
        // role_c_time, role_level_m_time, event_type, then game_account last. For example,
        // zone_name "S 1" is sent as zone_name=S%201.
        buffer.append("app_no");
        buffer.append("=");
        buffer.append(Uri.encode(app_no));
        buffer.append("&user_id");
        buffer.append("=");
        buffer.append(Uri.encode(user_id));
        buffer.append("&zone_id");
        buffer.append("=");
        buffer.append(Uri.encode(zone_id));
        buffer.append("&zone_name");
        buffer.append("=");
        buffer.append(Uri.encode(zone_name));
        buffer.append("&role_id");
        buffer.append("=");
        buffer.append(Uri.encode(role_id));
        buffer.append("&role_name");
        buffer.append("=");
        buffer.append(Uri.encode(role_name));
        buffer.append("&role_level");
        buffer.append("=");
        buffer.append(Uri.encode(role_level));
        buffer.append("&role_c_time");
        buffer.append("=");
        // The two long timestamps and event_type are appended as decimal text without encoding,
        // since digits and a minus sign need none. For example, 1500 becomes role_c_time=1500.
        buffer.append(role_c_time);
        buffer.append("&role_level_m_time");
        buffer.append("=");
        buffer.append(role_level_m_time);
        buffer.append("&event_type");
        buffer.append("=");
        buffer.append(event_type);
        buffer.append("&game_account");
        buffer.append("=");
        buffer.append(Uri.encode(game_account));
        // The target URL is rebuilt from the current base prefix on every call, so a changed
        // environment applies to the next request.
        client.postForm(Request.Method.POST, Constants.updateRoleInfoSdk(), buffer, handler);
    }

    /**
     * 游戏账号登录
     *
     * @param fusion_app_no
     * @param app_id
     * @param fusion_user_id
     * @param user_token
     * @param handler
     */
    public void sendTokenVerify(String fusion_app_no, String app_id, String fusion_user_id, String user_token, MyHttpResponseHandler handler) {
        // Body shape: fusion_user_id=…&fusion_app_no=…&app_id=…&mem_id=…&user_token=…, with each
        // value URL-encoded.
        StringBuffer buffer = new StringBuffer();
        buffer.append("fusion_user_id");
        buffer.append("=");
        buffer.append(Uri.encode(fusion_user_id));
        buffer.append("&fusion_app_no");
        buffer.append("=");
        buffer.append(Uri.encode(fusion_app_no));
        buffer.append("&app_id");
        buffer.append("=");
        buffer.append(Uri.encode(app_id));
        // mem_id carries the same fusion_user_id value again, so the server receives it under both
        // keys.
        buffer.append("&mem_id");
        buffer.append("=");
        buffer.append(Uri.encode(fusion_user_id));
        buffer.append("&user_token");
        buffer.append("=");
        buffer.append(Uri.encode(user_token));
        // fusion_app_no is sent twice: once in the body and once as the last path segment of the
        // URL. Note that the path copy is not encoded by Constants.sendTokenVerify.
        client.postForm(Request.Method.POST, Constants.sendTokenVerify(fusion_app_no), buffer, handler);
    }

    /**
     * check 包名
     *
     * @param package_name
     * @param fusion_app_no
     * @param handler
     */
    public void checkPackage(String package_name, String fusion_app_no, MyHttpResponseHandler handler) {
        // The argument package_name is sent under the key "package", and fusion_app_no under
        // "app_no".
        StringBuffer buffer = new StringBuffer();
        buffer.append("package");
        buffer.append("=");
        buffer.append(Uri.encode(package_name));
        buffer.append("&app_no");
        buffer.append("=");
        buffer.append(Uri.encode(fusion_app_no));
        client.postForm(Request.Method.POST, Constants.checkPackage(), buffer, handler);
    }

    /**
     * 创建预订单
     *
     * @param goods_name
     * @param total_amount
     * @param app_trade_no
     * @param app_no
     * @param fusion_user_id
     * @param handler
     */
    public void createPreOrder(String goods_name, String total_amount, String app_trade_no, String app_no, String fusion_user_id, MyHttpResponseHandler handler) {
        // total_amount is passed through as text and encoded like the other fields. No numeric
        // check or unit conversion happens here.
        StringBuffer buffer = new StringBuffer();
        buffer.append("goods_name");
        buffer.append("=");
        buffer.append(Uri.encode(goods_name));
        buffer.append("&total_amount");
        buffer.append("=");
        buffer.append(Uri.encode(total_amount));
        buffer.append("&app_trade_no");
        buffer.append("=");
        buffer.append(Uri.encode(app_trade_no));
        buffer.append("&app_no");
        buffer.append("=");
        buffer.append(Uri.encode(app_no));
        buffer.append("&fusion_user_id");
        buffer.append("=");
        buffer.append(Uri.encode(fusion_user_id));
        // The five fields go out in the order goods_name, total_amount, app_trade_no, app_no,
        // fusion_user_id.
        client.postForm(Request.Method.POST, Constants.createPreOrder(), buffer, handler);
    }
}
