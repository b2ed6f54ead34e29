/*
 * Sends a purchase request as an HTTP GET to a pay URL on a background thread and returns the
 * response body as the task result. The constructor fixes the channel, URL and game user. execute
 * must pass six strings in this order: order id, user id, goods id, amount, cp_oid and cp_ext.
 */
package com.talletra.sdk;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.http.sdk.SdkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class PayReqTask extends AsyncTask<String, Void, String> {
    private String channel;
    private String payUrl;
    private String gameUserId;
    public PayReqTask(String channel, String payUrl, String gameUserId) {
        this.channel = channel;
        this.payUrl = payUrl;
        this.gameUserId = gameUserId;
    }

    @Override
    protected String doInBackground(String... params) {
        // Fewer than six params throws here, outside the try block in reqCharge.
        String oid = params[0];
        String userId = params[1];
        String goodsId = params[2];
        String amount = params[3];
        String cp_oid = params[4];
        String cp_ext = params[5];

        return reqCharge(channel, gameUserId, oid, userId, goodsId, amount, cp_oid, cp_ext);
    }

    private String reqCharge(String channel, String gameUserId, String oid, String userId, String goodsId, String amount, String cp_oid, String cp_ext) {
         // The result is null when payUrl is null or empty, but an empty string when the request
         // throws, so callers can tell these two cases apart.
         if (this.payUrl == null || TextUtils.isEmpty(this.payUrl))
             return null;

        try {
            Map<String, String> param = new HashMap<>();
            param.put("oid", oid);
            param.put("userid", userId);
            param.put("goods_id", goodsId);
            param.put("amount", amount);
            param.put("cp_oid", cp_oid);
            param.put("cp_ext", cp_ext);
            param.put("channelID", channel);
            param.put("gameUserID", gameUserId);

            return SdkHttpUtils.httpGet(this.payUrl, param);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }



}
