/*
 * Robolectric tests for NewRegistActivity, the first-run sign-up screen. A woman who moves the age
 * ruler to 30 goes on to CompleteInfoActivity, with the server user and UserPreference agreeing on
 * gender, age, token, account and avatar. A man who keeps the defaults goes straight to
 * MainNewActivity with age 24. A device without stored platform info is refused with a toast and
 * no token. The helpers answer the permission prompt raised at start and drag the ruler with a
 * slow, controlled gesture.
 */
package com.hello.mj.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.hello.library.permission.RequestPermissionActivity;
import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.ui.main.MainNewActivity;
import com.hello.mj.ui.register.newregist.NewRegistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.Data;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NewRegistActivityTest {

    @Test
    public void womanOfThirtySignsUpAndGoesOnToCompleteHerProfile() {
        StandInServer server = Harness.server();
        NewRegistActivity screen = Harness.startFreshInstall();
        // The permission prompt is answered first, so the sign-up screen stays open and is back in
        // front.
        allowAll(Harness.awaitStarted(RequestPermissionActivity.class));
        assertFalse(screen.isFinishing());

        Harness.click(screen, R.id.iv_sex_woman);
        assertEquals(screen.getString(R.string.is_woman), ShadowToast.getTextOfLatestToast());
        View ruler = screen.findViewById(R.id.rsv_ruler);
        // The drag is six times 72 dp to the left, converted to pixels. With the age starting at
        // 24, as the man's test shows, it is expected to land on 30. At density 2 this is -6 × 72
        // × 2 = -864 px.
        drag(ruler, -6 * 72 * ruler.getResources().getDisplayMetrics().density);
        Harness.click(screen, R.id.btn_new_regist_sure);

        Harness.awaitStarted(CompleteInfoActivity.class);
        // The sign-up screen finishes once the profile step starts.
        assertTrue(screen.isFinishing());
        Data.User user = server.user(Long.parseLong(UserPreference.getId()));
        assertEquals(1, user.gender);
        assertEquals(30, user.age);
        assertEquals(user.token, UserPreference.getToken());
        // The new-register flag and the token, account and small image are all stored locally from
        // the server's reply.
        assertTrue(UserPreference.isNewRegisterSign());
        assertEquals(user.account, UserPreference.getAccount());
        assertEquals(user.iconUrl, UserPreference.getSmallImage());
    }

    @Test
    public void manSignsUpAndGoesStraightHome() {
        StandInServer server = Harness.server();
        NewRegistActivity screen = Harness.startFreshInstall();
        // No sex tap and no drag here, so the server sees the screen's defaults: gender 0 and age
        // 24.
        Harness.click(screen, R.id.btn_new_regist_sure);

        Harness.awaitStarted(MainNewActivity.class);
        Data.User user = server.user(Long.parseLong(UserPreference.getId()));
        assertEquals(0, user.gender);
        assertEquals(24, user.age);
    }

    @Test
    public void refusedSignUpShowsFailure() {
        // Built without the splash, the device never stored its platform info, so the server refuses it.
        Harness.wipeStoredPreferences();
        NewRegistActivity screen = Robolectric.buildActivity(NewRegistActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewRegistActivity.class)).setup().get();
        Harness.click(screen, R.id.btn_new_regist_sure);

        Harness.waitFor("failure toast", () -> ShadowToast.shownToastCount() > 0);
        assertEquals(screen.getString(R.string.new_register_faile), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // No token has been stored after the refusal.
        assertEquals("", UserPreference.getToken());
    }

    /** Taps allow on the system prompt the permission screen raised. */
    private static void allowAll(RequestPermissionActivity prompt) {
        ShadowActivity.PermissionsRequest request = shadowOf(prompt).getLastRequestedPermission();
        assertNotNull(request);
        // Permissions are granted on the application shadow too, so later permission checks see
        // them, and then every requested permission is reported as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        prompt.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        Harness.idle(0);
    }

    /** Drags a view sideways by dx pixels slowly, then lets go. */
    private static void drag(View view, float dx) {
        long t = SystemClock.uptimeMillis();
        // A leftward drag starts right of centre by the drag length and ends at the centre. For
        // width 400 and dx = -864, x starts at 200 + 864 = 1064.
        float x = Math.round(view.getWidth() / 2f + Math.max(0, -dx));
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 100 ms apart each cover a tenth of dx, keeping the drag slow.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, Math.round(x + dx * i / 10), y, 0));
        }
        // The final move and the release sit at the end point long after the earlier moves. Any
        // fling speed worked out from recent samples is then near zero, so the ruler settles where
        // the drag ended.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, Math.round(x + dx), y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2100, MotionEvent.ACTION_UP, Math.round(x + dx), y, 0));
        Harness.idle(0);
    }
}
