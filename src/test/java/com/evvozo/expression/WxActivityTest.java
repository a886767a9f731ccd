/*
 * Tests the emoji picker that WeChat opens. Whatever the user taps is sent back through the WeChat
 * API as a GetMessageFromWX.Resp carrying the request's transaction. startFromWeChat builds
 * WxActivity with a transaction extra and replaces its api with one that records every response in
 * sent; onlyReply then checks that exactly one reply went out. Through ProgramStart.Runner these
 * tests always get the emoji manifest and resources, and each starts on an empty SD card with the
 * app folder created.
 */
package com.evvozo.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.GridView;
import com.evvozo.expression.customview.ViewFlow;
import com.evvozo.expression.dp.SDCardDBHelper;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXEmojiObject;
import com.tencent.mm.sdk.openapi.WXTextObject;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The picker WeChat opens: what is tapped goes back to WeChat as the answer to its request. */
@RunWith(ProgramStart.Runner.class)
@Config(application = MyApplication.class)
public class WxActivityTest {
    /**
     * Filled by the api installed in startFromWeChat; JUnit makes a new instance for each test
     * method, so every test starts with an empty list.
     */
    final List<BaseResp> sent = new ArrayList<>();

    @Before
    public void mountSdCard() throws Exception {
        new EmojiAppTest().mountEmptySdCard();
        // The app folder is created up front so a test can write pack files under it before the
        // activity starts.
        new File(MyApplication.mAppPath).mkdirs();
    }

    WxActivity startFromWeChat() throws Exception {
        // "tx1" is the transaction that every reply is expected to echo.
        Intent request = new Intent().putExtra("transaction", "tx1");
        WxActivity activity = Robolectric.buildActivity(WxActivity.class, request).setup().get();
        // The api is replaced after setup, so only calls made from here on, such as replies to
        // taps, land in sent.
        activity.api = new IWXAPI() {
            public boolean registerApp(String appId) { return true; }
            public boolean sendReq(BaseReq req) { return true; }
            // Records the response and reports success, since List.add always returns true here.
            public boolean sendResp(BaseResp resp) { return sent.add(resp); }
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) { return false; }
        };
        EmojiAppTest.settle();
        return activity;
    }

    @Test
    public void weChatEntryIsThisPicker() {
        // WXEntryActivity in the wxapi subpackage is the name WeChat starts; resolving it shows
        // which activity stands behind that name.
        ActivityInfo entry = MyApplication.getApp().getPackageManager().resolveActivity(
                new Intent().setClassName("com.evvozo.expression", "com.evvozo.expression.wxapi.WXEntryActivity"), 0).activityInfo;
        // targetActivity is set only for an activity-alias, so this asserts the name is an alias
        // of WxActivity; exported lets another app start it.
        assertEquals(WxActivity.class.getName(), entry.targetActivity);
        assertTrue(entry.exported);
    }

    GetMessageFromWX.Resp onlyReply() {
        // Exactly one reply is allowed; calling onlyReply twice in one test is fine because it
        // does not clear the list.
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
        // With no pack downloaded, the first page of the ViewFlow holds the built-in pack's four
        // emojis.
        assertEquals(4, page.getAdapter().getCount());
        page.getChildAt(0).performClick();
        WXEmojiObject emoji = (WXEmojiObject) onlyReply().message.mediaObject;
        byte[] gif = Files.readAllBytes(new File(emoji.emojiPath).toPath());
        // Every GIF file starts with the ASCII signature "GIF", so this shows the emoji path names
        // a GIF file on disk.
        assertEquals("GIF", new String(gif, 0, 3, "US-ASCII"));
        assertTrue(onlyReply().message.thumbData.length > 0);
        // The picker is expected to finish right after replying.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadedPackComesFirstAndMenuSwitchesToBuiltInPack() throws Exception {
        // A downloaded pack here is a folder <mAppPath>local/.<id>/ with its pictures and an index
        // file, plus a database row with the same id.
        File dir = new File(MyApplication.mAppPath + "local/.pack1/");
        new File(dir, "gif").mkdirs();
        // Real pictures are copied from the app's assets so the pack's files can be decoded.
        Files.copy(MyApplication.getApp().getAssets().open("myman/gif/01"), new File(dir, "gif/01").toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.copy(MyApplication.getApp().getAssets().open("myman/thumbs/01.png"), new File(dir, "t.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The index is a JSON array with one entry, whose emojiGif and emojiThumb are paths
        // relative to the pack folder, so the pack holds exactly one emoji.
        Files.write(new File(dir, "index").toPath(),
                "[{\"emojiDesc\":\"a\",\"emojiGif\":\"gif/01\",\"key\":\"myman01\",\"emojiThumb\":\"t.png\",\"emojiType\":0}]".getBytes());
        ContentValues row = new ContentValues();
        row.put("id", "pack1");
        row.put("tabName", "Pack");
        row.put("contentType", 1);
        // The row's id "pack1" matches the folder name after the dot, and tabName gives the pack's
        // label.
        new SDCardDBHelper(MyApplication.getApp()).addEmoji(row);
        WxActivity activity = startFromWeChat();
        ViewFlow pane = (ViewFlow) activity.findViewById(R.id.content_holder).findViewById(R.id.viewflow);
        // The downloaded pack is shown first, with its single emoji.
        assertEquals(1, ((GridView) pane.getChildAt(0)).getAdapter().getCount());
        GridView menu = (GridView) activity.findViewById(R.id.wx_menu_hgridview);
        // Menu cell 1 switches the pane to the built-in pack; the ViewFlow is looked up again
        // after settling, in case the pane was rebuilt.
        menu.getChildAt(1).performClick();
        EmojiAppTest.settle();
        pane = (ViewFlow) activity.findViewById(R.id.content_holder).findViewById(R.id.viewflow);
        assertEquals(4, ((GridView) pane.getChildAt(0)).getAdapter().getCount());
        ((GridView) pane.getChildAt(0)).getChildAt(3).performClick();
        // Tapping the fourth built-in emoji, at index 3, is expected to reply with a path ending
        // in myman_thumbs_04.png.
        assertTrue(((WXEmojiObject) onlyReply().message.mediaObject).emojiPath.endsWith("myman_thumbs_04.png"));
    }

    @Test
    public void tappedTextEmoticonIsSentBackAsText() throws Exception {
        WxActivity activity = startFromWeChat();
        // The text emoticons sit behind composer_button_people and then the wxc_tag tab, each
        // opened by a click followed by settling.
        activity.findViewById(R.id.composer_button_people).performClick();
        EmojiAppTest.settle();
        // The progress container must be GONE, showing that loading finished before the tab is
        // opened.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_container).getVisibility());
        activity.findViewById(R.id.wxc_tag).performClick();
        EmojiAppTest.settle();
        GridView grid = (GridView) activity.findViewById(R.id.c2_grid);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        WXTextObject text = (WXTextObject) onlyReply().message.mediaObject;
        // The second of the three emoticons comes back as plain text in a WXTextObject.
        assertEquals("(=^･ω･^=)", text.text);
        assertTrue(activity.isFinishing());
    }
}
