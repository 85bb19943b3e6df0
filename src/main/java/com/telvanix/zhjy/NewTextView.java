/*
 * A text view whose setTypeface always applies the yasong.ttf asset font, loading it from assets
 * on each call, whatever typeface the caller passes.
 */
package com.telvanix.zhjy;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class NewTextView extends AppCompatTextView {
    public NewTextView(Context context) {
        super(context);
    }

    public NewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTypeface(@Nullable Typeface tf) {
        // The tf argument, including null, is discarded.
        tf= Typeface.createFromAsset(this.getContext().getAssets(),"fonts/yasong.ttf");
        super.setTypeface(tf);
    }
}
