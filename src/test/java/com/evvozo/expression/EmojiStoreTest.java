/*
 * Robolectric tests of the store tab. They reuse EmojiAppTest's setup and helpers, start the app
 * from the splash, open the tab with id 30001 and press a pack's add button. They check three
 * cases. A pack the server sends is saved to the emoji database, shown as the first tab and
 * unpacked into local/.<id>. A pack whose zip is missing leaves the database empty and shows the
 * down_load toast. With ten packs already stored, the add waits until coins buy unlimited slots.
 */
package com.evvozo.expression;

import static com.evvozo.expression.EmojiAppTest.collection;
import static com.evvozo.expression.EmojiAppTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import com.evvozo.expression.dp.SDCardDBHelper;
import com.evvozo.expression.fragment.CommonEmoji;
import com.evvozo.expression.fragment.MoreEmojiFragment;
import com.evvozo.expression.model.Exprn;
import com.evvozo.expression.util.CoinSpUtil;
import java.io.File;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import server.EmojiServer;

/** The collection's "更多表情" tab: the store's packs from the emoji server's stand-in, added as tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class EmojiStoreTest {

    @BeforeClass
    public static void startServer() throws Exception {
        EmojiServer.start();
    }

    @Before
    public void mountEmptySdCard() throws Exception {
        // Reuses EmojiAppTest's reset, so both classes start from the same mounted, empty storage.
        new EmojiAppTest().mountEmptySdCard();
    }

    static MoreEmojiFragment openStore(CommonEmoji common) throws Exception {
        ListView tabs = common.leftTabFragment.getListView();
        // The store tab is found by its id 30001 in the tab map, because its index in the list
        // shifts as packs are added.
        int store = common.leftTabFragment.listFortabs.indexOf(common.leftTabFragment.tabsmap.get("30001"));
        // The row is built from the adapter rather than taken from the list's children, so the
        // click works even when that row is not laid out.
        tabs.performItemClick(tabs.getAdapter().getView(store, null, tabs), store, store);
        settle();
        return (MoreEmojiFragment) common.contentFragment;
    }

    static void tapAdd(MoreEmojiFragment store, int position) throws Exception {
        // The row view is built fresh from the adapter and its add button is clicked directly,
        // whatever the list currently shows.
        View row = store.myAdapter.getView(position, null, (ViewGroup) store.getView());
        row.findViewById(R.id.expression_download_bt).performClick();
        settle();
    }

    @Test
    public void storeListsServerPacksAndAddingOneDownloadsItAsTab() throws Exception {
        CommonEmoji common = collection(EmojiAppTest.startFromSplash());
        MoreEmojiFragment store = openStore(common);
        assertEquals(2, store.myAdapter.getCount());
        Exprn pack = (Exprn) store.myAdapter.getItem(0);
        tapAdd(store, 0);
        // The new pack becomes the first database entry and the first tab.
        assertEquals(pack.getAbcId(), new SDCardDBHelper(MyApplication.getApp()).getEmojiList().get(0).getId());
        assertEquals(pack.getAbcName(), common.leftTabFragment.leftMenuAdapter.getItem(0).getTabName());
        File dir = new File(MyApplication.mAppPath + "local/." + pack.getAbcId());
        // The unpacked folder must hold the colour thumbnails, the first GIF and the index.
        assertTrue(new File(dir, "thumbs/color").exists() && new File(dir, "gif/01").exists() && new File(dir, "index").exists());
    }

    @Test
    public void packTheServerDoesNotSendIsNotAdded() throws Exception {
        CommonEmoji common = collection(EmojiAppTest.startFromSplash());
        MoreEmojiFragment store = openStore(common);
        Exprn pack = (Exprn) store.myAdapter.getItem(0);
        // Only the zip's file name in the download URL changes, so the request goes to the same
        // server for a file it doesn't serve.
        pack.setDownURL(pack.getDownURL().replace(pack.getAbcId() + ".zip", "missing.zip"));
        tapAdd(store, 0);
        assertEquals(0, new SDCardDBHelper(MyApplication.getApp()).queryTotalCount());
        assertEquals(MyApplication.getApp().getString(R.string.down_load), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withAllSlotsTakenCoinsBuyUnlimitedSlotsBeforeTheDownload() throws Exception {
        SDCardDBHelper db = new SDCardDBHelper(MyApplication.getApp());
        // Ten stored packs take every slot, so the first add brings up the coin dialog instead of
        // downloading.
        for (int i = 0; i < 10; i++) {
            ContentValues row = new ContentValues();
            row.put("id", "p" + i);
            row.put("tabName", "P" + i);
            row.put("contentType", 1);
            db.addEmoji(row);
        }
        // Starts with 150 coins; choosing the first dialog item leaves the 50 checked below, so it
        // costs 100.
        new CoinSpUtil(MyApplication.getApp()).setTotalCoin(150);
        CommonEmoji common = collection(EmojiAppTest.startFromSplash());
        MoreEmojiFragment store = openStore(common);
        tapAdd(store, 1);
        // The count still at 10 shows nothing was downloaded before payment.
        assertEquals(10, db.queryTotalCount());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        assertEquals(50, new CoinSpUtil(MyApplication.getApp()).getTotalCoin());
        tapAdd(store, 1);
        // After the purchase, the same add goes through and the count reaches 11.
        assertEquals(11, db.queryTotalCount());
    }
}
