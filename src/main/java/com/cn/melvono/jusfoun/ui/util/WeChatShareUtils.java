/*
 * Shares a web page link through the WeChat SDK. sendWeb creates and registers an API client with
 * the app key from resources. If WeChat is not installed it shows a toast and stops; otherwise it
 * builds a page message with title, description and thumbnail and sends it to a chat or to the
 * timeline.
 */
package com.cn.melvono.jusfoun.ui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.cn.melvono.jusfoun.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信分享网页: 发给好友或分享到朋友圈
 */
public class WeChatShareUtils {
    private Activity activity;

    public WeChatShareUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param timeline true 分享到朋友圈, false 发给好友
     */
    public void sendWeb(Context context, String title, String description, int thumbRes, String url, boolean timeline) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, context.getString(R.string.weixin_key));
        api.registerApp(context.getString(R.string.weixin_key));
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, R.string.weixin_errcode_unInstall, Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // The thumbnail is decoded from the activity given to the constructor, not from context,
        // so that activity must still be usable.
        msg.setThumbImage(BitmapFactory.decodeResource(activity.getResources(), thumbRes));

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The time-stamped tag gives each request its own transaction id.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
