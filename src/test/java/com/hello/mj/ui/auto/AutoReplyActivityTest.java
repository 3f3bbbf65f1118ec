/*
 * Drives AutoReplyActivity for a host created on the server, reached through settings as the app
 * reaches it. The first test adds a text reply through two popups, puts it in use and deletes the
 * old one. It checks the list rows and the server's reply records as it goes. The second test
 * fills one type with five replies and checks the add button on each tab. rows() measures and lays
 * out the RecyclerView at a fixed size so its child count can be read, and editText and text reach
 * views that have no id or sit inside a row.
 */
package com.hello.mj.ui.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.ui.setting.SettingActivity;
import com.hello.mj.ui.setting.SettingActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.Data;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AutoReplyActivityTest {

    /** A host lists her auto replies, adds a text one through the add popup, puts it in use and deletes the other. */
    @Test
    public void addUseAndDeleteTextReplies() {
        StandInServer server = Harness.server();
        Data.User host = server.addUser("Rita", 1, 23, 0, true);
        // Kept so its useStatus can be checked after the delete.
        Data.AutoReply old = server.addTextReply(host.id, "1", "Hello there");
        AutoReplyActivity screen = open(host);
        // The pager holds the tab pages; findViewById returns the first matching list in its
        // subtree.
        RecyclerView list = screen.findViewById(R.id.auto_reply_activity_viewpager).findViewById(R.id.ranking_list_recyclerview);
        Harness.waitFor("the old reply", () -> rows(list) == 1);
        assertTrue(list.isShown());

        // The add button must carry an image before it is clicked.
        assertTrue(screen.findViewById(R.id.right_image).getBackground() != null);
        Harness.click(screen, R.id.right_image);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the choice popup is the option that leads to the text input popup.
        choice.getListView().performItemClick(null, 0, 0);
        Harness.idle(0);
        // The input popup is now the latest dialog.
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(input.getWindow().getDecorView()).setText("Busy now, talk soon");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.waitFor("the new reply listed", () -> rows(list) == 2);
        // Row 1 is the new reply, after the old one at row 0.
        assertEquals("Busy now, talk soon", text(list, 1, R.id.tv_reply_text));

        list.getChildAt(1).findViewById(R.id.rl_content).performClick();
        // Index 1 is the reply just added, after the old one.
        List<Data.AutoReply> replies = server.replies(host.id);
        // Clicking the row content puts the new reply in use; useStatus 1 on the server confirms
        // it.
        Harness.waitFor("new reply in use", () -> "1".equals(replies.get(1).useStatus));
        list.getChildAt(0).findViewById(R.id.item_del_text).performClick();
        Harness.waitFor("old reply gone", () -> rows(list) == 1);
        // The old record now has useStatus -1, and the list is down to one row.
        assertEquals("-1", old.useStatus);
        assertEquals("Busy now, talk soon", text(list, 0, R.id.tv_reply_text));
    }

    /** The add button is hidden on a tab whose type already has 5 replies, and shown on the other tab. */
    @Test
    public void addIsHiddenAtFiveReplies() {
        StandInServer server = Harness.server();
        Data.User host = server.addUser("Sara", 1, 22, 0, true);
        // Five replies of type 1, the type checked on the tab shown at first.
        for (int i = 0; i < 5; i++) {
            server.addTextReply(host.id, "1", "Reply " + i);
        }
        AutoReplyActivity screen = open(host);
        View add = screen.findViewById(R.id.right_image);
        Harness.waitFor("add hidden", () -> add.getVisibility() == View.GONE);
        ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.auto_reply_activity_viewpager)).setCurrentItem(1);
        // Lets the page change update the add button before its visibility is read.
        Harness.idle(0);
        assertEquals(View.VISIBLE, add.getVisibility());
    }

    /** The auto-reply screen as a host reaches it: Me tab, settings, auto reply. */
    private static AutoReplyActivity open(Data.User host) {
        // Logs in as host, opens settings through SettingActivityTest.open, then clicks the auto
        // reply item.
        SettingActivity settings = SettingActivityTest.open(Harness.startLoggedIn(host));
        Harness.click(settings, R.id.setting_item_auto_reply);
        return Harness.awaitStarted(AutoReplyActivity.class);
    }

    private static int rows(RecyclerView list) {
        // With no adapter yet, the data has not arrived, so this counts as zero rows.
        if (list.getAdapter() == null) {
            return 0;
        }
        // A RecyclerView adds its children only during layout, so measuring at 480 by 800 and
        // laying out gives a count of the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildCount();
    }

    /** The first EditText under a view (the popup's input has no id). */
    private static EditText editText(View view) {
        // Searches depth-first, with children in order, and returns null when no EditText is
        // found.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(RecyclerView list, int row, int id) {
        // row is a child index after layout, so only rows attached to the list can be read.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
