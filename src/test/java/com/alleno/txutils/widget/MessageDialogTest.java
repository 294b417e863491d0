/*
 * Checks the one-button alert shortcut and a MessageDialog built by chaining setters, looking at
 * what is shown and how each button behaves. Each test finds the created dialog through
 * ShadowDialog and clicks buttons by their ids.
 */
package com.alleno.txutils.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alleno.txutils.R;
import com.alleno.txutils.ktx.ViewExtensionsKtKt;
import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

    private Activity activity;

    @Before
    public void setUp() {
        // The library is initialised before the alert is shown, since the shortcut is given no
        // activity.
        Utils.init(RuntimeEnvironment.getApplication());
        // A resumed activity for the dialogs; the second test also passes it to MessageDialog.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void alertChainShowsTheMessageAndItsButtonCloses() {
        // Given only a message, the alert shows a default title and a single button.
        ViewExtensionsKtKt.showAlert("地址已保存");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("地址已保存", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("one-button style", View.GONE, dialog.findViewById(R.id.tv_negative).getVisibility());
        dialog.findViewById(R.id.tv_positive).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void chainEndingInSetCancelableShowsItAndButtonsReachTheirListeners() {
        MessageDialog[] clicked = new MessageDialog[1];
        // The chain only sets content; the test expects it to be shown by the setCancelable call
        // below.
        MessageDialog messageDialog = new MessageDialog(activity).setTitle("提示").setMessage("检测到配置有更新")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, v) -> clicked[0] = d);
        // This call both shows the dialog and makes it non-cancelable.
        messageDialog.setCancelable(false);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.tv_positive).performClick();
        // The listener receives the MessageDialog itself, not the platform Dialog.
        assertSame(messageDialog, clicked[0]);
        // A button with a listener leaves closing to that listener, which here does not close.
        assertTrue("the listener decides whether to close", dialog.isShowing());
        dialog.findViewById(R.id.tv_negative).performClick();
        // The negative button was given a null listener, so it closes the dialog itself.
        assertFalse("a button without listener closes the dialog", dialog.isShowing());
    }
}
