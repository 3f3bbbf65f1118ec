/*
 * Reaches the report page and the block toggle from another user's profile sheet, opened through
 * UserDetailActivityTest.open. The report test checks that submit does nothing without a reason
 * and stores one row once a reason is chosen. The block test proves the block on the server by
 * having the blocked user send a message through sendAs. It then lifts the block from the chat's
 * menu and sends again.
 */
package com.hello.mj.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.ui.chat.ChatActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import standin.Data;
import standin.StandInServer;
import unnamed.MessageParams;
import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    /** The profile's report sheet -> ReportActivity; no reason is not sent; a reason is stored, then the success screen. */
    @Test
    public void reportWithReason() {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Reporter", 0, 30, 0, false);
        Data.User her = server.addUser("Spam", 1, 22, 0, false);
        UserDetailActivity detail = UserDetailActivityTest.open(Harness.startLoggedIn(me), her);
        Dialog sheet = openSheet(detail);
        sheet.findViewById(R.id.dialog_rl_report).performClick();
        ReportActivity report = Harness.awaitStarted(ReportActivity.class);

        Harness.click(report, R.id.report_activity_btn_submit);
        // After 300 ms the button is disabled and no report from me exists, so an empty submit
        // sent nothing.
        Harness.idle(300);
        assertFalse(report.findViewById(R.id.report_activity_btn_submit).isEnabled());
        assertTrue(server.reports().stream().noneMatch(r -> r.userId == me.id));

        // Picking this reason row lets the second submit go through, and the row is stored with
        // reasonCode "2".
        Harness.click(report, R.id.report_activity_ll_weifabaoli);
        Harness.click(report, R.id.report_activity_btn_submit);
        Harness.awaitStarted(ReportSuccessActivity.class);
        assertTrue(report.isFinishing());
        // get() fails the test if no row from me was stored.
        Data.Row row = server.reports().stream().filter(r -> r.userId == me.id).findFirst().get();
        assertEquals(String.valueOf(her.id), row.values.get("remoteUid"));
        assertEquals("2", row.values.get("reasonCode"));
    }

    /** Block from the profile sheet -> stored on the server, her next message is refused; unblock from the chat menu. */
    @Test
    public void blockRefusesHerMessages() throws IOException {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Blocker", 0, 30, 0, false);
        Data.User her = server.addUser("Pest", 1, 23, 0, false);
        UserDetailActivity detail = UserDetailActivityTest.open(Harness.startLoggedIn(me), her);
        Dialog sheet = openSheet(detail);
        // The row's label may be set after the sheet opens, so the tap waits until it reads block.
        Harness.waitFor("block label", () -> detail.getString(R.string.block).contentEquals(label(sheet)));
        sheet.findViewById(R.id.dialog_rl_lahei).performClick();
        Harness.waitFor("block stored", () -> server.blocks(me.id).contains(her.id));
        assertEquals(detail.getString(R.string.block_success), ShadowToast.getTextOfLatestToast());
        // A send from her now answers with the quoted "-31", which the test takes as the refusal.
        assertTrue(sendAs(server, her, me, "still there?").contains("\"-31\""));

        // The chat is opened through the app's navigator with her id, account and nickname.
        Navigator.openChat(new MessageParams.ChatParams(her.id, her.account, her.nickName, ""));
        ChatActivity chat = Harness.awaitStarted(ChatActivity.class);
        Harness.click(chat, R.id.right_image);
        Harness.waitFor("chat menu", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // RecyclerView only creates rows during layout, so the menu is measured and laid out at
        // 480x400 by hand before row 1 can be read.
        menu.measure(0, 0);
        menu.layout(0, 0, 480, 400);
        // While she is blocked, row 1 of the chat menu is the unblock entry.
        assertEquals(chat.getString(R.string.block_cancel), ((TextView) menu.getChildAt(1).findViewById(R.id.tv_item_value)).getText().toString());
        menu.getChildAt(1).performClick();
        Harness.waitFor("block removed", () -> !server.blocks(me.id).contains(her.id));
        // After the unblock, the same kind of send succeeds with isSucceed "1".
        assertTrue(sendAs(server, her, me, "hello again").contains("\"isSucceed\":\"1\""));
    }

    /**
     * Taps the profile's right toolbar image and returns the newest dialog, which is the action
     * sheet.
     */
    private static Dialog openSheet(UserDetailActivity detail) {
        Harness.click(detail, R.id.right_image);
        return ShadowDialog.getLatestDialog();
    }

    private static CharSequence label(Dialog sheet) {
        return ((TextView) sheet.findViewById(R.id.tv_block)).getText();
    }

    /** Sends a text as another user from a device of her own, straight to the server's IM send. */
    private static String sendAs(StandInServer server, Data.User from, Data.User to, String text) throws IOException {
        // The pid is bound to her user id, so the server takes the request as hers and not as the
        // signed-in app user's. For user id 7 the pid is "other-7".
        String pid = "other-" + from.id;
        server.bindDevice(pid, from.id);
        // The form body holds platformInfo as URL-encoded JSON with that pid, then the receiver's
        // id and the URL-encoded text.
        String body = "platformInfo=" + URLEncoder.encode("{\"platformInfo\":{\"pid\":\"" + pid + "\"}}", "UTF-8")
                + "&remoteUid=" + to.id + "&content=" + URLEncoder.encode(text, "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "msg/sendtextmessage.json").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // The raw reply body is returned for the caller to match. An HTTP error status makes
        // getInputStream throw IOException instead.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
