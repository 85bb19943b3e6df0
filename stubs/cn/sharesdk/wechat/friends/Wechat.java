// Stand-in for ShareSDK's WeChat platform (not served): see Platform, no WeChat sign-in here.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
}
