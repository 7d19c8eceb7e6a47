/* Stand-in for Huawei HMS (not served by any registry here): only what ChannelBusiness calls. */
package com.huawei.hms.support.api.pay;

/** The result of a payment, signed by the pay service over every field but sign. */
public class PayResultInfo {
    public String returnCode;
    public String orderID;
    public String amount;
    public String requestId;
    public String time;
    public String sign;
}
