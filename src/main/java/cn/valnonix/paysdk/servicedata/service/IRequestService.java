/*
 * Declares the app's API requests, each taking its arguments and an OnResponseListener for the
 * result; getInstance returns one shared IRequestServiceImpl built by the nested holder class.
 */
package cn.valnonix.paysdk.servicedata.service;

import cn.valnonix.paysdk.bean.UserPostBean;
import cn.valnonix.paysdk.servicebase.bean.OnResponseListener;

/**
 * api接口请求接口
 */
public interface IRequestService {
    static IRequestService getInstance() {
        return IRequestServiceInside.INSTANCE;
    }

    void channelConfig(String channel_no,OnResponseListener<String> onResponseListener);
    void getUserPosts(String friendUserId, String pageIndex,OnResponseListener<UserPostBean> onResponseListener);

    class IRequestServiceInside {
        static final IRequestService INSTANCE = new IRequestServiceImpl();
    }
}
