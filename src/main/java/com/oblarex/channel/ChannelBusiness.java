/*
 * Implements the channel on top of the HMS agent library for login, saving player info, payment
 * and the floating window. onApplicationCreate initialises the agent and copies the manifest
 * values read by BaseChannel into the app id, merchant id and the four key fields used for signing
 * and checking. onActivityCreate connects the agent, checks for updates and starts login right
 * away. An authenticated login is sign-checked locally and also sent to the channel server through
 * checkLogin, whose result reaches the game. Payments build a signed PayReq from the game's JSON,
 * and resume and pause show and hide the float window.
 */
package com.oblarex.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.renleto.library.utils.Logger;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.GameLoginSignUtil;
import com.huawei.android.hms.agent.game.handler.ICheckLoginSignHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.util.HashMap;

/**
 * 华为HMS渠道实现
 */
public class ChannelBusiness extends BaseChannel {

    // 游戏唯一标识
    private String appId;
    // 商户号
    private String cpId;
    // 应用私钥,pem格式的文本(SDK对请求参数进行签名时使用)
    private String game_priv_key;
    // 华为公钥,pem格式的文本(SDK作为客户端对收到华为服务端返回的响应报文HTTP_BODY进行RSAWithSHA256验签时使用)
    private String game_public_key;
    // 应用私钥,pem格式的文本(SDK对请求参数进行签名时使用)
    private String pay_priv_key;
    // 华为公钥,pem格式的文本(SDK作为客户端对收到华为服务端返回的响应报文HTTP_BODY进行RSAWithSHA256验签时使用)
    private String pay_pub_key;

    @Override
    public void onApplicationCreate(Context context) {
        // super runs first so the manifest fields are filled in before they are copied below.
        super.onApplicationCreate(context);
        // The context is cast to Application, so the caller must pass the Application itself and
        // not an activity.
        HMSAgent.init((Application) context);

        // appId, cpId and game_priv_key come from fields that BaseChannel stored without their
        // first character; the other three keys are used exactly as read.
        appId = mAppId;
        // 商户号
        cpId = mAppKey;
        // 应用私钥,pem格式的文本(SDK对请求参数进行签名时使用)
        game_priv_key = mAppKey0;
        // 华为公钥,pem格式的文本(SDK作为客户端对收到华为服务端返回的响应报文HTTP_BODY进行RSAWithSHA256验签时使用)
        game_public_key = mAppKey1;
        // 应用私钥,pem格式的文本(SDK对请求参数进行签名时使用)
        pay_priv_key = mAppKey2;
        // 华为公钥,pem格式的文本(SDK作为客户端对收到华为服务端返回的响应报文HTTP_BODY进行RSAWithSHA256验签时使用)
        pay_pub_key = mAppKey3;
       
    }

    @Override
    public void onActivityCreate(Activity activity, OblarexCallback callback) {
        super.onActivityCreate(activity, callback);

        // Both agent calls in this method only log their result codes.
        HMSAgent.connect(mActivity, new ConnectHandler() {

			@Override
			public void onConnect(int rst) {
				 Logger.d("HMS connect end:" + rst);
			}
		});
        
         
        HMSAgent.checkUpdate(mActivity, new CheckUpdateHandler() {
            @Override
            public void onResult(int rst) {
                Logger.d("check app update end:" + rst);
            }
        });

        // Starts login as soon as the activity and callback are set.
        onLogin();
    }

    /**
     * Connects again each time the agent reports 13, passing the same activity; any other code is
     * logged and ends the chain.
     */
    private void connect(final Activity activity) {
        HMSAgent.connect(activity, new ConnectHandler() {

		@Override
		public void onConnect(int rst) {
			
                Logger.d("HMS connect end:" + rst);
                // 连接未成功时重试
                if (rst == 13) {
                    connect(activity);
                }
            }
        });
    }

    /**
     * After the base log, asks the agent to log in with a second argument of 1; results arrive on
     * the handler below.
     */
    @Override
    public void onLogin() {
        super.onLogin();
        // game login must do after connect and checkUpdate success!
        HMSAgent.Game.login(new LoginHandler() {

            // login
            @Override
            public void onResult(int retCode, GameUserData userData) {
                // Needs both a success code and non-null user data. Anything else is only logged,
                // and the game receives no notification.
                if (retCode == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS && userData != null) {
                    Logger.d("game login: onResult: retCode=" + retCode //
                                    + "  user=" + userData.getDisplayName() //
                                    + "|" + userData.getPlayerId() //
                                    + "|" + userData.getIsAuth() //
                                    + "|" + userData.getPlayerLevel());
                    // Only users whose isAuth equals 1 continue to the checks; any other value
                    // ends here without notifying the game.
                    if (userData.getIsAuth() == 1) {
                        // The local signature check only logs its outcome and does not gate the
                        // server check below, which runs no matter what it returns.
                        GameLoginSignUtil.checkLoginSign(appId, cpId, game_priv_key, game_public_key, userData,
                                        new ICheckLoginSignHandler() {
                                            @Override
                                            public void onCheckResult(final String retMsg, String resultDesc, boolean checkSuccess) {
                                                Logger.d("game login check sign: onResult: retCode=" + retMsg //
                                                                + "  resultDesc=" + resultDesc //
                                                                + "  isCheckSuccess=" + checkSuccess);
                                            }
                                        });

                        // 将登录签名信息提交到服务端校验
                        HashMap<String, String> param = new HashMap<String, String>();
                        // The server receives the auth sign, level, player id and timestamp, plus
                        // the manifest game id and a fixed channel name.
                        param.put("gameAuthSign", userData.getGameAuthSign());
                        // Concatenating with "" turns the level into a string.
                        param.put("playerLevel", "" + userData.getPlayerLevel());
                        param.put("playerId", userData.getPlayerId());
                        param.put("ts", userData.getTs());
                        param.put("gameid", mGameId);
                        param.put("channelinfo", "mchuawei");


                        // Uses the default endpoint, whose handler sets mChannelUid and notifies
                        // the game.
                        checkLogin(param);

                    }
                } else {
                    Logger.d("game login: onResult: retCode=" + retCode);
                }
            }

            // login change
            @Override
            public void onChange() {
                Logger.d("game login: login changed!");
                

                // On an account change, login starts again and the new result follows the same
                // path.
                onLogin();
            }
        }, 1);

    }

