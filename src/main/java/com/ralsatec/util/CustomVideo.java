package com.ralsatec.util;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import java.io.File;

/**
 * Plays the video file named by the "path" extra in a VideoView with a MediaController (play,
 * pause, seek). The view is built in code, so no layout is needed. A missing file, or one the
 * player cannot open, shows a toast and closes.
 */
public class CustomVideo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String path = getIntent().getStringExtra("path");
        if (path == null || !new File(path).isFile()) {
            Logger.makeToast(this, "Video not found");
            finish();
            return;
        }

        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(Color.BLACK);
        final VideoView videoView = new VideoView(this);
        frameLayout.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(frameLayout);

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger.makeToast(CustomVideo.this, "Cannot play this video");
                finish();
                return true;
            }
        });
        videoView.setVideoPath(path);
        videoView.requestFocus();
        videoView.start();
    }
}
