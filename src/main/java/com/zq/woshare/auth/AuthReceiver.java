/*
 * Receives the broadcast that carries the result of one authorization request and turns it into a
 * callback on IAuthResult. It reacts only to the action string it was built with and reads the
 * serializable extra "obj". On every matching broadcast it unregisters itself through the stored
 * context before it reports.
 */
package com.zq.woshare.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.Serializable;

public class AuthReceiver extends BroadcastReceiver
{
    private final String TAG = getClass().getName();
    private IAuthResult iAuthResult;
    private Context mContext;
    public String action = null;

    public AuthReceiver(Context context, String action, IAuthResult iAuthResult)
    {
        super();
        this.mContext = context;
        this.iAuthResult = iAuthResult;
        this.action = action;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent == null || intent.getAction() == null)
        {
            return;
        }
        // Broadcasts with any other action are ignored and leave the receiver registered.
        if (!intent.getAction().equals(action))
        {
            return;
        }
        if (iAuthResult == null)
        {
            mContext.unregisterReceiver(this);
            return;
        }

        Serializable object = intent.getSerializableExtra("obj");
        if (object == null)
        {
            mContext.unregisterReceiver(this);
            iAuthResult.onAuthFail();
            return;
        }

        AuthResponeInfo info = null;
        try
        {
            // A failed cast leaves info null, and the check below reports that as a failure.
            info = (AuthResponeInfo) object;
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        mContext.unregisterReceiver(this);
        // Success needs a non-null info with a non-empty token; a null or empty token goes to
        // onAuthFail.
        if (info == null || TextUtils.isEmpty(info.getToken()))
        {
            iAuthResult.onAuthFail();
        } else
        {
            iAuthResult.onAuthSuccess(info);
        }
    }

}
