/*
 * Plays a DVR clip on KGDVRPlayer in sensor landscape, starting from the DVRPlayOption passed as
 * an extra, and forwards the activity's start, resume, pause and stop callbacks to the player.
 * Leaving sets RESULT_OK with the option the player reports, marked full screen, under the same
 * extra key the caller used.
 */
package com.dordefen.kg.ui.other.dvr;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dordefen.kg.R;
import com.dordefen.kg.entity.history.DVRPlayOption;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Plays a DVR clip in landscape over the whole screen, from where the DVR screen stood. Its
 * full-screen button or Back returns the play option, with the position reached, for result 1.
 */
public class FullScreenVideoActivity extends AppCompatActivity {
    /**
     * The same key carries the option in and the result out.
     */
    static final String DVR_OPTION = "FullScreenVideoActivity.DVR_OPTION";
    private static final int REQUEST_CODE = 1;

    private KGDVRPlayer player;

    public static void start(Activity activity, DVRPlayOption option) {
        activity.startActivityForResult(new Intent(activity, FullScreenVideoActivity.class).putExtra(DVR_OPTION, option), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.activity_full_screen_video);
        PlayerView playerView = findViewById(R.id.video_view);
        player = new KGDVRPlayer(playerView, null);
        player.playVideo(this, (DVRPlayOption) getIntent().getSerializableExtra(DVR_OPTION));
        // The player's full-screen button is routed to Back, so both exits return the same result.
        playerView.findViewById(R.id.exo_fullscreen).setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onStart() {
        super.onStart();
        player.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        player.onStop();
    }

    @Override
    public void onBackPressed() {
        // When the player gives no option, the option the activity was started with is returned,
        // so the caller always gets one.
        DVRPlayOption option = player.syncOption();
        if (option == null) {
            option = (DVRPlayOption) getIntent().getSerializableExtra(DVR_OPTION);
        }
        // The result is set before super finishes the activity, since it must be in place before
        // finishing.
        setResult(RESULT_OK, new Intent().putExtra(DVR_OPTION, option.setFullscreen(true)));
        super.onBackPressed();
    }
}
