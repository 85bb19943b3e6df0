/*
 * Uploads an image picked for a web page. open stores the form name, upload parameters and
 * listener and asks the listener to show the source choice; openGalleryOrCamera then starts the
 * gallery or camera for REQUEST_UPLOAD_IMAGE. The hosting activity must pass its results to the
 * static onActivityResult, which finds the image and posts it as multipart form data with session
 * id, form name and project type. The JSON reply becomes onUploadSuccess with the saved path or
 * onUploadError. One shared instance carries this state between the calls.
 */
package com.telvanix.zhjy.webview.upload;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.telvanix.zhjy.R;
import com.telvanix.zhjy.webview.config.XXWebViewConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;

import cz.msebera.android.httpclient.Header;

/**
 * 页面上传图片: 选择相册或拍照, 带sessionid上传, 返回服务器保存的路径
 */
public class WebViewImageUploadHelper {

    /** 选择图片的请求码, 由BaseWebViewActivity.onActivityResult交回 */
    public static final int REQUEST_UPLOAD_IMAGE = 10001;

    /**
     * Created once by getInstance and dropped by clearObject; with no instance, onActivityResult
     * ignores results.
     */
    private static WebViewImageUploadHelper mHelper = null;

    private Context mContext;
    private String mFormName;
    private WebViewUploadParams mParams;
    private IWebViewUploadListener mListener;
    /** 拍照时的文件, 相册为null */
    private String mCameraFilePath;

    public static WebViewImageUploadHelper getInstance(Context context) {
        if (mHelper == null) {
            mHelper = new WebViewImageUploadHelper();
        }
        // Replaced on every getInstance call, so the latest caller's context starts the picker and
        // resolves the image.
        mHelper.mContext = context;
        return mHelper;
    }

    public static void clearObject() {
        mHelper = null;
    }

    public void open(String formName, WebViewUploadParams params, IWebViewUploadListener listener) {
        mFormName = formName;
        mParams = params;
        mListener = listener;
        // Nothing is launched here; the listener shows the choice and then calls
        // openGalleryOrCamera.
        listener.onUploadShowDialog();
    }

    public void openGalleryOrCamera(UploadTypeEnum type) {
        Intent intent;
        // Camera stores the target path and gallery resets it to null; onActivityResult uses this
        // to decide where the image comes from.
        if (type == UploadTypeEnum.Camera) {
            mCameraFilePath = XXWebViewConfig.newCameraFilePath(mContext);
            intent = XXWebViewConfig.getCameraIntent(mCameraFilePath);
        } else {
            mCameraFilePath = null;
            intent = XXWebViewConfig.getGalleryIntent();
        }
        ((Activity) mContext).startActivityForResult(intent, REQUEST_UPLOAD_IMAGE);
    }

    /**
     * 选择图片的结果, 选中则上传; 返回是否为上传的请求
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // False for other request codes, or when no instance exists, so the caller can handle the
        // result itself.
        if (requestCode != REQUEST_UPLOAD_IMAGE || mHelper == null) {
            return false;
        }
        // A cancelled pick still returns true but uploads nothing and calls no listener.
        if (resultCode == Activity.RESULT_OK) {
            // A camera result is read from the saved file, a gallery result from the returned
            // content Uri, or nothing when data is null.
            Uri uri = mHelper.mCameraFilePath != null ? Uri.fromFile(new File(mHelper.mCameraFilePath))
                    : data == null ? null : data.getData();
            if (uri != null) {
                mHelper.upload(uri);
            }
        }
        return true;
    }

    private void upload(Uri uri) {
        // Captured so the response handler reports to the listener of this upload even if open is
        // called again.
        final IWebViewUploadListener listener = mListener;
        ContentResolver resolver = mContext.getContentResolver();
        RequestParams params = new RequestParams();
        params.put("sessionid", mParams.getSessionid());
        params.put("formname", mFormName);
        params.put("projecttype", mParams.getProjectType().GetEnumValue());
        try {
            // Sent as "image.jpg" with the MIME type the resolver reports; the final true is the
            // library's autoClose flag, closing the stream after sending.
            params.put("file", resolver.openInputStream(uri), "image.jpg", resolver.getType(uri), true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A source that cannot be opened reports an error without ever calling onUploadStart.
            listener.onUploadError();
            return;
        }
        listener.onUploadStart();
        // Posts asynchronously; the result arrives later through this handler.
        new AsyncHttpClient().post(mContext, mContext.getString(R.string.url_upload), params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // {"IsSuccess":true,"Path":"..."} 或 {"IsSuccess":false,"Message":"..."}
                try {
                    JSONObject json = new JSONObject(responseString);
                    // A false or missing IsSuccess, or a body that is not JSON, ends in
                    // onUploadError; a success without Path passes an empty string.
                    if (json.optBoolean("IsSuccess")) {
                        listener.onUploadSuccess(json.optString("Path"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.onUploadError();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // HTTP error statuses and network failures both report an error.
                listener.onUploadError();
            }
        });
    }
}
