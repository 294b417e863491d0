// Stand-in for TUIRoom's own room page: no audio or video; it shows the room id and the user, and "离开" leaves
// the room the way the app closes it (TUIRoomAVFloatHelper.closeAV).
package com.tencent.liteav.tuiroom;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.liteav.tuiroom.ui.float_window.TUIRoomAVFloatHelper;

public class TUIRoomActivity extends Activity {
    static final String EXTRA_ROOM_ID = "roomId";
    static final String EXTRA_USER = "userName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra(EXTRA_ROOM_ID) + "\n" + getIntent().getStringExtra(EXTRA_USER));
        Button leave = new Button(this);
        leave.setText("离开");
        leave.setOnClickListener(v -> {
            TUIRoomAVFloatHelper.closeAV(this);
            finish();
        });
        layout.addView(text);
        layout.addView(leave);
        setContentView(layout);
    }
}
