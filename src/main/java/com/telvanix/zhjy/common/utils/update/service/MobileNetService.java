/*
 * Sends SOAP 1.1 requests to .NET web services and returns the reply as a string. One shared
 * instance uses a static timeout and version code that initialize overwrites. GetWebService builds
 * the envelope, attaches a freshly generated header from SoapHeader, posts it, and turns every
 * caught exception into an empty string, which NativeService treats as no data.
 */
package com.telvanix.zhjy.common.utils.update.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.telvanix.zhjy.common.utils.encode.BTS;
import com.zq.SoapEnvelope;
import com.zq.serialization.SoapObject;
import com.zq.serialization.SoapSerializationEnvelope;
import com.zq.transport.HttpResponseException;
import com.zq.transport.HttpTransportSE;
import com.zq.transport.ServiceConnection;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParserException;

public class MobileNetService {

    private static MobileNetService INSTANCE = new MobileNetService();
    /**
     * In milliseconds; it stays 60000 until initialize converts a minute count.
     */
    private static int timeout = 60 * 1000;
    /**
     * Sent in every request header after Android|, so initialize must run before the first
     * request; until then the header carries 1.
     */
    private static int mVersionCode = 1;

    private MobileNetService() {

    }

    public static MobileNetService getInstance() {
        return INSTANCE;
    }

    public void initialize(int versionCode, int timeOutMins) {
        mVersionCode = versionCode;
        // Minutes become milliseconds in int arithmetic: 2 gives 2*60*1000 = 120000. Inputs above
        // 35791 exceed the int range.
        timeout = timeOutMins * 60 * 1000;
    }

    public String GetWebService(String MethodName, String Url, String API) {
        return GetWebService(MethodName, Url, API, null);
    }

    /**
     * 
     * <p>
     * 【同步调用服务】
     * <p>
     * 
     * @param methodName
     * @param url
     * @param api
     * @param params
     * @return
     */
    public String GetWebService(String methodName, String url, String api,
            Map<String, Object> params) {
        String rev = "";
        // 命名空间
        String namespace = url;
        // The SOAP action is the namespace followed by the method name, so the namespace must end
        // in the separator the service expects, such as a trailing slash.
        String methodActionOutUrl = namespace + methodName;

        // 指定WebService的命名空间和调用的方法名
        SoapObject rpc = new SoapObject(namespace, methodName);
        // A null or empty map adds no properties; properties are added in the map's iteration
        // order, which for a HashMap is not the order they were put in.
        if (params != null && params.size() > 0) {
            // 设置需要的webservice接口参数

            for (String key : params.keySet()) {
                System.out.println("Property=" + key + ":" + params.get(key));
                rpc.addProperty(key, params.get(key));
            }
        }

        // SOAP 1.1
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // A new header is built for every call, so each request carries its own UUID and
        // timestamp.
        SoapHeader(envelope, namespace);
        envelope.dotNet = true;// 设置是否调用的是.Net开发的WebService
        envelope.bodyOut = rpc;
        envelope.setOutputSoapObject(rpc);
        // 创建HttpTransportSE对象，第一个参数是WebService网址，第二个参数是超时时间
        HttpTransportSE ht = new HttpTransportSE(api, timeout);
        ht.debug = true;
        ServiceConnection serviceConnection = null;

        // 调用WebService
        try {
            // The connection is opened explicitly before call and closed in finally, whether the
            // call succeeds or throws; if getServiceConnection itself throws, there is nothing to
            // disconnect.
            serviceConnection = ht.getServiceConnection();
            serviceConnection.connect();

            ht.call(methodActionOutUrl, envelope);
            rev = envelope.getResponse().toString();
        } catch (SocketTimeoutException e) {
            System.out.println("sorry! the " + methodName
                    + " method's request is timeout!!!");
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != serviceConnection) {
                try {
                    serviceConnection.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return rev;
    }

    /**
     * The Context argument is not used; the call behaves exactly like the four-argument form.
     */
    public String GetWebService(Context context, String MethodName, String Url,
            String API, Map<String, Object> params) {
        return GetWebService(MethodName, Url, API, params);
    }

    /**
     * One formatter is shared by all calls on this instance, and SimpleDateFormat keeps internal
     * state, which is why SoapHeader, its only user, is synchronized.
     */
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * 
     * <p>
     * 【soapheader，指这一段】
     * <p>
     * <soapenv:Header><SoapHeader><ValidInfo>
     * BTS编码的"etui;UUID;时间"</ValidInfo><Platform>
     * 平台类型|平台下版本号</Platform></SoapHeader></soapenv:Header>
     * 
     * @param envelope
     * @param Url
     */
    private synchronized void SoapHeader(SoapSerializationEnvelope envelope, String Url) {
        Element[] header = new Element[1];
        header[0] = new Element().createElement(Url, "SoapHeader");
        Element validInfo = new Element().createElement(Url, "ValidInfo");
        Element platform = new Element().createElement(Url, "Platform");
        try {
            // Joins a fixed prefix, a random UUID and the current time to millisecond precision
            // with semicolons, then passes the whole string through BTS.encodeBTS.
            String ValidInfoStr = "etui;" + UUID.randomUUID().toString() + ";"
                    + dateFormat.format(new Date());

            String encodeBTS = BTS.encodeBTS(ValidInfoStr);

            validInfo.addChild(Element.TEXT, encodeBTS);
            platform.addChild(Element.TEXT, "Android|" + mVersionCode);

            Log.i(MobileNetService.class.getSimpleName(), "当前版本号:" + mVersionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The children are appended even when encoding failed, so the header then goes out with
        // empty ValidInfo and Platform.
        header[0].addChild(Element.ELEMENT, validInfo);
        header[0].addChild(Element.ELEMENT, platform);
        envelope.headerOut = header;

    }

}
