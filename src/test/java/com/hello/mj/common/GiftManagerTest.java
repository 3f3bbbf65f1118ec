/*
 * Checks that opening the home screen makes the gift manager fetch the server's gift catalogue,
 * keep it in the data cache under "giftList" and save each gift's SVGA animation in the app's root
 * cache folder. The manager's static instance is cleared first, the app's clock is moved two
 * seconds on, and the test then waits until gift "150" has a file.
 */
package com.hello.mj.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hello.mj.Harness;
import com.hello.mj.base.BaseApplication;
import com.velriren.model.Gift;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GiftManagerTest {

    /** Two seconds after home opens, the server's catalogue is loaded and cached and each SVGA file is in the cache folder. */
    @Test
    public void homeLoadsCatalogueAndAnimations() throws Exception {
        StandInServer server = Harness.server();
        ReflectionHelpers.setStaticField(GiftManager.class, "instance", null); // a fresh process
        Harness.startLoggedIn(server.addUser("Gift fan", 0, 30, 0, false));
        // Moves the app's clock past the two-second wait after home opens, so the loading falls
        // due.
        Harness.advance(2000);
        Harness.waitFor("animations", () -> {
            GiftManager started = ReflectionHelpers.getStaticField(GiftManager.class, "instance");
            return started != null && started.getSvgaPath("150") != null;
        });

        assertEquals("Sports car", GiftManager.getInstance().getGift("150").getEnglish());
        File svga = new File(GiftManager.getInstance().getSvgaPath("150"));
        assertEquals(FileUtils2.getRootCacheDir(BaseApplication.getAppContext()), svga.getParentFile());
        // The saved file must be exactly the four bytes S, V, G, A, so the download came through
        // unchanged.
        assertArrayEquals(new byte[]{'S', 'V', 'G', 'A'}, Files.readAllBytes(svga.toPath()));
        List<?> cached = (List<?>) DataCache.getInstance(BaseApplication.getAppContext()).getAsObject("giftList");
        // The cached list must hold one entry per server gift; contains() compares with
        // Gift.equals, so a Gift built from "145" alone has to match the cached one.
        assertEquals(server.data().gifts.size(), cached.size());
        assertTrue(cached.contains(new Gift("145")));
    }
}
