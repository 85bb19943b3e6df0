/*
 * Reads the "share" string extra, encodes it with EncodingHandler.createQRCode at size 350, and
 * shows the resulting bitmap in the image view. The close button and onDestroy both recycle that
 * bitmap, and onDestroy then asks for a garbage collection.
 */
package com.telvanix.zhjy.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.telvanix.zhjy.R;
import com.telvanix.zhjy.common.utils.StringUtil;
import com.telvanix.zhjy.ui.middle.XXWebViewActivity;
import com.zq.zxing.encode.EncodingHandler;

public class Share2CodeActivity extends XXWebViewActivity  implements View.OnClickListener{


    private ImageView layout_img_code;
    private ImageButton layout_btn_close;

    /**
     * Kept in a field so that both the close handler and onDestroy can recycle it. It stays null
     * when encoding returns nothing.
     */
    private Bitmap qrCodeBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_qrcode_activity);

        layout_img_code=this.findViewById(R.id.layout_img_code);
        layout_btn_close = this.findViewById(R.id.layout_btn_close);
        layout_btn_close.setOnClickListener(this);

        String shareUrl = getIntent().getStringExtra("share");
        // A missing or empty share extra calls the inherited finishActivity.
        if(StringUtil.isEmpty(shareUrl)) {
            finishActivity();
        }

        qrCodeBitmap = EncodingHandler.createQRCode(shareUrl,350);

        // The image view is filled only when encoding returned a bitmap, so a null result leaves
        // it empty.
        if(qrCodeBitmap!=null){
            layout_img_code.setImageBitmap(qrCodeBitmap);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_btn_close:
                if (qrCodeBitmap != null) {
                    // The view drops its reference before recycle, so it never draws a recycled
                    // bitmap.
                    layout_img_code.setImageBitmap(null);
                    qrCodeBitmap.recycle();
                }
                finishActivity();
                break;
        }
    }

    @Override
    public void onDestroy() {

        if (qrCodeBitmap != null) {
            qrCodeBitmap.recycle();
        }
        System.gc();

        super.onDestroy();
    }
}
