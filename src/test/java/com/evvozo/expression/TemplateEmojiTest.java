/*
 * Exercises the emoji app's template screen against EmojiServer. The server's templates are
 * listed, and tapping one writes a GIF into the upload folder. Sending it starts ShareBtn and
 * reports a use to the server, and a crowded upload folder does not block sending. Each test
 * mounts an empty SD card, starts from the splash screen and opens the screen with templateScreen;
 * the server is started once for the whole class.
 */
package com.evvozo.expression;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import com.evvozo.expression.model.PlateModel;
import com.evvozo.expression.model.ShareBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.io.File;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import server.EmojiServer;

/** The template screen (menu item 2): the server's templates in a grid; a chosen one is drawn into a share image and sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateEmojiTest {
    static EmojiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once in BeforeClass and kept in a static field, so any state the server keeps
        // carries from one test to the next.
        server = EmojiServer.start();
    }

    /** The next test empties the SD card, so its pictures must not come from memory either. */
    @After
    public void forgetPictures() {
        ImageLoader.getInstance().clearMemoryCache();
    }

    @Test
    public void templatesListedAndChosenOneDrawnAndSent() throws Exception {
        new EmojiAppTest().mountEmptySdCard();
        MainActivity main = EmojiAppTest.startFromSplash();
        View screen = templateScreen(main);
        // The templates sit in a GridView inside the first page of the ViewPager.
        GridView grid = (GridView) ((ViewPager) screen.findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.contentGrid);
        assertEquals(20, grid.getAdapter().getCount());
        // Template ids are strings; the first grid item is expected to have id "25".
        assertEquals("25", ((PlateModel) grid.getAdapter().getItem(0)).getTempId());

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        EmojiAppTest.settle();
        // The drawn template is expected at <mAppPath>.temp/upload/<id>.GIF, 378 by 204 pixels for
        // template 25.
        Bitmap drawn = BitmapFactory.decodeFile(new File(MyApplication.mAppPath + ".temp/upload/25.GIF").getPath());
        assertEquals(378, drawn.getWidth());
        assertEquals(204, drawn.getHeight());

        screen.findViewById(R.id.btnSendEmoji).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareBtn.class.getName(), share.getComponent().getClassName());
        // The ShareBean parcelled into the intent is expected to carry expression type 4.
        assertEquals(4, ((ShareBean) share.getParcelableExtra("ShareBean")).getExpressionType());
        // Settling again gives the use report time to reach the server before useNum is read.
        EmojiAppTest.settle();
        assertEquals(1, server.template("25").get("useNum"));
    }

    static View templateScreen(MainActivity main) throws Exception {
        ListView menu = (ListView) main.findViewById(android.R.id.list);
        // Row 2 of the menu list opens the template screen; the row must already be laid out for
        // getChildAt to return it.
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        EmojiAppTest.settle();
        // The screen is the view of whichever fragment now occupies R.id.container.
        return main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    @Test
    public void sendingWorksWithAFullUploadFolder() throws Exception {
        new EmojiAppTest().mountEmptySdCard();
        File upload = new File(MyApplication.mAppPath + ".temp/upload");
        upload.mkdirs();
        for (int i = 1; i <= 51; i++) {
            File old = new File(upload, "old" + i + ".GIF");
            old.createNewFile();
            // Distinct modification times, from old1 at 1 s (oldest) to old51 at 51 s (newest),
            // give the 51 files a strict age order.
            old.setLastModified(i * 1000L);
        }
        MainActivity main = EmojiAppTest.startFromSplash();
        View screen = templateScreen(main);
        GridView grid = (GridView) ((ViewPager) screen.findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.contentGrid);
        // This test taps the second template, at position 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        EmojiAppTest.settle();
        screen.findViewById(R.id.btnSendEmoji).performClick();
        assertEquals(ShareBtn.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The 51 old files plus the new picture make 52 entries; after the send, the folder is
        // expected to hold 26.
        assertEquals(26, upload.list().length);
    }
}
