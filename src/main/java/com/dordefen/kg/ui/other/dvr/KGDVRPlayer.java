/*
 * Binds an ExoPlayer to a DVR video screen, with custom controls found either inside the
 * PlayerView or in a separate PlayerControlView, and plays what a DVRPlayOption describes. The
 * lifecycle methods build the player on start or resume and release it on pause or stop, depending
 * on API level. Releasing first copies the player's position into the current option so the next
 * initVideoPlayer can replay from it. playVideo stores the option when no player exists, or merges
 * it with the previous option, then refreshes the thumbnail, duration, timeline mode and media
 * source. A 300 ms poll feeds the player position to the time label and progress strip, and player
 * state callbacks branch between seekable files and streams.
 */
package com.dordefen.kg.ui.other.dvr;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dordefen.kg.R;
import com.dordefen.kg.entity.history.DVRPlayOption;
import com.dordefen.kg.util.DisplayUtil;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class KGDVRPlayer implements Player.EventListener {
    /**
     * Minutes and seconds, each padded to two digits.
     */
    private static final String TIME_FORMAT = "%02d:%02d";
    /**
     * Step in milliseconds for the left and right skip buttons.
     */
    private static final long SEEK_RANGE = 10 * 1000;

    private ImageView buttonPlay;
    private ProgressBar loadingProgress;
    private DefaultTimeBar timeBar;
    private ImageView fakeTimeline;
    private View fakeTimelineParent;
    private Button buttonLeft;
    private Button buttonRight;
    private TextView positionView;
    private TextView duringView;
    private ImageView thumbnailImageView;

    private final PlayerView playerView;
    private final PlayerControlView controlView;
    private SimpleExoPlayer exoPlayer;
    private String lastFileName;
    private DVRPlayOption playingOption;
    private Disposable timelineListenerDisposable;
    /**
     * True when controlView is null and the controls live inside the PlayerView; updatePlayButton
     * uses it to pick the white icon set.
     */
    private boolean isControlViewInScreen;
    /**
     * Kept so updateVideoTimeline can remove the previous listener before adding a new one;
     * otherwise listeners holding an old duration would pile up.
     */
    private TimeBar.OnScrubListener scrubListener;

    KGDVRPlayer(final PlayerView playerView, final PlayerControlView controlView) {
        this.playerView = playerView;
        this.controlView = controlView;
        View v;

        // Picks the view that all control lookups below search.
        if (controlView == null) {
            v = playerView;
            isControlViewInScreen = true;
        } else {
            v = controlView;
            isControlViewInScreen = false;
        }

        buttonPlay = v.findViewById(R.id.exo_m_play);
        loadingProgress = v.findViewById(R.id.exo_loading);
        timeBar = v.findViewById(R.id.exo_progress);
        positionView = v.findViewById(R.id.exo_fake_position);
        duringView = v.findViewById(R.id.exo_fake_duration);
        thumbnailImageView = v.findViewById(R.id.exo_preview);
        buttonLeft = v.findViewById(R.id.exo_left);
        buttonRight = v.findViewById(R.id.exo_right);
        fakeTimelineParent = v.findViewById(R.id.exo_fake_timeline_layout);
        fakeTimeline = v.findViewById(R.id.exo_fake_timeline);

        buttonLeft.setOnClickListener(v1 -> {
            // The fields are read once into locals so each null check and the later uses refer to
            // the same object.
            final SimpleExoPlayer exoPlayer = this.exoPlayer;

            if (exoPlayer == null) {
                return;
            }

            final DVRPlayOption playingOption = this.playingOption;

            if (playingOption == null) {
                return;
            }

            // Example: at 7 s the target is -3000 ms, which is clamped to 0.
            long targetPosition = exoPlayer.getCurrentPosition() - SEEK_RANGE;

            if (targetPosition <= 0) {
                targetPosition = 0;
            }

            exoPlayer.seekTo(playingOption.getCurrentWindow(), targetPosition);
        });

        buttonRight.setOnClickListener(v1 -> {
            final SimpleExoPlayer exoPlayer = this.exoPlayer;

            if (exoPlayer == null) {
                return;
            }

            DVRPlayOption playingOption = this.playingOption;

            if (playingOption == null) {
                return;
            }

            long targetPosition = exoPlayer.getCurrentPosition() + SEEK_RANGE;

            // getDuring is in seconds, so it is multiplied by 1000 to compare with milliseconds;
            // at 120000 ms with a 125 s duration, the target 130000 is clamped to 125000.
            if (targetPosition >= playingOption.getDuring() * 1000) {
                targetPosition = playingOption.getDuring() * 1000;
            }

            exoPlayer.seekTo(playingOption.getCurrentWindow(), targetPosition);
        });

        buttonPlay.setOnClickListener(v12 -> {
            final SimpleExoPlayer exoPlayer = this.exoPlayer;

            if (exoPlayer == null) {
                return;
            }

            // Toggles playback. updatePlayButton also writes the new state into playingOption, so
            // a later re-init resumes in the same state.
            boolean playWhenReady = !exoPlayer.getPlayWhenReady();

            exoPlayer.setPlayWhenReady(playWhenReady);
            updatePlayButton(playWhenReady);
            playClickSubject.onNext(System.currentTimeMillis());
        });
    }

    /**
     * Emits the wall-clock time of each play/pause click; as a PublishSubject it only delivers
     * clicks made after a subscriber subscribes.
     */
    public PublishSubject<Long> playClickSubject = PublishSubject.create();

    /**
     * From API 24 the player lives from onStart to onStop; on API 23 and lower it lives from
     * onResume to onPause. The two pairs of methods must be called together so each player that is
     * built is also released.
     */
    void onStart() {
        if (Util.SDK_INT > 23) {
            initVideoPlayer();
        }
    }

    void onResume() {
        if (Util.SDK_INT <= 23) {
            initVideoPlayer();
        }
    }

    void onPause() {
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    void onStop() {
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    /**
     * syncOption must run before release because it reads position and window from the live
     * player.
     */
    private void releasePlayer() {
        syncOption();

        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }

        if (timelineListenerDisposable != null) {
            timelineListenerDisposable.dispose();
            timelineListenerDisposable = null;
        }
    }

    private void initVideoPlayer() {
        // Builds and wires the player only once; later calls reuse it.
        if (exoPlayer == null) {
            exoPlayer = new SimpleExoPlayer.Builder(playerView.getContext()).build();
            exoPlayer.addListener(this);
            playerView.setPlayer(exoPlayer);
            if (controlView != null) {
                controlView.setPlayer(exoPlayer);
            }
        }

        // Replays an option that playVideo stored while no player existed, or one that
        // releasePlayer synced.
        if (playingOption != null) {
            playVideo(playerView.getContext(), playingOption);
        }

        // Disposes any earlier poll so that only one interval runs.
        if (timelineListenerDisposable != null) {
            timelineListenerDisposable.dispose();
            timelineListenerDisposable = null;
        }

        // Ticks on an io thread but reads the position on the main thread. distinctUntilChanged
        // skips label updates while the position stands still, for example while paused.
        timelineListenerDisposable = Observable.interval(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(x -> exoPlayer != null)
                .filter(x -> playingOption != null)
                .flatMap(x -> Observable.just(exoPlayer.getCurrentPosition()))
                .distinctUntilChanged()
                .subscribe(x -> updateTimeLabelPosition(x, playingOption.getDuring()), e -> Timber.e(e, "initVideoPlayer"));
    }

    /**
     * With no player it only stores the option for initVideoPlayer. An empty URI string resets the
     * positions and pauses. A thumbnail string equal to the last one counts as the same file, so
     * the previous position is kept, taken from the player when it is READY and otherwise from the
     * previous option; a new file starts at 0.
     */
    synchronized void playVideo(Context context, final DVRPlayOption dvrPlayOption) {
        if (exoPlayer == null) {
            playingOption = dvrPlayOption;
            return;
        }
        if (TextUtils.isEmpty(dvrPlayOption.getUriString())) {
            dvrPlayOption.setCurrentWindow(0);
            dvrPlayOption.setPlaybackPosition(0);
            dvrPlayOption.setStreamingPosition(0);
            updateTimeLabelPosition(0, 0);
            exoPlayer.setPlayWhenReady(false);
            lastFileName = "";
        } else {
            if (dvrPlayOption.getUri() == null) {
                return;
            }
            // Clearing lastFileName makes the comparison below fail unless the thumbnail string is
            // empty, so a fullscreen option starts from position 0.
            if (dvrPlayOption.isFullscreen()) {
                lastFileName = "";
            }
            if (dvrPlayOption.getThumbanilUriString().equals(lastFileName)) {
                if (exoPlayer.getPlaybackState() == Player.STATE_READY) {
                    dvrPlayOption.setCurrentWindow(exoPlayer.getCurrentWindowIndex());
                    dvrPlayOption.setStreamingPosition(exoPlayer.getCurrentPosition());
                } else {
                    dvrPlayOption.setCurrentWindow(playingOption.getCurrentWindow());
                    dvrPlayOption.setPlaybackPosition(playingOption.getPlaybackPosition());
                    dvrPlayOption.setStreamingPosition(playingOption.getStreamingPosition());
                }

                dvrPlayOption.setPlayWhenReady(playingOption.isPlayWhenReady());
            } else {
                dvrPlayOption.setCurrentWindow(0);
                dvrPlayOption.setPlaybackPosition(0);
                dvrPlayOption.setStreamingPosition(0);
                updateTimeLabelPosition(0, dvrPlayOption.getDuring());
                lastFileName = dvrPlayOption.getThumbanilUriString();
            }
        }

        playingOption = dvrPlayOption;

        // The thumbnail is hidden once either position is nonzero.
        updateVideoThumbnails(dvrPlayOption.getThumbanilUriString(), (dvrPlayOption.getPlaybackPosition() != 0) || (dvrPlayOption.getStreamingPosition() != 0));
        updateVideoDuring(dvrPlayOption.getDuring());
        updateVideoTimeline(dvrPlayOption.isAllowChangePosition(), dvrPlayOption.getDuring());
        updateVideoSource(context, dvrPlayOption);
        updatePlayButton(exoPlayer.getPlayWhenReady());
    }

    private void updateVideoThumbnails(final String thumbanilUriString, final boolean hasPlayed) {
        if (!TextUtils.isEmpty(thumbanilUriString)) {
            // Skips both the disk and memory caches, so the image is fetched on every call; it is
            // center-cropped with 15 dp rounded corners.
            Glide.with(thumbnailImageView)
                    .setDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                            .transform(new CenterCrop(), new RoundedCorners(DisplayUtil.dpToPixel(15))).autoClone())
                    .load(thumbanilUriString)
                    .into(thumbnailImageView);
        }

        thumbnailImageView.setVisibility(hasPlayed ? View.GONE : View.VISIBLE);
    }

    private void updateVideoDuring(final long during) {
        final String durationString;

        if (during > 0) {
            // The duration is in seconds; for example, 125 gives 2 and 5, shown as 02:05.
            int m = (int) (during / 60);
            int s = (int) (during % 60);

            durationString = String.format(Locale.getDefault(), TIME_FORMAT, m, s);
        } else {
            durationString = "00:00";
        }

        duringView.setText(durationString);

        // Zero hides the label and resets the position label. A negative duration shows 00:00 and
        // stays visible.
        if (during == 0) {
            duringView.setVisibility(View.GONE);
            updateTimeLabelPosition(0, 0);
        } else {
            duringView.setVisibility(View.VISIBLE);
        }
    }

    private void updateVideoTimeline(final boolean allowChangePosition, final long during) {
        // When the position cannot change, the real time bar and the skip buttons are disabled and
        // the drawn strip is shown instead.
        if (!allowChangePosition) {
            timeBar.setEnabled(false);
            buttonLeft.setEnabled(false);
            buttonRight.setEnabled(false);
            timeBar.setVisibility(View.GONE);
            fakeTimelineParent.setVisibility(View.VISIBLE);
        } else {
            buttonLeft.setEnabled(true);
            buttonRight.setEnabled(true);
            fakeTimelineParent.setVisibility(View.GONE);
            timeBar.setVisibility(View.VISIBLE);
            timeBar.setEnabled(true);

            if (scrubListener != null) {
                timeBar.removeListener(scrubListener);
            }

            // The anonymous listener captures the duration passed to this call, and onScrubMove
            // updates the label while the user drags.
            scrubListener = new TimeBar.OnScrubListener() {
                @Override
                public void onScrubStart(final TimeBar timeBar, final long position) {
                    // Do nothing
                }

                @Override
                public void onScrubMove(final TimeBar timeBar, final long position) {
                    updateTimeLabelPosition(position, during);
                }

                @Override
                public void onScrubStop(final TimeBar timeBar, final long position, final boolean canceled) {
                    // Do nothing
                }
            };
            timeBar.addListener(scrubListener);
        }
    }

    private void updateTimeLabelPosition(final long milliseconds, final long during) {
        // The shown time is computed before the null checks, using integer minutes and seconds.
        final int shown = parseShownTime(milliseconds);
        final int m = shown / 60;
        final int s = shown % 60;

        if (positionView == null) {
            return;
        }

        if (thumbnailImageView == null) {
            return;
        }

        // Zero or negative milliseconds show the thumbnail and hide the label. A positive value
        // also stores the position in playingOption, which includes positions coming from
        // scrubbing.
        if (milliseconds <= 0) {
            positionView.setVisibility(View.GONE);
            thumbnailImageView.setVisibility(View.VISIBLE);
        } else {
            positionView.setVisibility(View.VISIBLE);
            thumbnailImageView.setVisibility(View.GONE);

            positionView.setText(String.format(Locale.getDefault(), TIME_FORMAT, m, s));
            playingOption.setPlaybackPosition(milliseconds);
        }

        // Posted so the widths read below come from a view that has been laid out.
        fakeTimelineParent.post(() -> {
            int shown1 = parseShownTime(milliseconds);

            // Caps the shown seconds at the duration so the label and strip never run past the
            // end.
            if (shown1 > during) {
                shown1 = (int) during;
            }

            final int l;

            if (during != 0) {
                if (fakeTimelineParent.getVisibility() == View.VISIBLE) {
                    // The pixel offset is the usable width (width minus 15 dp) divided by the
                    // duration, times the shown seconds. Example: width 1000 px, 15 dp = 45 px,
                    // duration 100 s, shown 50 gives 955 / 100 * 50 = 477.5, rounded to 478.
                    l = (int) Math.round((double) (fakeTimelineParent.getWidth() - DisplayUtil.dpToPixel(15)) / during * shown1);
                } else {
                    l = (int) Math.round((double) (timeBar.getWidth() - DisplayUtil.dpToPixel(15)) / during * shown1);
                }
            } else {
                l = 0;
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtil.dpToPixel(50), DisplayUtil.dpToPixel(35));
            // Builds a 50x35 dp label that sits 30 dp right of the offset and 60 dp above the
            // bottom.
            layoutParams.setMargins(l + DisplayUtil.dpToPixel(30), 0, 0, DisplayUtil.dpToPixel(60));
            layoutParams.gravity = Gravity.BOTTOM;

            positionView.setLayoutParams(layoutParams);

            if (fakeTimelineParent.getVisibility() == View.VISIBLE) {
                // The strip width equals the offset, so it fills in step with the label; its
                // height is 4 dp.
                fakeTimeline.setLayoutParams(new LinearLayout.LayoutParams(l, DisplayUtil.dpToPixel(4)));
            }
        });
    }

    /**
     * Adds 34 ms, then uses integer division down to whole seconds. Example: 1966 ms becomes 2000
     * and gives 2 s, while 1965 ms becomes 1999 and gives 1 s.
     */
    private int parseShownTime(final long milliseconds) {
        if (milliseconds <= 0) {
            return 0;
        } else {
            // 34 ms offset before truncating to whole seconds
            return (int) (milliseconds + 34) / 1000;
        }
    }

    private void updateVideoSource(Context context, final DVRPlayOption dvrPlayOption) {
        if (dvrPlayOption == null) {
            return;
        }

        if (dvrPlayOption.getUri() == null) {
            return;
        }

        // Playback starts from the larger of the two stored positions.
        final long position = Math.max(dvrPlayOption.getPlaybackPosition(), dvrPlayOption.getStreamingPosition());

        // A paused option that already has a position is not re-prepared while the player holds a
        // source, so the player keeps its current source and position.
        if (!dvrPlayOption.isPlayWhenReady() && position > 0 && exoPlayer.getPlaybackState() != Player.STATE_IDLE) {
            return;
        }

        try {
            final MediaSource mediaSource = buildMediaSource(context, dvrPlayOption.getUri());

            if (mediaSource != null) {
                exoPlayer.setPlayWhenReady(dvrPlayOption.isPlayWhenReady());
                exoPlayer.prepare(mediaSource);
            }

            // The seek runs even when prepare was skipped, so the window and position always
            // follow the option.
            exoPlayer.seekTo(dvrPlayOption.getCurrentWindow(), position);
        } catch (Exception e) {
          // Failures are only logged, tagged with the last file name.
          Timber.e(e, "when playing video at %s", lastFileName);
        }
    }

    private void updatePlayButton(boolean isPlaying) {
        if (isControlViewInScreen) {
            buttonPlay.setImageResource(isPlaying ? R.drawable.ic_dvr_stop_white : R.drawable.ic_dvr_play_white);
        } else {
            buttonPlay.setImageResource(isPlaying ? R.drawable.ic_dvr_stop : R.drawable.ic_dvr_play);
        }
        // Keeps the option's playWhenReady in line with the icon, so syncs and re-inits resume in
        // the same state.
        if (playingOption != null) {
            playingOption.setPlayWhenReady(isPlaying);
        }
    }

    @Override
    public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
        Timber.d("onPlayerStateChanged %s %d", playWhenReady, playbackState);

        // isAllowChangePosition splits seekable files, where the spinner is always hidden, from
        // streams, where the spinner follows buffering.
        if (playingOption.isAllowChangePosition()) {
            loadingProgress.setVisibility(View.GONE);
            downloadedFileOnStateChange(playWhenReady, playbackState);
        } else {
            streamingFileOnStateChange(playWhenReady, playbackState);
        }
    }

    private void downloadedFileOnStateChange(boolean playWhenReady, int playbackState) {
        // At the end the player rewinds to 0 and pauses, so the next press of play starts over.
        if (playbackState == Player.STATE_ENDED) {
            exoPlayer.seekTo(exoPlayer.getCurrentWindowIndex(), 0);
            exoPlayer.setPlayWhenReady(false);
            updatePlayButton(false);
        }
    }

    private void streamingFileOnStateChange(boolean playWhenReady, int playbackState) {
        // A paused stream never shows the spinner.
        if (!playWhenReady) {
            loadingProgress.setVisibility(View.GONE);
        } else {
            switch (playbackState) {
                case Player.STATE_BUFFERING:
                    // A stream that is not complete shows the spinner while buffering, and also
                    // when it reaches its end; only a complete stream rewinds and pauses at its
                    // end.
                    if (!playingOption.isComplete()) {
                        loadingProgress.setVisibility(View.VISIBLE);
                    }
                    break;
                case Player.STATE_READY:
                    loadingProgress.setVisibility(View.GONE);
                    break;
                case Player.STATE_ENDED:
                    if (playingOption.isComplete()) {
                        loadingProgress.setVisibility(View.GONE);

                        exoPlayer.seekTo(exoPlayer.getCurrentWindowIndex(), 0);
                        exoPlayer.setPlayWhenReady(false);
                        updatePlayButton(false);
                    } else {
                        loadingProgress.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Copies the live window, positions and playWhenReady into playingOption and returns it. It
     * returns null when either the player or the option is missing.
     */
    DVRPlayOption syncOption() {
        if (exoPlayer == null) {
            return null;
        }

        if (playingOption == null) {
            return null;
        }

        // Both the current position and the content position are stored; updateVideoSource later
        // starts from the larger of the two.
        playingOption.setPlaybackPosition(exoPlayer.getCurrentPosition());
        playingOption.setStreamingPosition(exoPlayer.getContentPosition());
        playingOption.setCurrentWindow(exoPlayer.getCurrentWindowIndex());
        playingOption.setPlayWhenReady(exoPlayer.getPlayWhenReady());
        return playingOption;
    }

    private MediaSource buildMediaSource(Context context, Uri uri) {
        // Uses a user agent built from the package name and a progressive source that plays a
        // single media file from the URI.
        final DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, context.getPackageName()));
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }
}
