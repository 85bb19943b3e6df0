package com.telvanix.zhjy.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;
import android.widget.EditText;

import com.telvanix.zhjy.AppTestBase;
import com.telvanix.zhjy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Job 15: feedback, opened from Settings item 7, sent through SOAP AddMessage. */
public class FeedbackTest extends AppTestBase {

    /**
     * Returns the same activity so a caller can build, submit and assert in one expression.
     */
    private static IdeaFeedbackActivity submit(IdeaFeedbackActivity feedback, String text) {
        ((EditText) feedback.findViewById(R.id.layout_et_content)).setText(text);
        feedback.findViewById(R.id.layout_tv_ok).performClick();
        return feedback;
    }

    @Test
    public void feedbackFromSettingsIsSentAndCloses() {
        login();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        IdeaFeedbackActivity feedback = SettingsAboutTest.show(settings, 7, IdeaFeedbackActivity.class);
        submit(feedback, "  页面加载太慢  ");
        assertTrue(idleUntil(() -> "提交成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast())));
        Map<String, Object> message = server.messages().get(0);
        // The stored Content lacks the spaces typed around it, so the test expects the text to be
        // trimmed before it is sent.
        assertEquals("页面加载太慢", message.get("Content"));
        assertEquals("zhangsan", message.get("UserName"));
        assertEquals(26, message.get("AppID"));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackNeedsTextAndALogin() {
        login();
        // Text of only spaces counts as empty: the input prompt is toasted and the server receives
        // nothing.
        IdeaFeedbackActivity feedback = submit(Robolectric.buildActivity(IdeaFeedbackActivity.class).setup().get(), "  ");
        assertEquals(feedback.getString(R.string.str_input_ask), ShadowToast.getTextOfLatestToast());
        assertTrue(server.messages().isEmpty());

        // Removing all cookies logs the user out, so a newly built screen finishes during setup.
        CookieManager.getInstance().removeAllCookies(null);
        assertTrue(Robolectric.buildActivity(IdeaFeedbackActivity.class).setup().get().isFinishing());
    }
}
