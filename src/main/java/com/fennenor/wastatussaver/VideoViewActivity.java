/*
 * Plays a single video from the path in the "video" extra with a media controller, and offers
 * share, repost and, outside gallery mode, saving a copy into the status save folder. The position
 * field carries the playback point across lifecycle steps. onStop stores it before releasing the
 * player, onSaveInstanceState puts it into the bundle, and onResume and the prepared listener seek
 * back to it. A position of 0 means play from the start; any other value resumes, or waits paused,
 * at that point.
 */
package com.fennenor.wastatussaver;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fennenor.wastatussaver.utils.DirectoryConfig;
import com.fennenor.wastatussaver.utils.RepostFile;
import com.fennenor.wastatussaver.utils.ShareFile;
import com.muddzdev.styleabletoast.StyleableToast;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class VideoViewActivity extends AppCompatActivity {
    Toolbar toolbar;
    VideoView videoView;
    ImageButton btnSave, btnShare, btnRepost;
    /**
     * Mode from the intent; "gallery" hides the save button, and any other value keeps it for
     * saving.
     */
    String args;
    String video;
    /**
     * Playback point in milliseconds, as returned by VideoView.getCurrentPosition.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoview);
        toolbar = findViewById(R.id.toolbar_media_details);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        videoView = findViewById(R.id.videos_viewer_video);
        btnSave = findViewById(R.id.btn_download);
        btnShare = findViewById(R.id.btn_share);
        btnRepost = findViewById(R.id.btn_repeat);
        video = getIntent().getStringExtra("video");
        args = getIntent().getStringExtra("args");
        if (args.equalsIgnoreCase("gallery")) {
            btnSave.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete_white_24dp));
            // The delete icon is set, but in gallery mode the button is then removed from the
            // layout.
            btnSave.setVisibility(View.GONE);
        } else {
            btnSave.setImageDrawable(getResources().getDrawable(R.drawable.ic_file_download_white_24dp));
        }
        position = 0; //wants to launch video from start
        videoView.setVideoPath(video);
        // start may be called before the video is prepared; VideoView then begins once it is
        // ready, and the prepared listener below also starts it at position 0.
        videoView.start();
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Runs each time the player prepares, including after resume reopens it. Example:
                // after a rotation at 12000 ms the saved position is restored, so this seeks to
                // 12000 and pauses rather than playing.
                videoView.seekTo(position);
                if (position == 0) {
                    videoView.start();
                } else {
                    videoView.pause();
                }

            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareFile.getInstance(VideoViewActivity.this).Share("video/*", video);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (args.equalsIgnoreCase("gallery")) {
                    Toast.makeText(VideoViewActivity.this, "Delete video from player is not support. kindly delete from grid.", Toast.LENGTH_SHORT).show();
                } else {
                    File src = new File(video);
                    File dest = new File(DirectoryConfig.WhatsAppSaveStatus);
                    try {
                        // Copies into the save directory under the source file's name; the
                        // original status file stays where it is.
                        FileUtils.copyFileToDirectory(src, dest);
                        StyleableToast.makeText(VideoViewActivity.this, getResources().getString(R.string.msg_status_saved), Toast.LENGTH_SHORT, R.style.success_savetoast).show();
                    } catch (IOException e) {
                        Toast.makeText(VideoViewActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        btnRepost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RepostFile.getInstance(VideoViewActivity.this).Repost("video/*", video);
            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle outstate){
        super.onSaveInstanceState(outstate);
        // Stores the position before pausing, so the saved value is the point the user actually
        // reached.
        outstate.putInt("position",videoView.getCurrentPosition());
        videoView.pause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // Runs after onStart and before onResume, so onResume sees this restored position too.
        position=state.getInt("position");
        videoView.seekTo(position);
       videoView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
      // Pauses only; the player is kept until onStop.
      videoView.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping releases the player, so the position is kept first. onResume then seeks back
        // to it.
        position = videoView.getCurrentPosition();
        videoView.stopPlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After onStop the player was released; resume reopens the video, and the prepared
        // listener then seeks and pauses at the stored point. At 0, as on first launch, start is
        // called instead.
        videoView.seekTo(position);
        if(position==0){
            videoView.start();
        }else{
            videoView.resume();
        }
    }

}
