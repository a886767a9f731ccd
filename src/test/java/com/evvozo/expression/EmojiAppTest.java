/*
 * Robolectric tests drive the emoji app from SplashScreen into MainActivity and its fragments,
 * with EmojiServer started once for the class to answer network calls. Before each test, external
 * storage reads as mounted and everything under MyApplication.mAppPath is deleted, so saved state
 * such as downloaded packs comes only from the test itself. settle alternates real sleeps with
 * main-looper time so that background threads can post their results. frameCount reaches into a
 * NetGifView for its decoder.
 */
package com.evvozo.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.evvozo.expression.dp.SDCardDBHelper;
import com.evvozo.expression.fragment.AssetEmojiFragment;
import com.evvozo.expression.fragment.CommonEmoji;
import com.evvozo.expression.fragment.MoodEmoji;
import com.evvozo.expression.gif.GifDecoder;
import com.evvozo.expression.gif.NetGifView;
import com.evvozo.expression.keep.QqkjAccessToken;
import com.evvozo.expression.keep.QqkjAccessTokenKeeper;
import com.evvozo.expression.model.MoodFace;
import com.evvozo.expression.model.ShareBean;
import com.evvozo.expression.util.MoMaUtil;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import server.EmojiServer;

/** The emoji app from its splash screen, with the emoji server's stand-in answering. */
@RunWith(ProgramStart.Runner.class)
@Config(application = MyApplication.class)
public class EmojiAppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        EmojiServer.start();
    }

    @Before
    public void mountEmptySdCard() throws Exception {
        // Storage must read as mounted before the directory is cleared and before any activity
        // checks it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(MyApplication.mAppPath);
        if (dir.exists()) {
            try (Stream<Path> files = Files.walk(dir.toPath())) {
                // Reverse path order puts children before their parents, so each directory is
                // already empty when its turn comes.
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
    }

    /** Lets background work finish and the main looper run what it posts. */
    static void settle() throws InterruptedException {
        // Twenty rounds: about 1 s of real sleep for background threads and 2 s of looper clock
        // for posted work.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    static MainActivity startFromSplash() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = null;
        // Waits up to ten settle rounds for the splash to start its next activity; if none starts,
        // next stays null and the assertion below throws.
        for (int i = 0; i < 10 && next == null; i++) {
            settle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // MainActivity is built from the very intent the splash started, so its action and extras
        // carry over.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        return main;
    }

    static CommonEmoji collection(MainActivity main) {
        return (CommonEmoji) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void splashOpensCollectionWithTabsAndMoodBadge() throws Exception {
        MainActivity main = startFromSplash();
        ListView tabs = collection(main).leftTabFragment.getListView();
        // The first tab must be the pack with id myman, and its grid shows four emoji.
        assertEquals("myman", collection(main).leftTabFragment.leftMenuAdapter.getItem(0).getId());
        assertTrue(tabs.getAdapter().getCount() >= 3);
        GridView grid = (GridView) collection(main).contentFragment.getView().findViewById(R.id.coolFace);
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.moela_newtip).getVisibility());
    }

    @Test
    public void firstStartShowsWelcomeOnce() throws Exception {
        // The first start on wiped storage opens Welcome; the second start in the same test opens
        // nothing next, which shows the welcome is recorded.
        assertEquals(Welcome.class.getName(), shadowOf(startFromSplash()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(startFromSplash()).getNextStartedActivity());
    }

    @Test
    public void launcherStartAfterPickCallSharesAgain() throws Exception {
        // A MainActivity opened with ACTION_PICK is set up and left behind. The later launcher
        // start must still share through ShareBtn rather than finish with a result.
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_PICK)).setup();
        MainActivity main = startFromSplash();
        GridView grid = (GridView) collection(main).contentFragment.getView().findViewById(R.id.coolFace);
        // An emoji is picked first, so the right button has something to act on.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        settle();
        main.findViewById(R.id.right_btn).performClick();
        assertEquals(ShareBtn.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertFalse(main.isFinishing());
    }

    @Test
    public void cameraCallWithoutOutputPathStillAnswers() throws Exception {
        startFromSplash();
        // The capture intent carries no EXTRA_OUTPUT, yet the activity is expected to return
        // RESULT_OK and finish.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(MediaStore.ACTION_IMAGE_CAPTURE)).setup().get();
        settle();
        GridView grid = (GridView) collection(main).contentFragment.getView().findViewById(R.id.coolFace);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        settle();
        main.findViewById(R.id.right_btn).performClick();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(main).getResultCode());
        assertTrue(main.isFinishing());
    }

    @Test
    public void tapOnTabShowsItsPack() throws Exception {
        MainActivity main = startFromSplash();
        ListView tabs = collection(main).leftTabFragment.getListView();
        // Position 1 is expected to be the pack titled mumu, whose adapter reads thumbs from the
        // mumugirl asset folder.
        tabs.performItemClick(tabs.getChildAt(1), 1, 1);
        settle();
        View pane = collection(main).contentFragment.getView();
        assertEquals("mumu", ((TextView) pane.findViewById(R.id.titleShow)).getText().toString());
        GridView grid = (GridView) pane.findViewById(R.id.coolFace);
        assertEquals("mumugirl/thumbs/01.png", ((AssetEmojiFragment) collection(main).contentFragment).myAdapter.getItem(0).getEmojiThumb());
        assertEquals(4, grid.getAdapter().getCount());
    }

    @Test
    public void tapOnBuiltInEmojiDecodesItsGif() throws Exception {
        MainActivity main = startFromSplash();
        View pane = collection(main).contentFragment.getView();
        GridView grid = (GridView) pane.findViewById(R.id.coolFace);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        settle();
        NetGifView gif = (NetGifView) pane.findViewById(R.id.gifView);
        // More than one frame shows that the asset was decoded as an animation, not as a still
        // image.
        assertTrue(frameCount(gif) > 1);
        assertTrue(gif.getDrawable() != null);
    }

    @Test
    public void downloadedPackTabPreviewsItsEmoji() throws Exception {
        MyApplication app = MyApplication.getApp();
        // A pack folder needs the gif copied from the myman asset and an index file listing one
        // emoji by that path. Together with the database row for pack1, the tab is expected at
        // position 0, titled Pack.
        File dir = new File(MyApplication.mAppPath + "local/.pack1/");
        new File(dir, "gif").mkdirs();
        Files.copy(app.getAssets().open("myman/gif/01"), new File(dir, "gif/01").toPath());
        Files.write(new File(dir, "index").toPath(),
                "[{\"emojiDesc\":\"a\",\"emojiGif\":\"gif/01\",\"key\":\"myman01\",\"emojiThumb\":\"t.png\",\"emojiType\":0}]".getBytes());
        ContentValues row = new ContentValues();
        row.put("id", "pack1");
        row.put("tabName", "Pack");
        row.put("contentType", 1);
        new SDCardDBHelper(app).addEmoji(row);
        MainActivity main = startFromSplash();
        ListView tabs = collection(main).leftTabFragment.getListView();
        tabs.performItemClick(tabs.getChildAt(0), 0, 0);
        settle();
        View pane = collection(main).contentFragment.getView();
        assertEquals("Pack", ((TextView) pane.findViewById(R.id.emojiTitle)).getText().toString());
        GridView grid = (GridView) pane.findViewById(R.id.grid);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        settle();
        assertTrue(frameCount((NetGifView) pane.findViewById(R.id.gif)) > 1);
    }

    @Test
    public void moodMenuListsServerMoodsAndTappedMoodShowsItsFaces() throws Exception {
        MainActivity main = startFromSplash();
        // Removing the stored mood types makes the menu fetch them from the server; the check
        // below proves the file was written again.
        main.deleteFile("MoodEmojiType");
        ListView menu = main.leftMenuFragment.getListView();
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        settle();
        MoodEmoji mood = (MoodEmoji) main.getSupportFragmentManager().findFragmentById(R.id.container);
        GridView page = (GridView) mood.getView().findViewById(R.id.image_hgrid);
        assertEquals(3, page.getAdapter().getCount());
        assertEquals("难过", ((TextView) page.getChildAt(1).findViewById(R.id.emoji_desc)).getText().toString());
        assertTrue(main.getFileStreamPath("MoodEmojiType").length() > 0);
        page.getChildAt(1).performClick();
        settle();
        GridView faces = (GridView) mood.contentFragment.getView().findViewById(R.id.gridview);
        assertEquals(4, faces.getAdapter().getCount());
        // A face's picture path must end in the mood's id folder 2 followed by
        // MoMaUtil.generatemd5 of mood2_0.
        assertTrue(((MoodFace) faces.getAdapter().getItem(0)).getPicture().endsWith("/2/" + MoMaUtil.generatemd5("mood2_0")));
        faces.performItemClick(faces.getChildAt(0), 0, 0);
        NetGifView gif = (NetGifView) mood.contentFragment.getView().findViewById(R.id.gif_image);
        // The gif loads in the background, so the test polls up to ten settle rounds for a
        // drawable.
        for (int i = 0; i < 10 && gif.getDrawable() == null; i++) {
            settle();
        }
        assertEquals(2, frameCount(gif));
    }

    static int frameCount(NetGifView gif) throws Exception {
        // Reflection ties this helper to the private field name gifDecoder; renaming that field
        // makes getDeclaredField throw.
        Field decoder = NetGifView.class.getDeclaredField("gifDecoder");
        decoder.setAccessible(true);
        return ((GifDecoder) decoder.get(gif)).getFrameCount();
    }

    @Test
    public void firstBackOpensMenu() throws Exception {
        MainActivity main = startFromSplash();
        // onKeyUp is called directly. The first back press is expected to open the sliding menu
        // and show the confirm_exit toast.
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(main.getSlidingMenu().isMenuShowing());
        assertEquals(main.getString(R.string.confirm_exit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutAndHelpScreensShowTheirButtons() throws Exception {
        Gywm about = Robolectric.setupActivity(Gywm.class);
        // Buttons are found by child index in the content root: index 1 starts an ACTION_VIEW
        // intent and index 0 finishes, so reordering the layout breaks this test.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(1).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(about).getNextStartedActivity().getAction());
        buttons.getChildAt(0).performClick();
        assertTrue(about.isFinishing());

        Sybz help = Robolectric.setupActivity(Sybz.class);
        ((ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void stillImageFromAStreamIsShown() throws Exception {
        // The bytes are a 4x4 PNG, not a GIF, so this checks that a still image from a stream
        // still reaches the view.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        NetGifView view = new NetGifView(MyApplication.getApp());
        view.setGifImage(new ByteArrayInputStream(png.toByteArray()));
        for (int i = 0; i < 10 && view.getDrawable() == null; i++) {
            settle();
        }
        assertTrue(view.getDrawable() != null);
    }

    @Test
    public void qqZoneShareOfAMissingFileSaysItFailed() throws Exception {
        // A token is kept first, so the share starts with saved QQ zone credentials and fails only
        // on the missing file.
        QqkjAccessTokenKeeper.keepAccessToken(MyApplication.getApp(), new QqkjAccessToken("t", "3600", "o"));
        ShareBean bean = new ShareBean();
        bean.setEmojiUri(MyApplication.mAppPath + "none.gif");
        bean.setEmojiThumb(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ShareBtn share = Robolectric.buildActivity(ShareBtn.class, new Intent().putExtra("ShareBean", bean)).setup().get();
        share.findViewById(R.id.qqzone).performClick();
        settle();
        assertTrue(share.isFinishing());
        assertEquals(share.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());
    }
}
