// Stand-in for ShareSDK's PlatformDb (not served): the stored account, empty here.
package cn.sharesdk.framework;

public class PlatformDb {
    public String getUserId() {
        return null;
    }
}
