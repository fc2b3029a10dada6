package com.netease.nim.chatroom.demo.im.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Plain stand-in for the video call screen of the NetEase video cloud (a video host, not rebuilt):
 * shows the room it stands for and a hang-up button that returns RESULT_OK to the screen that
 * opened it.
 */
public class CallActivity extends Activity {
    public static final String EXTRA_ROOM_ID = "room_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView room = new TextView(this);
        room.setText("视频房间 " + getIntent().getStringExtra(EXTRA_ROOM_ID));
        Button hangUp = new Button(this);
        hangUp.setText("挂断");
        hangUp.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
        layout.addView(room);
        layout.addView(hangUp);
        setContentView(layout);
    }
}
