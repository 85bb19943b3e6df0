/*
 * Hosts the login screen inherited from WoShareActivity, plugs a back-button listener and a WeChat
 * third-party login hook into it, and turns the base class's callbacks into an activity result for
 * the caller. On creation it clears cookies, registers itself with the application, then builds
 * the view. A successful login stores the user cookie, reads back the web user, and returns a
 * WebLoginResult under the extra "obj" with LOGIN_SUCCESS; a failed login and the back button
 * return LOGIN_FAIL. Every exit closes the screen through application.finishActivity() rather than
 * finish().
 */
package com.telvanix.zhjy.woshare;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.telvanix.zhjy.MyApplication;
import com.telvanix.zhjy.R;
import com.telvanix.zhjy.webview.config.XXCookiesConfig;
import com.telvanix.zhjy.webview.entity.WebUser;
import com.telvanix.zhjy.woshare.tplogin.TPLoginParams;
import com.telvanix.zhjy.woshare.tplogin.ZQTPLogin;
import com.zq.woshare.activity.WoShareActivity;
import com.zq.woshare.auth.AuthResponeInfo;

import java.util.Map;

/**
 * 调用WoShare登录界面
 */
public class LoginWoShareActivity extends WoShareActivity
{
	private final String TAG = "LoginWoShareActivity ";
	private MyApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		clearCookies();
		// Kept in a field because loginResult, bindFail and doBack all close the screen through
		// application.finishActivity().
		application = (MyApplication) getApplication();
		application.addActivity(this);
		// clickListener and iThirdLogin are field initializers, which run during construction, so
		// both are non-null by the time they are passed here.
		initWoShareView(-1, "zhjy", "000025", clickListener, iThirdLogin, "http://www.woshare.com/third/yingjiaback.aspx");
	}

	/**
	 * 微信登录实现
	 */
	private IThirdLogin iThirdLogin = new IThirdLogin()
	{
		@Override
		public void callWeiXin(final IThirdLoginResult iThirdLoginResult)
		{
			// weixinLogin calls all three onLoginSuccess overloads on success; only the dataUrl
			// overload passes anything on, handing the built callback URL to iThirdLoginResult.
			ZQTPLogin.weixinLogin(LoginWoShareActivity.this, new ZQTPLogin.IZQTPLogin()
			{
				@Override
				public void onLoginSuccess(String dataUrl)
				{
					iThirdLoginResult.setWXLoginResult(dataUrl);
					Log.d(TAG, "onLoginSuccess:" + dataUrl);
				}

				@Override
				public void onLoginSuccess(TPLoginParams loginParams)
				{

				}

				@Override
				public void onLoginSuccess(Map<String, Object> userInfoMap)
				{

				}

				@Override
				public void onLoginFail()
				{
					Log.d(TAG, "onLoginFail");
				}
			});

			Log.d(TAG, "IThirdLogin");
		}
	};

	/**
	 * 容器点击监听事件
	 */
	private View.OnClickListener clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				// Only the go-back button id is handled; clicks from any other view do nothing.
				case R.id.GSBtnGoback:
					doBack();
					break;
			}
		}
	};

	@Override
	public void loginSuccess(AuthResponeInfo info)
	{
		Log.d("", "token=" + info.getToken());
		// The cookie is stored before getUserCookie is called, so the WebUser read back reflects
		// this login and its username becomes the usercode.
		XXCookiesConfig.setUserCookie(this);
		WebUser webUser = XXCookiesConfig.getUserCookie();
		loginResult(info.getToken(), webUser.getUsername());
	}

	/**
	 * Sets result "0", the token and the usercode, then sets the result before closing so the
	 * caller receives LOGIN_SUCCESS (100) with the object under the extra "obj".
	 */
	private void loginResult(String token, String usrcode){
		Intent data = new Intent();
		WebLoginResult loginResult = new WebLoginResult();
		loginResult.setResult("0");
		loginResult.setToken(token);
		loginResult.setUsercode(usrcode);
		data.putExtra("obj", loginResult);
		setResult(ParamConfig.LOGIN_SUCCESS, data);
		application.finishActivity();
	}

	@Override
	public void loginFail()
	{
		doBack();
	}

	@Override
	public void bindSuccess(String openId, String nickName, String headImg)
	{
		// Bind data is only printed to standard output, and the screen stays open.
		System.out.println("openId = " + openId);
		System.out.println("nickName = " + nickName);
		System.out.println("headImg = " + headImg);
	}

	@Override
	public void bindFail()
	{
		// Closes without setting a result here, so the caller receives whatever result was set
		// earlier, or Android's default RESULT_CANCELED.
		application.finishActivity();
	}

	@Override
	public void doBack()
	{
		// Shared by the back button and loginFail; it returns LOGIN_FAIL (110) with no data
		// Intent.
		setResult(ParamConfig.LOGIN_FAIL);
		application.finishActivity();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
