/*
 * Abstract activity that runs a login, register or account-binding web page in a WebView and
 * reports the outcome to subclass hooks. A subclass calls one initWoShareView overload, which
 * checks the callback URL and site code, inflates the layout by name, wires the buttons and then
 * calls setWebView to load the URL built by getUrl. On each page start the WebViewClient checks
 * whether the URL begins with the callback URL; if so, linkToWoShare parses its query and calls
 * loginSuccess, loginFail, bindSuccess or bindFail. When an IThirdLogin is set, one particular
 * link goes to callWeiXin instead, and its result comes back through mHandler as a URL to load.
 */
package com.zq.woshare.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zq.woshare.auth.AuthResponeInfo;
import com.zq.woshare.entiy.WoShareEntity;
import com.zq.woshare.utils.HttpRequestParser;
import com.zq.woshare.utils.PullAppInfo;
import com.zq.woshare.utils.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView 的Activity，用法與其他WebView一樣
 */
public abstract class WoShareActivity extends Activity {

	/**
	 * getUrl appends the query string straight onto this base and builds the bind URLs from it.
	 */
	public static final String SERVICE_URL_WOSHARE="https://www.service-portal.example/";
	
	/**使用第三方登錄*/
	private IThirdLogin iThirdLogin;
	//webview 控制頭部
	private WebView webView;
	private ImageView goBackButton,refreshButton;
	private RelativeLayout bottomBar;

	private ProgressBar progressBar;
	
	/**
	 * Selects which URL getUrl builds, matched against the WoShareEntity OPEN_TYPE constants.
	 */
	private int openType;

	//登入CallBack
	private String CallBackUrl;
	private Map<String, String> map;
	
	private String openId;//开放id
	private String siteCode;
	private String cssType;//样式类型
	/**
	 * Holds the close parameter from the callback; a value of "1" ends the flow through loginFail.
	 */
	private String closeWoShare;//是否关闭woshare登陆窗口
	private String headImg;
	private String nickName;
	/**
	 * 初始化，區別付費/登入 以及交易帳號
	 * 
	 * @param openType
	 * @param cssType
	 * @param siteCode
	 * @param backButtonClickListener
	 * @param iThirdLogin
	 * @param callBackUrl
	 */
	protected void initWoShareView(int openType,String cssType,String siteCode,final View.OnClickListener backButtonClickListener, final IThirdLogin iThirdLogin, String callBackUrl)
	{
		this.iThirdLogin=iThirdLogin;
		this.siteCode=siteCode;
		this.CallBackUrl=callBackUrl;
		this.openType=openType;
		this.cssType = cssType;
		// Callback detection in onPageStarted and the query from getUrl both need these values, so
		// if either is null or empty the flow fails before any view is set up.
		if((TextUtils.isEmpty(CallBackUrl)) || (TextUtils.isEmpty(this.siteCode)))
		{
			loginFail();
			return;
		}
		
		int layoutId=ResourceUtil.getLayoutByName(this, "gs_layout_webview");
		
		// A non-positive id is treated as layout not found: a toast asks the host app to include
		// the layout, then loginFail ends the flow.
		if(layoutId>0)
		{
			setContentView(layoutId);
		}
		else
		{
			Toast.makeText(getApplicationContext(), "Please Copy gs_layout_webview View!!!", Toast.LENGTH_SHORT).show();
			loginFail();
			return;
		}
		
		webView=findViewById(ResourceUtil.getIdByName(this, "GSWebView"));
		goBackButton=findViewById(ResourceUtil.getIdByName(this, "GSBtnGoback"));
		refreshButton=findViewById(ResourceUtil.getIdByName(this, "GSBtnRefresh"));
		progressBar=findViewById(ResourceUtil.getIdByName(this, "GSProgressBar"));
		bottomBar=findViewById(ResourceUtil.getIdByName(this, "GSBottomBar"));//底部bar
		
		
		refreshButton.setOnClickListener(onClickListener);
		
		//返回按钮
		if(backButtonClickListener!=null){
			// A caller-supplied back listener replaces the default, which only steps back in the
			// WebView history.
			goBackButton.setOnClickListener(backButtonClickListener);
		}else{
			goBackButton.setOnClickListener(onClickListener);
		}
		
		// Refresh stays hidden and progress shows until a page finishes; onPageStarted and
		// onPageFinished switch these two views from then on.
		refreshButton.setVisibility(View.GONE);
		
		progressBar.setVisibility(View.VISIBLE);
		
		// Must run last because it uses webView, progressBar and refreshButton, which are assigned
		// above.
		setWebView();
		
	}
	
