/*
 * Loads variety 1009's plant_p as a Properties file and takes the comma-separated frame file names
 * under two of its keys. Each name is read with FrameLoader into a FrameGroup, and
 * AnimationBuilder builds an AnimationDrawable from the groups. The second test checks that a null
 * name, a missing file and an empty loader yield nothing.
 */
package com.evvozo.expression.ui.widget.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.drawable.AnimationDrawable;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A plant's plant_p index names frame group files; the loader reads them into frames that the builder plays. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameLoaderTest {

    @Test
    public void plantIndexIsReadIntoFrameGroupsAndAnAnimation() throws Exception {
        PlantAssets assets = new PlantAssets(RuntimeEnvironment.getApplication(), "1009");
        Properties index = new Properties();
        index.load(assets.openAsset("plant_p"));
        FrameLoader loader = new FrameLoader(assets);
        List<FrameGroup> groups = new ArrayList<FrameGroup>();
        // Joining the two values with a comma keeps their names in order. A missing key would
        // enter the list as the text "null".
        for (String name : (index.getProperty("plant_1009_2_h_n") + "," + index.getProperty("plant_1009_2_h_t")).split(",")) {
            if (loader.load(name)) {
                groups.add(loader.getFrameGroup());
            }
        }
        assertEquals(2, groups.size());
        Frame second = groups.get(0).getFrames().get(1);
        assertEquals(4, second.getBounds().start.y);
        assertEquals(236, second.getSize().height);
        assertEquals(240, second.getPosition().y);
        assertEquals(3, groups.get(1).getFrames().size());

        AnimationDrawable animation = new AnimationBuilder(assets).build(groups, RuntimeEnvironment.getApplication().getResources());
        // Five frames in all, with 3 in the second group, leaves 2 in the first. So frame 2 is the
        // second group's first frame and must last 300 ms.
        assertEquals(5, animation.getNumberOfFrames());
        assertEquals(300, animation.getDuration(2));
    }

    @Test
    public void aMissingKeyOrFileLoadsNothingAndBuildsNoAnimation() {
        PlantAssets assets = new PlantAssets(RuntimeEnvironment.getApplication(), "1009");
        FrameLoader loader = new FrameLoader(assets);
        assertFalse(loader.load(null));
        assertFalse(loader.isValid("missing.f"));
        assertNull(new AnimationBuilder(assets).build(loader.getFrameGroup(), RuntimeEnvironment.getApplication().getResources()));
    }
}
