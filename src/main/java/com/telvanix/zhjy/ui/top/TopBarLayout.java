/*
 * A RelativeLayout that inflates the fragment_top layout into itself. It exposes its back image,
 * title, right text and bottom line for TopBarConfigUtil to hide, reuse or add to. setTopBarStyle
 * checks the config and hands this bar to setTopBar, which builds the rest.
 */
package com.telvanix.zhjy.ui.top;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvanix.zhjy.R;
import com.telvanix.zhjy.ui.top.entity.TopBarConfigEntity;
import com.telvanix.zhjy.ui.top.listener.ISearchListener;

/**
 * TopBar自定义控件
 */
public class TopBarLayout extends RelativeLayout {
    /**
     * Filled by ButterKnife.bind in initView; null before that and after unbinding.
     */
    @BindView(R.id.left_img_back)
    ImageView left;
    @BindView(R.id.middle_tv_title)
    TextView middle;
    @BindView(R.id.right_tv_ok)
    TextView right;
    @BindView(R.id.bottom_line)
    View bottomLine;

    /**
     * Set once inflation has run; the null check keeps initView from inflating a second copy.
     */
    private RelativeLayout mLayout = null;

    public TopBarLayout(Context context) {
        super(context);
        initView(context);
    }

    public TopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (null == mLayout) {
            LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with this as root attaches fragment_top's views directly to this layout
            // and returns this layout itself.
            mLayout = (RelativeLayout) inflate.inflate(R.layout.fragment_top, this);
            // Binding must follow inflation, since it looks up the ids among the children just
            // attached.
            ButterKnife.bind(this);
        }
    }

    /**
     * 可自定义TopBar A--B--C
     *
     * @param context
     * @param configEntity
     * @param listener
     * @param searchListener
     */
    public void setTopBarStyle(Context context, TopBarConfigEntity configEntity, View.OnClickListener listener, final ISearchListener searchListener) {
        // Returns without change for a null config or window config, which setTopBar would
        // otherwise dereference.
        if (configEntity == null || configEntity.getWndCfg() == null) {
            return;
        }
        TopBarConfigUtil.getInstance().setTopBar(context, configEntity, this, listener, searchListener);
    }

    /**
     * 设置头部的底部线
     */
    public void setBottomLineVisable(int visibility) {
        bottomLine.setVisibility(visibility);
    }

    /**
     * 设置标题
     */
    public void setTopBarTitle(@StringRes int id) {
        middle.setText(id);
    }

    public void setTopBarTitle(String title) {
        middle.setText(title);
    }

    /**
     * 隐藏左侧按钮
     */
    public void hideLeftLayout() {
        // Uses GONE, so the hidden view takes no room in the layout.
        left.setVisibility(GONE);
    }

    /**
     * 隐藏右侧按钮
     */
    public void hideRightLayout() {
        right.setVisibility(GONE);
    }

}
