package com.evvozo.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import com.evvozo.expression.customview.ViewFlow;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXEmojiObject;
import com.tencent.mm.sdk.openapi.WXTextObject;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** The picker WeChat opens: what is tapped goes back to WeChat as the answer to its request. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class WxActivityTest {
    final List<BaseResp> sent = new ArrayList<>();

    @Before
    public void mountSdCard() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(MyApplication.mAppPath).mkdirs();
    }

    WxActivity startFromWeChat() throws Exception {
        Intent request = new Intent().putExtra("transaction", "tx1");
        WxActivity activity = Robolectric.buildActivity(WxActivity.class, request).setup().get();
        activity.api = new IWXAPI() {
            public boolean registerApp(String appId) { return true; }
            public boolean sendReq(BaseReq req) { return true; }
            public boolean sendResp(BaseResp resp) { return sent.add(resp); }
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) { return false; }
        };
        EmojiAppTest.settle();
        return activity;
    }

    GetMessageFromWX.Resp onlyReply() {
        assertEquals(1, sent.size());
        GetMessageFromWX.Resp resp = (GetMessageFromWX.Resp) sent.get(0);
        assertEquals("tx1", resp.transaction);
        return resp;
    }

    @Test
    public void tappedBuiltInEmojiIsSentBackAsDecodedGif() throws Exception {
        WxActivity activity = startFromWeChat();
        ViewFlow packs = (ViewFlow) activity.findViewById(R.id.content_holder).findViewById(R.id.viewflow);
        GridView page = (GridView) packs.getChildAt(0);
        assertEquals(4, page.getAdapter().getCount());
        page.getChildAt(0).performClick();
        WXEmojiObject emoji = (WXEmojiObject) onlyReply().message.mediaObject;
        byte[] gif = Files.readAllBytes(new File(emoji.emojiPath).toPath());
        assertEquals("GIF", new String(gif, 0, 3, "US-ASCII"));
        assertTrue(onlyReply().message.thumbData.length > 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappedTextEmoticonIsSentBackAsText() throws Exception {
        WxActivity activity = startFromWeChat();
        activity.findViewById(R.id.composer_button_people).performClick();
        EmojiAppTest.settle();
        assertEquals(View.GONE, activity.findViewById(R.id.progress_container).getVisibility());
        activity.findViewById(R.id.wxc_tag).performClick();
        EmojiAppTest.settle();
        GridView grid = (GridView) activity.findViewById(R.id.c2_grid);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        WXTextObject text = (WXTextObject) onlyReply().message.mediaObject;
        assertEquals("(=^･ω･^=)", text.text);
        assertTrue(activity.isFinishing());
    }
}
