/*
 * Starts an authorization round trip with the other installed app named by Woshare_Package.
 * loginAndAuth first checks that the package is installed with version code 5 or higher. It then
 * registers an AuthReceiver on a fresh action string and stores that action in the request. The
 * request goes to the other app twice: to its login activity and, as a broadcast limited to its
 * package, to its login receiver. The answer arrives on the registered action and reaches
 * IAuthResult through AuthReceiver. The check methods are public and can be used on their own.
 */
package com.zq.woshare.auth;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import java.util.List;
import java.util.UUID;

public class WoShareLogin
{
    public static final String Woshare_Package = "com.zq.gtowoshare";
    private static final String Woshare_Auth_Activity = Woshare_Package + ".activity.LoginAuthActivity";
    public static final String Woshare_Login_Receiver = Woshare_Package + ".loginreceiver";

    /**
     * 进行登陆和授权，唤醒蜗蛙的LoginAuthActivity展示登陆列表，
     * 另外会发送一个广播给蜗蛙的登录接收器，结果通过AuthReceiver返回给调用方
     */
    public static void loginAndAuth(Activity context, AuthRequestInfo info, IAuthResult result)
    {
        // A null request returns without any callback, unlike the install checks below, which
        // report onInstallFail.
        if (info == null)
        {
            return;
        }

        boolean app_exist = checkApkExist(context, Woshare_Package);
        if (!app_exist)
        {
            if (result != null)
            {
                result.onInstallFail();
            }
            return;
        }
        // An installed copy below this version code is treated like a missing install: for
        // example, versionCode 4 makes checkApkIsNew return false and the caller gets
        // onInstallFail.
        int version = 5;// 蜗蛙对应的版本号
        boolean version_new = checkApkIsNew(context, Woshare_Package, version);
        if (!version_new)
        {
            if (result != null)
            {
                result.onInstallFail();
            }
            return;
        }
        IntentFilter filter = new IntentFilter();
        // The random UUID suffix gives each call its own action, so AuthReceivers left from
        // earlier calls do not match a later reply.
        String action = info.getSchemes() + ".intent.action.AuthReceiver." + UUID.randomUUID();// 随机后缀，只有收到请求的蜗蛙知道
        filter.addAction(action);
        AuthReceiver receiver = new AuthReceiver(context, action, result);
        // The receiver is registered before the activity is started or the broadcast is sent, so a
        // reply that comes quickly still has a listener. It unregisters itself in onReceive.
        context.registerReceiver(receiver, filter);

        // The action must be set before the request is put into the bundle and the broadcast,
        // because the reply is matched against it.
        info.setAction(action);
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", info);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.putExtras(bundle);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName cn = new ComponentName(Woshare_Package, Woshare_Auth_Activity);
        intent.setComponent(cn);
        context.startActivity(intent);
        // setPackage limits this broadcast to receivers inside the other app's package.
        Intent loginReceive = new Intent(Woshare_Login_Receiver);
        loginReceive.setPackage(Woshare_Package);
        loginReceive.putExtra("obj", info);
        context.sendBroadcast(loginReceive);
    }

    /**
     * 检测版本号是不是合法版本
     */
    public static boolean checkApkIsNew(Context context, String packageName, int code)
    {
        // Walks every installed package. The first one with a matching name decides the result:
        // versionCode 5 against code 5 is accepted, and 4 is rejected. If no package has that
        // name, the method returns false.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++)
        {
            PackageInfo packageInfo = packages.get(i);
            if (packageInfo.packageName.equals(packageName))
            {
                if (packageInfo.versionCode < code)
                {
                    return false;
                } else
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检测该包名所对应的应用是否存在
     */
    public static boolean checkApkExist(Context context, String packageName)
    {
        // A null or empty name is rejected without asking the package manager. Otherwise,
        // NameNotFoundException means the package is not installed.
        if (packageName == null || "".equals(packageName))
            return false;
        try
        {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (NameNotFoundException e)
        {
            return false;
        }
    }

    /**
     * 通过包名启动应用
     */
    @SuppressWarnings("unused")
    private static void startAppByPackageName(Context context, String packagename, Bundle bundle)
    {
        PackageInfo pi = null;
        try
        {
            pi = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (NameNotFoundException e)
        {
            e.printStackTrace();
        }
        // Asks for the package's launcher activities and starts the first one with the given
        // extras. FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start it.
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(pi.packageName);
        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
        ResolveInfo ri = apps.iterator().next();
        if (ri != null)
        {
            String packageName = ri.activityInfo.packageName;
            String className = ri.activityInfo.name;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(packageName, className);
            intent.setComponent(cn);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

}
