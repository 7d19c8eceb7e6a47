/*
 * Declares the single result callback through which the channel layer reports login, payment and
 * exit outcomes, with these int constants passed as resultCode.
 */
package com.oblarex.channel;

/**
 * 回调接口
 */
public interface OblarexCallback {
    /** 登录成功 */
    int CODE_LOGIN_SUCCESS = 1;
    /** 登录失败 */
    int CODE_LOGIN_FAILED = 2;
    /** 帐号注销 */
    int CODE_LOGIN_LOGOUT = 3;
    /** 支付成功 */
    int CODE_PAY_SUCCESS = 4;
    /** 支付失败 */
    int CODE_PAY_FAILED = 5;
    /** 取消支付 */
    int CODE_PAY_CANCEL = 6;
    /** 退出成功 */
    int CODE_EXIT_SUCCESS = 7;
    /** 取消退出 */
    int CODE_EXIT_CANCEL = 8;
    /** 渠道回传登录信息 */
    int CODE_VERIFY_INFO = 9;



    /**
     * Codes 90 to 93 form a range apart from the 1 to 9 result codes; MainActivity's switch
     * handles none of them, nor 4 to 6 or 9.
     */
    int VERIFY_SUCCESS_NO_ADULT = 90;

    int VERIFY_SUCCESS_YES_ADULT = 91;

    int VERIFY_FAILED_PLAY = 92;

    int VERIFY_FAILED_EXIT = 93;

    /**
     * 当resultCode返回CODE_VERIFY_INFO(9)时 resultMsg返回json格式数据 内容如下 不同渠道返回结构可能不同 只保证以下字段返回
     UserId String (可能为空)
     NickName String(可能为空)
     Token String(可能为空)
     Gender String(可能为空)
     IdNum String(可能为空)
     *
     * @param resultCode 调用结果
     * @param resultMsg  回调信息
     */
    void onResult(int resultCode, String resultMsg);
}
