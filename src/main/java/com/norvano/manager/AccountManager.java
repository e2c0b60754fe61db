/*
 * Process-wide static holder for the logged-in account; KLLoginActivity fills it after a
 * successful login, and until then it reads null.
 */
package com.norvano.manager;

import com.norvano.model.protocol.bean.LoginMessage;

// 保存当前登录的账户
public class AccountManager {

    private static LoginMessage loginMessage;

    public static void setLoginMessage(LoginMessage message) {
        loginMessage = message;
    }

    public static LoginMessage getLoginMessage() {
        return loginMessage;
    }
}