	protected void initWoShareView(int openType,String cssType,final View.OnClickListener backButtonClickListener,String callBackUrl)
	{
		Map<String, String> appInfo=null;
		try
		{
			appInfo=PullAppInfo.parse(PullAppInfo.getFromAssetsFoString(this, "WoShareSDK.xml"));
		} catch (Exception e)
		{
			// A read or parse failure is only logged; the site code passed on is then null, so the
			// main overload calls loginFail. This overload also passes no IThirdLogin, so haswx is
			// never added and no link is intercepted.
			e.printStackTrace();
		}
		initWoShareView(openType, cssType, appInfo==null?null:appInfo.get(WoShareEntity.WOSHARE_SITECODE), backButtonClickListener,null, callBackUrl);
	}
	
	
	private View.OnClickListener onClickListener=new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
			
			if(v.getId()==ResourceUtil.getIdByName(WoShareActivity.this, "GSBtnRefresh"))
			{
				webView.reload();
			}
			
			if(v.getId()==ResourceUtil.getIdByName(WoShareActivity.this, "GSBtnGoback"))
			{
				// With no history the click does nothing.
				if(webView.canGoBack())
     				webView.goBack();
			}
		}
	};
	
	public abstract void loginFail();
	
	public abstract void loginSuccess(AuthResponeInfo result);
	
	public abstract void bindSuccess(String openId, String nickName, String headImg);
	
	public abstract void bindFail();
	
	public abstract void doBack();
	
	/**
	 * A new map is built for each load; the ZQAPP=2 header matches the ZQAPP/2 suffix added to the
	 * user agent below.
	 */
	private Map<String,String> getWebViewHeader() {
		Map<String,String> map= new HashMap<String,String>();
		map.put("ZQAPP", "2");
		return map;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void setWebView()
	{
		WebSettings webSettings=webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUserAgentString(webSettings.getUserAgentString()+" ZQAPP/2");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        
        
		WebViewClient webViewClient=new WebViewClient(){

			@Override
			public void onPageFinished(WebView view, String url) {
				Log.d(TAG, "onPageFinished=="+url);
				progressBar.setVisibility(View.GONE);
				refreshButton.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Log.d(TAG, "onPageStarted=="+url);
				progressBar.setVisibility(View.VISIBLE);
				refreshButton.setVisibility(View.GONE);
				
				// The match is a prefix test, so the callback URL followed by any query string
				// triggers linkToWoShare, which stops the load and reads the result from that
				// query.
				if(url.startsWith(CallBackUrl))
				{
					linkToWoShare(url);
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				
				Log.d(TAG, "shouldOverrideUrlLoading=="+url);
				
				
				// The link is consumed (true stops the WebView loading it) only when iThirdLogin
				// is set; otherwise it falls through to false and loads normally.
				if (url.indexOf("http://woshare.ios.wx") >= 0) {
					
					if (iThirdLogin != null) {
						iThirdLogin.callWeiXin(new IThirdLoginResult() {
							@Override
							public void setWXLoginResult(String result) {
								// The result is posted as what=1 to mHandler, which was created
								// with the activity, so the WebView is touched on that thread
								// rather than the caller's.
								Message message = new Message();
								message.what = 1;
								message.obj = result;
								mHandler.sendMessage(message);
							}
						});
						
						return true;
					}
					
				}

				return false;
			}
		};
		
		
		webView.setWebViewClient(webViewClient);
		
		webView.loadUrl(getUrl(this, openType), getWebViewHeader());
		String url=webView.getUrl();
		System.out.print(url);
	}
	public interface IThirdLoginResult{
		public void setWXLoginResult(String loginTxt);
	}	
	public interface IThirdLogin{
		public void callWeiXin(IThirdLoginResult loginResult);
	}
	
	/**
	 * Only what==1 is handled; msg.obj is loaded as a URL with the same extra header.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if (msg.what == 1) {
				String messageStr = msg.obj.toString();
				webView.loadUrl(messageStr, getWebViewHeader());
			}
		};
	};
	
	/**
	 * 根據此openType 取得断点Url
	 * @param context Activity
	 * @param openType //相關登入支付訊息
	 * @return String
	 */
	private String getUrl(Context context, int openType)
	{
		// Example: siteCode S, empty cssType, iThirdLogin set and the register type give
		// base?SiteCode=S&IsMobile=1&haswx=1&CallBackUrl=<callback>&type=0. Values are inserted as
		// they are, with no URL encoding.
		StringBuffer sb=new StringBuffer();
		sb.append(SERVICE_URL_WOSHARE).append(String.format("?SiteCode=%s&IsMobile=1", siteCode));
		if (!TextUtils.isEmpty(cssType)) {
			sb.append(String.format("&css=%s", cssType));
		}
		if (iThirdLogin != null) {
			sb.append("&haswx=1");
		}
		sb.append(String.format("&CallBackUrl=%s", CallBackUrl));
		
		
		Log.d(TAG, "woshare-url==="+sb);
		switch (openType) {
		case WoShareEntity.OPEN_TYPE_LOGIN:
			return sb.toString();
		case WoShareEntity.OPEN_TYPE_REGISTER:
			sb.append("&type=0");
			return sb.toString();
		case WoShareEntity.OPEN_TYPE_FIND_PASSWORD:
			sb.append("&type=2");
			return sb.toString();
		//使用第三方登录
		case WoShareEntity.OPEN_TYPE_OTHERBIND_QQ:
			String bingRenURL=SERVICE_URL_WOSHARE+"otherBind/Other.aspx?BindType=1&CallBackUrl=%s&SiteCode=%s";
			return String.format(bingRenURL, CallBackUrl, siteCode);
		case WoShareEntity.OPEN_TYPE_OTHERBIND_SINA_WEIBO:
			String bingWeiXinURL=SERVICE_URL_WOSHARE+"otherBind/Other.aspx?BindType=2&CallBackUrl=%s&SiteCode=%s";
			return String.format(bingWeiXinURL, CallBackUrl, siteCode);
		default:
			return sb.toString();
		}
		

	}
	
	private final String TAG="WoShareActivity";
	
	/**
	 * Decides the outcome in a fixed order: a close value of "1" comes first, then the bind
	 * branch, then login by token.
	 */
	private void linkToWoShare(String resultUrl)
	{
		AuthResponeInfo result=null;
		
		// Stops the callback page from loading before its parameters are read.
		webView.stopLoading();
		
		Map<String, String> map=HttpRequestParser.GetResultParameters(resultUrl);
		
		// A null or empty parameter map returns without calling any hook, leaving the WebView
		// stopped.
		if(map==null)
			return;
		if(map.size()<=0)
			return;
		
		closeWoShare=map.get(WoShareEntity.WOSHARE_CLOSE);
		if (!(closeWoShare ==null)) {
			if (closeWoShare.equals("1")) {//關閉登陸窗
				loginFail();
				return;
			}
		}
		// The bind branch is chosen when the raw URL contains the openid key text anywhere; then a
		// non-null openId calls bindSuccess and a missing one calls bindFail.
		if (resultUrl.contains(WoShareEntity.WOSHARE_BIND_OPENID)) {//第三方登录返回
			openId=map.get(WoShareEntity.WOSHARE_BIND_OPENID);
			headImg=map.get(WoShareEntity.WOSHARE_BIND_HEADIMG);
			nickName=map.get(WoShareEntity.WOSHARE_BIND_NICKNAME);
			if (!(openId==null)) {
				bindSuccess(openId,nickName,headImg);
				return;
			}else {
				bindFail();
				return;
			}
		}
		
		
		
		// Six fields are copied, but only the token is checked: a missing or empty token calls
		// loginFail.
		result=new AuthResponeInfo();
		
		result.setGuid(map.get("guid"));
		result.setIgpd(map.get("igpd"));
		result.setRem(map.get("rem"));
		result.setSessionId(map.get("sessionid"));
		result.setToken(map.get(WoShareEntity.WOSHARE_TOKEN));
		result.setUserCode(map.get("usercode"));

		if(TextUtils.isEmpty(result.getToken()))
		{
			loginFail();
			return;
		}

		loginSuccess(result);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key super.onKeyDown is skipped, so the subclass's doBack decides what back
		// does.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			doBack();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// webView is still null if initWoShareView returned early, hence the check before destroy.
		if(webView!=null)
		{
			webView.destroy();
			webView=null;
		}
	}
	
	/**
	 * Removes all cookies from the app's WebView cookie store, so later page loads carry none from
	 * earlier sessions.
	 */
	protected void clearCookies()
	{
		CookieSyncManager.createInstance(this).startSync();
		CookieManager.getInstance().removeAllCookie();
	}
	
}
