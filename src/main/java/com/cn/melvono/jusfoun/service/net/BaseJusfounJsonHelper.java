/*
 * Gives every helper a request URL made of the req_url string resource followed by the subclass's
 * reqAction.
 */
package com.cn.melvono.jusfoun.service.net;

import android.content.Context;

import com.cn.melvono.jusfoun.R;

import netlib.helper.BaseJsonHelper;

public abstract class BaseJusfounJsonHelper extends BaseJsonHelper{


    public BaseJusfounJsonHelper(Context context) {
        super(context);
    }

    /**
     *
     * 请求的action, 拼接在请求地址之后
     *
     * */
    public abstract String reqAction();

    @Override
    public String createReqUrl() {
        // A null action adds nothing and leaves just the base URL. reqAction is called twice here,
        // so it must return the same value on both calls.
        return context.getString(R.string.req_url) + (reqAction() == null ? "" : reqAction());
    }
}
