/*
 * Builds form parameters for each API request, starting from createParamsMap, and sends them
 * through IApiService. channelConfig posts with toasts off and no result class, so its listener
 * gets the envelope's data field as a plain string. getUserPosts shows a toast on failure and has
 * data parsed into UserPostBean.
 */
package cn.valnonix.paysdk.servicedata.service;

import android.text.TextUtils;

import cn.valnonix.paysdk.bean.UserPostBean;
import cn.valnonix.paysdk.servicebase.bean.OnResponseListener;
import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicedata.volley.MyHttpClient;

import java.util.HashMap;
import java.util.Map;

public class IRequestServiceImpl implements IRequestService {
    private static MyHttpClient client = null;

    @Override
    public void channelConfig(String channel_no,OnResponseListener<String> onResponseListener) {
        Map<String, String> params = createParamsMap();
        params.put("channel_no", channel_no);
        IApiService.getInstance().post(false, false, "/gameuser/channel_config",
                params,  null, onResponseListener);
    }

    /**
     * 查询动态列表
     */
    @Override
    public void getUserPosts(String friendUserId, String pageIndex,OnResponseListener<UserPostBean> onResponseListener) {
        HashMap<String, String> params = createParamsMap();
        // A non-empty friendUserId replaces the user_id that createParamsMap took from
        // UserInfoData.userId; a null or empty friendUserId keeps the current user's id.
        if (!TextUtils.isEmpty(friendUserId)) {
            params.put("user_id", friendUserId);
        }
        params.put("page_index", pageIndex);
        params.put("page_size", "1");

        IApiService.getInstance().post("/circle/get_user_posts",
                params, UserPostBean.class, onResponseListener);

    }



    public HashMap<String, String> createParamsMap() {
        HashMap<String, String> params = new HashMap<String, String>();
        // UserInfoData.userId is read each time a request is built, so every request carries the
        // id current at that moment.
        params.put("user_id", UserInfoData.userId);
        return params;
    }

}