    @Override
    public void onEnterGame(String param) {
        super.onEnterGame(param);

        // Parses the JSON a second time, now as EnterGame, because area, rank and role come from
        // that type's server id, level and role name; the super call already parsed it as
        // RoleParam.
        EnterGame enterGame = JSONObject.parseObject(param, EnterGame.class);

        GamePlayerInfo gpi = new GamePlayerInfo();
        gpi.area = enterGame.getServerId();// 区服
        gpi.rank = enterGame.getLevel();// 等級
        gpi.role = enterGame.getRoleName();// 角色名
        // The guild is always empty here, whereas onUploadRole sends the party name.
        gpi.sociaty = "";// 公會
        HMSAgent.Game.savePlayerInfo(gpi, new SaveInfoHandler() {
            @Override
            public void onResult(int retCode) {

                Logger.d("game savePlayerInfo: onResult=" + retCode);

            }
        });

    }

    @Override
    public void onUploadRole(RoleParam param) {
        super.onUploadRole(param);

        GamePlayerInfo gpi = new GamePlayerInfo();
        // Appending "" turns the numeric server id and level into strings.
        gpi.area = param.getServerid() + "";// 区服
        gpi.rank = param.getRolelevel() + "";// 等級
        gpi.role = param.getRolename();// 角色名
        gpi.sociaty = param.getPartyname();// 公會
        HMSAgent.Game.savePlayerInfo(gpi, new SaveInfoHandler() {
            @Override
            public void onResult(int retCode) {

                Logger.d("game savePlayerInfo: onResult=" + retCode);

            }
        });
    }

    @Override
    public void onPay(String param) {
        // super parses the JSON into PayParam for the typed overload; the fields used here come
        // from a second parse as CqllPayParam.
        super.onPay(param);

        Logger.d("start HMSAgent.Pay.pay");

        final CqllPayParam payParam = JSONObject.parseObject(param, CqllPayParam.class);

        HMSAgent.Pay.pay(createPayReq(payParam), new PayHandler() {

            @Override
            public void onResult(int retCode, PayResultInfo payInfo) {
                Logger.d("retCode: " + retCode);
                // A success is verified against pay_pub_key, but the check result is only logged;
                // no branch of this handler notifies the game.
                if (retCode == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS && payInfo != null) {
                    boolean checkRst = PaySignUtil.checkSign(payInfo, pay_pub_key);
                    Logger.d("game pay: onResult: pay success and checksign="
                                    + checkRst);
                } else if (retCode == -1005
                                || retCode == 30002
                                || retCode == 30005) {
                    // 这些返回码不按支付失败处理
                } else {
                    Logger.d("game pay: onResult: pay fail=" + retCode);

                }
            }

        });
    }

    /**
     * Fills the request from the game's product name, description, fee and order number, plus the
     * stored merchant and app ids. The fee and order number are passed as the game's strings,
     * unchanged. The sign has to be computed last with pay_priv_key, after every field it covers
     * has been set.
     */
    private PayReq createPayReq(CqllPayParam param) {
        Logger.d("createPayReq");

        PayReq payReq = new PayReq();
        payReq.productName =param.getProductName();// 商品名称
        payReq.productDesc =param.getProductDesc();// 商品描述
        payReq.merchantId = cpId;// 商户号
        payReq.applicationID = appId;// 应用ID
        payReq.amount = param.getCpFee();// 支付金额
        payReq.requestId = param.getCpTradeNo();// 订单号
        // Country, currency, SDK channel, url version, merchant name, catalog and reserved text
        // are the same for every order.
        payReq.country = "CN"; // 国家码
        payReq.currency = "CNY";// 货币
        payReq.sdkChannel = 1;
        payReq.urlVer = "2"; //版本号
        payReq.merchantName = "Example Merchant"; //商户名称
        payReq.serviceCatalog = "X6";// 订单类型
        payReq.extReserved = "这是测试支付的功能";

        // 签名
        payReq.sign = PaySignUtil.calculateSignString(payReq, pay_priv_key);
        // Logs the whole request, including its sign.
        Logger.d("payReq: " + payReq.toString());
        return payReq;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shown on every resume and hidden on every pause, so the float window appears only while
        // the activity is in the foreground.
        HMSAgent.Game.showFloatWindow(mActivity);

    }

    @Override
    public void onPause() {
        super.onPause();
        HMSAgent.Game.hideFloatWindow(mActivity);
    }

}
