/*
 * Lets the user pick an audio file, shows it as a scrollable waveform, choose a 1 s to 3 s (or 20
 * s) window with two thumbs or by dragging the waveform, preview that window, and upload it.
 * Picking returns through onActivityResult to syncAudioMap, which converts the file with FFmpeg to
 * 8 kHz mono WAV, sets audioDuration and tempFilePath, and builds the bars. startTime and endTime
 * are shared by seeking, preview playback and onSavePressed. Saving cuts, pads with silence when
 * needed, and uploads over SFTP; an upload error asks the meter for Wi-Fi settings and shows a
 * Wi-Fi dialog.
 */
package com.dordefen.kg.ui.setting.sound;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.dordefen.kg.R;
import com.dordefen.kg.ble.kg.KGMeter;
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable;
import com.dordefen.kg.databinding.ActivitySettingAudioCutBinding;
import com.dordefen.kg.entity.history.SFTPAccount;
import com.dordefen.kg.entity.setting.AudioFile;
import com.dordefen.kg.entity.setting.ISoundType;
import com.dordefen.kg.entity.setting.KGSetting;
import com.dordefen.kg.entity.setting.SoundTypeKG;
import com.dordefen.kg.entity.setting.Wifi;
import com.dordefen.kg.sftp.SFTPConnector;
import com.dordefen.kg.ui.base.BaseActivity;
import com.dordefen.kg.util.DisplayUtil;
import com.dordefen.kg.util.FileStorageUtil;
import com.dordefen.kg.util.KGUtils;
import com.dordefen.kg.view.dialog.WifiDialog;
import com.dordefen.kg.view.hud.HUDMessage;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.semantive.waveformandroid.waveform.soundfile.CheapWAV;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class SoundCutActivity extends BaseActivity {
	/**
	 * Result extra key; its value is the chosen window length in milliseconds (endTime -
	 * startTime).
	 */
	public static final String REQUEST_FILE_LENGTH = "FileLength";
	public static final int REQUEST_CODE = 63;
	private static final String EXTRA_KEY_SOUND_TYPE = "SoundType";
	private static final int AUDIO_ROW_DP = 20;
	/**
	 * Width of one waveform bar including its margins: 10 dp plus 5 dp on each side in
	 * RecyclerHolder.
	 */
	private static final int AUDIO_ROW_PIXEL = DisplayUtil.dpToPixel(AUDIO_ROW_DP);
	/**
	 * Milliseconds per dp on the timeline, so one 20 dp bar covers 2000 ms and a 3000 ms window is
	 * 30 dp wide.
	 */
	private static final int PIXEL_TIME_RADIX = 100;
	/**
	 * Waveform frames averaged into one bar: 15 whole frames plus a fractional share of one more,
	 * and also the divisor for their sum.
	 */
	private static final float FRAME_RADIX = 15.625f;

	/**
	 * Shortest window a thumb may leave between startTime and endTime.
	 */
	private static final int MIN_TIME_MILLISECOND = 1000;
	/**
	 * Static but rewritten by setupSoundType for every instance, so it always reflects the sound
	 * type of the latest created screen.
	 */
	private static int MAX_TIME_MILLISECOND = 0;

	/**
	 * Dead zone in pixels: thumb drags closer than this to the thumb centre are ignored.
	 */
	private final int step = 20;
	/**
	 * Decoded length in milliseconds from FFmpeg statistics; stays 0 until syncAudioMap finishes,
	 * which makes the seek limit negative until then.
	 */
	private int audioDuration = 0;
	private int startTime = 0;
	private int endTime = MIN_TIME_MILLISECOND;
	/**
	 * Elapsed preview milliseconds saved in onPause and replayed by onResume when the state is
	 * PAUSE.
	 */
	private long lastPosition = 0L;
	/**
	 * Elapsed milliseconds since preview became ready, counted in 20 ms ticks by onAudioPlayReady.
	 */
	private long currentPosition = 0L;
	/**
	 * Running byte total for the current upload; reset to 0 each time uploadAudioFile builds its
	 * stream.
	 */
	private long uploadCount = 0L;
	private ProgressDialog uploadProgressDialog;
	private ActivitySettingAudioCutBinding binding;
	/**
	 * Drives the UI through onPlayingStateChange; editing is only allowed in NONE.
	 */
	private BehaviorSubject<PlayingState> playingState = BehaviorSubject.createDefault(PlayingState.NONE);
	/**
	 * Holds a copy of the latest touch event on a thumb so the drag poll can read the current
	 * finger position.
	 */
	private BehaviorSubject<MotionEvent> dragEventSubject = BehaviorSubject.create();
	private Disposable playerTimerDisposable;
	private Disposable uploadingDisposable;
	private Uri audioFileUri;
	/**
	 * 8 kHz mono WAV made by syncAudioMap; while null, saving does nothing.
	 */
	private String tempFilePath;
	private ISoundType type;
	private AudioRowAdapter adapter;
	private ScrollableLayoutManager manager;
	private Handler handler;
	private SimpleExoPlayer player;
	private Disposable playerTimeLineDisposable;
	private Disposable dragDisposable;
	private SFTPConnector sftp;
	private KGMeter meter;
	/**
	 * Descriptor handed to FFmpeg as a pipe; kept open until the conversion finishes, then closed
	 * by closeInputFileDescriptor.
	 */
	private ParcelFileDescriptor inputFileDescriptor;

	/**
	 * Opens this screen for a result under REQUEST_CODE, passing the sound type that selects the
	 * window limit and upload name.
	 */
	public static void start(Activity activity, ISoundType type) {
		Intent intent = new Intent(activity, SoundCutActivity.class);
		intent.putExtra(EXTRA_KEY_SOUND_TYPE, type);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// sftp and meter are created before super.onCreate; initBinding subscribes to meter, so
		// meter must already be set before any path that reaches initBinding.
		changeStatusBarColor(R.color.white);
		sftp = new SFTPConnector();
		sftp.connect(SFTPAccount.THEME);
		meter = new KGMeter();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initBinding(ViewDataBinding viewDataBinding) {
		// Wires controls, reads the sound type, and subscribes to the playing state and to Wi-Fi
		// replies from the meter.
		binding = (ActivitySettingAudioCutBinding) viewDataBinding;

		binding.close.setOnClickListener(v -> onBackPressed());
		binding.textViewSave.setOnClickListener(v -> onSavePressed());

		binding.imageThumbStart.setOnTouchListener(this::onThumbTouch);
		binding.imageThumbEnd.setOnTouchListener(this::onThumbTouch);

		binding.imageViewPlay.setOnClickListener(v -> {
			// Pressing play while playing stops the preview; in any other state a new preview
			// starts at startTime (seek value -1).
			if (playingState.getValue() == null) {
				playingState.onNext(PlayingState.NONE);
			}

			if (playingState.getValue() == PlayingState.PLAYING) {
				stopAudio();
			} else {
				prepareAudio(-1L);
			}
		});

		type = (ISoundType) getIntent().getSerializableExtra(EXTRA_KEY_SOUND_TYPE);
		setupSoundType(type);

		// distinctUntilChanged skips repeated values, so the per-tick PLAYING emissions from
		// onAudioPlayReady only update the UI once.
		playingState.compose(bindUntilEvent(ActivityEvent.DESTROY))
				.distinctUntilChanged()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onPlayingStateChange, e -> Timber.e(e));

		// Wi-Fi SSID or password replies from the meter update the stored setting and refresh the
		// open Wi-Fi dialog; uploadAudioFile requests them on failure.
		meter.readObservable()
				.compose(bindUntilEvent(ActivityEvent.DESTROY))
				.filter(kgCommand -> kgCommand.isControlIDEqual(KGCmdTable.WIFI_PW)
						|| kgCommand.isControlIDEqual(KGCmdTable.WIFI_SSID))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(raw -> {
					KGSetting setting = KGUtils.getKgSetting().updateFromCommand(raw);
					WifiDialog.setWifi(getSupportFragmentManager(), setting.wifi);
				});
	}

	private void setupSoundType(ISoundType type) {
		// KG_MEMORIAL_SPECIAL gets a 20 s limit and every other type 3 s; the window starts as
		// 0..MAX, and the title shows the limit in whole seconds.
		final boolean isSportType = type == SoundTypeKG.KG_MEMORIAL_SPECIAL;
		if(isSportType){
			MAX_TIME_MILLISECOND = 20000;
		}else{
			MAX_TIME_MILLISECOND = 3000;
		}
		endTime = MAX_TIME_MILLISECOND;
		binding.textviewTitle.setText(getString(R.string.setting_sound_cut_title_format, MAX_TIME_MILLISECOND / 1000 , getString(type.getTitleRes())));
	}

	private void onPlayingStateChange(PlayingState state) {
		// Thumbs, play button and waveform scrolling are enabled only in NONE; the timestamp line
		// is hidden in NONE, keeps its space in PREPARE and shows in PLAYING.
		boolean canEdit = state == PlayingState.NONE;
		binding.imageThumbStart.setEnabled(canEdit);
		binding.imageThumbEnd.setEnabled(canEdit);
		binding.imageViewPlay.setImageResource(canEdit ? R.drawable.button_audio_play_enable : R.drawable.button_audio_play_disable);
		binding.shadowAudioPlay.setVisibility(canEdit ? View.VISIBLE : View.GONE);
		if (manager != null) {
			manager.setScrollEnabled(canEdit);
		}

		switch (state) {
			case NONE:
				binding.linePlayingTimestamp.setVisibility(View.GONE);
				break;
			case PREPARE:
				binding.linePlayingTimestamp.setVisibility(View.INVISIBLE);
				break;
			case PLAYING:
				binding.linePlayingTimestamp.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * Each touch is copied into dragEventSubject; ACTION_DOWN starts a 20 ms poll and ACTION_UP
	 * stops it, and returning true keeps the following events coming to this listener.
	 */
	private boolean onThumbTouch(final View v, MotionEvent event) {
		dragEventSubject.onNext(MotionEvent.obtain(event));
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// polling for action_move event
				dragDisposable = Observable.interval(0, 20, TimeUnit.MILLISECONDS)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.map(i -> {
							// touch and thumb centre, both in screen coordinates
							int[] location = new int[2];
							v.getLocationOnScreen(location);
							// Pairs the finger's raw x with the thumb centre's x, both in screen
							// coordinates.
							return new Pair<Float, Float>(dragEventSubject.getValue().getRawX(), location[0] + v.getWidth() / 2f);
						})
						.subscribe(roots -> {
							// user move view
							float touchDistance = roots.first - roots.second;
							// Each tick adds the whole pixel distance again as milliseconds, so
							// holding the finger away keeps moving the thumb, faster the farther
							// it is; a finger right of the centre moves the time forward.
							if (Math.abs(touchDistance) > step) {
								int offset = Math.round(Math.abs(touchDistance));
								if (roots.first > roots.second) {
									onThumbSeek(v, false, offset);
								} else {
									onThumbSeek(v, true, offset);
								}
							}
						}, throwable -> Timber.e(throwable));
				break;
			case MotionEvent.ACTION_UP:
				if (dragDisposable != null) {
					dragDisposable.dispose();
					dragDisposable = null;
				}
				break;
		}
		return true;
	}

	private void onAudioSeek(boolean backward, int offset) {
		// Shifts the whole window while keeping its length, clamped to 0..audioDuration - 500.
		// Example with audioDuration 10000 (limit 9500) and window 6000..9000: offset +1000 gives
		// 7000..10000, so endTime becomes 9500 and startTime 6500.
		int currentRange = endTime - startTime;

		// prevent seek over array length
		int limit = audioDuration - 500;
		offset = backward ? -offset : offset;
		startTime += offset;
		endTime += offset;

		// prevent seek under zero
		if (startTime < 0) {
			startTime = 0;
			// At the zero edge the window is re-anchored at 0 with its old length, then trimmed if
			// the file is too short for it.
			endTime = currentRange;

			// prevent seek over array length
			if (endTime > limit) {
				endTime = limit;
			}
		} else if (endTime > limit) {
			endTime = limit;
			startTime = endTime - currentRange;

			// prevent seek under zero
			if (startTime < 0) {
				startTime = 0;
			}
		}

		onTimeChange();
	}

	/**
	 * Moves the start or end of the box by the offset, keeping it within the min and max time range.
	 */
	private void onThumbSeek(View v, boolean backward, int offset) {
		// prevent seek over array length
		int limit = audioDuration - 500;
		offset = backward ? -offset : offset;
		if (v.getId() == R.id.image_thumb_start) {
			// Start thumb: the end stays fixed. Example, end 5000 and start 2000: offset +2500
			// gives start 4500, a 500 ms range below the 1000 ms minimum, so start becomes 4000.
			startTime += offset;

			// check MIN box time range
			if (endTime - startTime < MIN_TIME_MILLISECOND) {
				startTime = endTime - MIN_TIME_MILLISECOND;
			}

			// check MAX box time range
			if (endTime - startTime > MAX_TIME_MILLISECOND) {
				startTime = endTime - MAX_TIME_MILLISECOND;
			}

			// prevent seek under zero
			if (startTime < 0) {
				startTime = 0;
			}
		} else {
			// End thumb: the start stays fixed; the max and min range checks come before the limit
			// clamp, so near the end of the file the limit wins and the range can drop below
			// MIN_TIME_MILLISECOND.
			endTime += offset;

			// check MAX box time range
			if (endTime - startTime > MAX_TIME_MILLISECOND) {
				endTime = startTime + MAX_TIME_MILLISECOND;
			}

			// check MIN box time range
			if (endTime - startTime < MIN_TIME_MILLISECOND) {
				endTime = startTime + MIN_TIME_MILLISECOND;
			}

			// prevent seek over array length
			if (endTime > limit) {
				endTime = limit;
			}
		}

		onTimeChange();
	}

	private void onTimeChange() {
		// Invalid ranges leave labels and layout untouched, e.g. while audioDuration is still 0
		// and the limit is negative.
		if (startTime < 0 || endTime < 0 || endTime < startTime)
			return;
		binding.textviewTimeStart.setText(setTimeString(startTime));
		binding.textviewTimeEnd.setText(setTimeString(endTime));

		int w = DisplayUtil.SCREEN_WIDTH;
		// The box width follows the window length at 100 ms per dp and is centred on screen with
		// equal guideline offsets; e.g. 3000 ms gives 30 dp.
		int boxWidth = DisplayUtil.dpToPixel((endTime - startTime) / PIXEL_TIME_RADIX);
		int valueFromEnd = (w - boxWidth) / 2;

		binding.guidelineEnd.setGuidelineEnd(valueFromEnd);
		binding.guidelineStart.setGuidelineBegin(valueFromEnd);
		if (manager != null) {
			// Scrolls the waveform so the middle of the window sits at the screen centre, which
			// the half-screen padding in AudioRowAdapter makes possible even near time 0.
			manager.scrollByTimeChange((startTime + endTime) / 2);
		}
	}

	private String setTimeString(int milliseconds) {
		// Whole seconds only, e.g. 65000 ms gives "1:05"; the remainder below one second is
		// dropped.
		int totalSecond = milliseconds / 1000;
		int minutes = totalSecond / 60;
		int seconds = totalSecond % 60;
		return String.format(Locale.getDefault(), "%01d:%02d", minutes, seconds);
	}

	private void showPickupDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
		dialog.setTitle("選擇音訊檔案");
		dialog.setMessage("僅支援amr、aac、pcm、wav、mp3、m4a，建議先將檔案存放至下載資料夾");
		// Confirming opens the picker whose result comes back in onActivityResult; cancelling
		// leaves the screen.
		dialog.setNegativeButton(R.string.confirm, (dialog1, which) -> SoundPickupActivity.start(this));
		dialog.setOnCancelListener(dialog1 -> onBackPressed());
		dialog.show();
	}

	private void stopAudio() {
		if (playingState.getValue() == PlayingState.NONE) {
			return;
		}
		playingState.onNext(PlayingState.NONE);
		try {
			// If stop throws IllegalStateException the player is released and dropped, so the next
			// prepareAudio builds a fresh one.
			player.stop();
		} catch (IllegalStateException e) {
			Timber.e(e);
			player.release();
			player = null;
		}
	}

	@SuppressLint("CheckResult")
	private void prepareAudio(long seekTime) {
		// A running preview is never restarted; stopAudio must run first.
		if (playingState.getValue() == PlayingState.PLAYING) {
			return;
		}

		playingState.onNext(PlayingState.PREPARE);
		Timber.d("on prepare audio");

		try {
			// Each preview uses a new player; the old one is released first.
			if (player != null) {
				player.release();
			}

			if (handler == null) {
				// The player is bound to the main looper, and all later player calls are posted to
				// this handler.
				handler = new Handler(Looper.getMainLooper());
			}

			// setup player and also listen player state
			player = new SimpleExoPlayer.Builder(this)
					.setTrackSelector(new DefaultTrackSelector(this))
					.setLooper(handler.getLooper())
					.build();

			// set player data source
			DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getPackageName()), null);
			// Constant bitrate seeking lets seekTo work in files without a seek index.
			DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true);
			MediaSource audioSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(audioFileUri);

			player.addListener(new Player.EventListener() {
				@Override
				public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
					// READY starts the timeline; any other state ends it, and its dispose hook
					// stops the player and returns the state to NONE.
					if (playbackState == Player.STATE_READY) {
						onAudioPlayReady();
					} else if (playerTimeLineDisposable != null) {
						playerTimeLineDisposable.dispose();
						playerTimeLineDisposable = null;
					}
				}
			});

			handler.post(() -> {
				// setup player data
				player.prepare(audioSource);
				player.setRepeatMode(Player.REPEAT_MODE_OFF);
				// -1 means start at startTime; any other value is used as the seek position, as
				// onResume does with lastPosition.
				if (seekTime != -1) {
					player.seekTo(player.getCurrentWindowIndex(), seekTime);
				} else {
					player.seekTo(player.getCurrentWindowIndex(), startTime);
				}
				player.setPlayWhenReady(true);
			});

			Timber.d("prepare audio from %d to %d", startTime, endTime);

		} catch (Exception e) {
			Timber.e(e);
			playingState.onNext(PlayingState.NONE);

			player.release();
			player = null;
		}
	}

	@SuppressLint("CheckResult")
	private void onAudioPlayReady() {
		if (playerTimeLineDisposable != null) {
			playerTimeLineDisposable.dispose();
			playerTimeLineDisposable = null;
		}

		if (playerTimerDisposable != null) {
			playerTimerDisposable.dispose();
			playerTimerDisposable = null;
		}

		playerTimerDisposable = Observable.timer(endTime - startTime, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(aLong -> {
					if (playerTimeLineDisposable != null) {
						playerTimeLineDisposable.dispose();
						playerTimeLineDisposable = null;
					}
				}, throwable -> Timber.e(throwable));

		playerTimeLineDisposable = Observable.interval(0, 20, TimeUnit.MILLISECONDS)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnDispose(() -> {
					// Stopping is posted to the handler so it runs on the player's looper; the
					// state returns to NONE right away.
					handler.post(() -> {
						if (player == null) {
							return;
						}

						if (player.isPlaying()) {
							player.stop(true);
						}
					});

					playingState.onNext(PlayingState.NONE);
				})
				.map(position -> position * 20L)
				.map(position -> {
					currentPosition = position;
					// Elapsed time becomes the line offset from the start guideline: 1000 ms is 10
					// dp minus 2 dp, or 8 dp.
					return DisplayUtil.dpToPixel(Math.round(position / (PIXEL_TIME_RADIX * 1.0f) - AUDIO_ROW_DP / 10.f));
				})
				.distinctUntilChanged()
				.subscribe(distance -> {
					// The first tick moves the state from PREPARE to PLAYING, which shows the line
					// and locks editing.
					playingState.onNext(PlayingState.PLAYING);
					binding.linePlayingTimestamp.setX(distance + binding.guidelineStart.getX());
				}, throwable -> Timber.e(throwable));
	}

	private String toFFmpegTime(final long ms) {
		// Formats milliseconds as hh:mm:ss.mmm; e.g. 3723456 gives 3456 ms in the minute and 62
		// minutes, so "01:02:03.456".
		int millis = (int) (ms % 60000);
		int time = (int) (ms / 60000);
		int hours = time / 60;
		time %= 60;
		return String.format(Locale.getDefault(), "%02d:%02d:%02d.%03d", hours, time, millis / 1000, millis % 1000);
	}

	@SuppressLint("CheckResult")
	private void onSavePressed() {
		showProgress();

		// Nothing happens until syncAudioMap has made the converted WAV.
		if (tempFilePath == null)
			return;

		Single.just(tempFilePath)
				.subscribeOn(Schedulers.io())
				.map(path -> {
					String temp = FileStorageUtil.newCacheFile(this, "temp_cut.wav").getAbsolutePath();
					// Stream-copies the chosen window out of the converted WAV, using startTime
					// and length for -ss and -t.
					String command = String.format(
							Locale.getDefault(),
							"-i %s -ss %s -t %s -acodec copy %s",
							path,
							toFFmpegTime(startTime),
							toFFmpegTime(endTime - startTime),
							temp
					);
					Timber.i("COMMAND: \"ffmpeg %s\"", command);
					int rc = FFmpeg.execute(command);
					if (rc != Config.RETURN_CODE_SUCCESS) {
						throw new FFmpegError(rc);
					}
					return temp;
				})
				.map(path -> {
					// Every type except KG_MEMORIAL_SPECIAL must come out exactly MAX long. A
					// shorter window is followed by MAX seconds of 8 kHz mono silence, joined, and
					// cut back to MAX; e.g. 2000 ms plus 3 s becomes 5 s, then 3 s.
					boolean needSilence = type != SoundTypeKG.KG_MEMORIAL_SPECIAL;
					if (endTime - startTime < MAX_TIME_MILLISECOND && needSilence) {
						String temp = FileStorageUtil.newCacheFile(this, "temp_concat_silence.wav").getAbsolutePath();
						String command = String.format(
								Locale.getDefault(),
								"-f lavfi -i anullsrc=r=8000:cl=mono -t %d %s",
								MAX_TIME_MILLISECOND / 1000,
								temp
						);
						Timber.i("COMMAND: \"ffmpeg %s\"", command);
						int rc = FFmpeg.execute(command);
						if (rc != Config.RETURN_CODE_SUCCESS) {
							throw new FFmpegError(rc);
						}

						String output = FileStorageUtil.newCacheFile(this, "temp_concat.wav").getAbsolutePath();

						command = String.format(
								Locale.getDefault(),
								"-i %s -i %s -filter_complex concat=n=2:v=0:a=1 -y %s",
								path,
								temp,
								output
						);
						Timber.i("COMMAND: \"ffmpeg %s\"", command);
						rc = FFmpeg.execute(command);
						if (rc != Config.RETURN_CODE_SUCCESS) {
							throw new FFmpegError(rc);
						}

						// cut the padded audio back to MAX_TIME_MILLISECOND
						String cut = FileStorageUtil.newCacheFile(this, "temp_concat_cut.wav").getAbsolutePath();
						command = String.format(
								Locale.getDefault(),
								"-i %s -ss %s -t %s -acodec copy %s",
								path = output,
								toFFmpegTime(0),
								toFFmpegTime(MAX_TIME_MILLISECOND),
								cut
						);
						Timber.i("COMMAND: \"ffmpeg %s\"", command);
						rc = FFmpeg.execute(command);
						if (rc != Config.RETURN_CODE_SUCCESS) {
							throw new FFmpegError(rc);
						}

						path = cut;
					}

					return path;
				})
				.map(path -> {
					// The local file name combines the type name and static style id, so saving
					// again for the same type overwrites the same file.
					String name = String.format(Locale.getDefault(), "kg_sound_%s_%d.wav", type.getName(), type.getStaticStyleID());
					final String output = FileStorageUtil.newLocalFile(this, name).getAbsolutePath();
					int result = FFmpeg.execute(String.format(Locale.getDefault(), "-i %s -acodec copy %s", path, output));
					if (result != Config.RETURN_CODE_SUCCESS) {
						throw new FFmpegError(result);
					}
					return output;
				})
				.observeOn(AndroidSchedulers.mainThread())
				// upload file to server
				.flatMapObservable(path -> uploadAudioFile(type, path))
				.filter(uploadProgress -> uploadProgress.equals(100L))
				.subscribe(progress -> {
					Intent intent = new Intent();
					intent.putExtra(REQUEST_FILE_LENGTH, endTime - startTime);
					setResult(RESULT_OK, intent);
					finish();
				}, e -> binding.hud.show(new HUDMessage(R.string.setting_sound_cut_failed)));
	}

	@SuppressLint("CheckResult")
	private Single syncAudioMap(final AudioFile file, final Uri uri) {
		// Opens the file for FFmpeg, converts it to 8 kHz mono 16-bit PCM, checks its length, and
		// reduces the frame gains to one value per 2000 ms bar; the caller must subscribe.
		return Single.just(file)
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(disposable -> showProgress())
				.observeOn(Schedulers.io())
				.map(_file -> {
					String path;
					// Files whose name ends in m4a are copied to cache and read by path; any other
					// file is read through a file descriptor pipe.
					if (!_file.getName().endsWith("m4a")) {
						path = safUriToFFmpegPath(uri);
					} else {
						// m4a files are copied to cache first, then converted by ffmpeg
						final File temp = FileStorageUtil.newCacheFile(this, "cache_copy_temp.m4a");
						if (!copyFile(uri, temp)) {
							throw new FileCopyError();
						}
						path = temp.getPath();
					}
					return path;
				})
				.map(inputPath -> {
					tempFilePath = FileStorageUtil.newCacheFile(this, "catch_temp.wav").getAbsolutePath();
					String command = String.format(
							Locale.getDefault(),
							"-i %s -ac 1 -ar 8000 -acodec pcm_s16le %s",
							inputPath,
							tempFilePath
					);
					Timber.i("COMMAND: \"ffmpeg %s\"", command);

					int rc = FFmpeg.execute(command);
					// The descriptor opened by safUriToFFmpegPath is closed after FFmpeg returns,
					// whether or not the command succeeded.
					closeInputFileDescriptor();
					if (rc != Config.RETURN_CODE_SUCCESS) {
						throw new FFmpegError(rc);
					}
					Statistics statistics = Config.getLastReceivedStatistics();
					Config.printLastCommandOutput(Log.VERBOSE);

					audioDuration = statistics.getTime();
					Timber.v("should get %d but %d", audioDuration, file.getDuration());
					// The decoded length must match the picker's duration within 1.2 percent, but
					// never less than 500 ms: 60000 ms allows 720, 20000 ms allows 500. A duration
					// of 0 or less skips the check.
					long tolerance = Math.round(audioDuration * 0.012);
					tolerance = tolerance < 500L ? 500L : tolerance;
					if (file.getDuration() > 0L && Math.abs(audioDuration - file.getDuration()) > tolerance) {
						// audio file ffmpeg parse length
						throw new FFmpegParseError();
					}

					if (audioDuration < 1000) {
						// check audio valid
						throw new FileToShortError();
					}

					return tempFilePath;
				})
				.map(path -> {
					CheapWAV cheapwav = new CheapWAV();
					cheapwav.ReadFile(new File(path));
					return cheapwav.getFrameGains();
				})
				.map(gain -> {
					// One bar per full 2000 ms, e.g. 10500 ms gives 5.
					int count = (audioDuration / 1000) / 2;
					float proportion = 0.625f;
					int[] data = new int[count];
					for (int i = 0, j = 0; i < data.length; i++) {
						// average gain
						int sum = 0;
						// Each bar sums 15 frame gains, adds a fractional share of the next one,
						// and divides by 15.625. The share alternates between 0.625 and 0.375 and
						// is never zero, so the condition is always true.
						for (int c = 0; c < (int) FRAME_RADIX && j < gain.length - 1; c++, j++) {
							sum += gain[j];
						}
						if (proportion != 0.f) {
							// add proportion gain
							sum += Math.round(gain[j] * proportion);
							proportion = 1.f - proportion;
						}
						data[i] = Math.round(sum / FRAME_RADIX);
					}
					return data;
				}).observeOn(AndroidSchedulers.mainThread()).doOnSuccess(map -> {
					Timber.d("get data %d, duration %d", map.length, audioDuration);
					// The bar count must equal audioDuration / 2000; a mismatch fails as a parse
					// error.
					if (map.length != audioDuration / 2000) {
						throw new FFmpegParseError();
					}

					hideProgress();
					setupAudioView(map);
				});
	}

	public boolean copyFile(Uri inputUri, File outputFile) {
		// Copies the content in 1 KB chunks; false on any IOException, including one raised while
		// closing.
		InputStream in = null;
		BufferedOutputStream out = null;

		int len;

		try {
			in = getContentResolver().openInputStream(inputUri);
			out = new BufferedOutputStream(new FileOutputStream(outputFile, false));
			byte[] buf = new byte[1024];
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (IOException e) {
			Timber.e(e);
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				return false;
			}
		}
		return true;
	}

	private void setupAudioView(int[] data) {
		// Empty bars on each side make up half a screen width, so the first and last samples can
		// reach the screen centre.
		int padding = Math.round(DisplayUtil.SCREEN_WIDTH / 2.f / AUDIO_ROW_PIXEL);
		adapter = new AudioRowAdapter(data, padding);
		binding.audioView.setAdapter(adapter);
		manager = new ScrollableLayoutManager(this);
		manager.attach(binding.audioView);

		// if audio duration shorter than MAX_TIME_MILLISECOND, move end handler
		if (audioDuration < MAX_TIME_MILLISECOND) {
			endTime = audioDuration;
		}

		onTimeChange();
	}

	private String safUriToFFmpegPath(final Uri data) {
		String inputPath;
		try {
			// hand the content uri to ffmpeg through its file descriptor
			ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(data, "r");
			inputFileDescriptor = parcelFileDescriptor;
			inputPath = String.format(Locale.getDefault(), "pipe:%d", parcelFileDescriptor.getFd());
		} catch (FileNotFoundException e) {
			// A missing file yields an empty input path, so the FFmpeg command that follows fails.
			inputPath = "";
		}
		return inputPath;
	}

	private void closeInputFileDescriptor() {
		if (inputFileDescriptor == null) {
			return;
		}
		try {
			inputFileDescriptor.close();
		} catch (IOException e) {
			Timber.e(e);
		}
		inputFileDescriptor = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Without a chosen file the picker dialog comes back on every resume.
		if (audioFileUri == null) {
			showPickupDialog();
		}
		// A preview paused by onPause restarts from lastPosition.
		if (playingState.getValue() == PlayingState.PAUSE) {
			prepareAudio(lastPosition);
		}
		WifiDialog.hideDialog(getSupportFragmentManager());
	}

	@Override
	public void onPause() {
		// Stopping is posted to the player's handler; the state becomes PAUSE so onResume can
		// restart the preview.
		if (playingState.getValue() == PlayingState.PLAYING && player.isPlaying()) {
			handler.post(() -> {
				lastPosition = currentPosition;
				player.stop(true);
				playingState.onNext(PlayingState.PAUSE);
			});
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (player != null) {
			player.release();
			player = null;
		}
		if (playerTimeLineDisposable != null) {
			playerTimeLineDisposable.dispose();
		}
		if (playerTimerDisposable != null) {
			playerTimerDisposable.dispose();
		}
		if (dragDisposable != null) {
			dragDisposable.dispose();
		}
		if (sftp != null) {
			sftp.close();
			sftp = null;
		}
		if (uploadProgressDialog != null) {
			uploadProgressDialog.dismiss();
			uploadProgressDialog = null;
		}

		if (meter != null) {
			meter.close();
			meter = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A failed or empty pick closes the screen; a valid one starts conversion, and the empty
		// subscribe callbacks exist only to run the chain.
		if (requestCode == 59) {
			// check import audio data
			if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
				finish();
				return;
			}
			audioFileUri = data.getData();
			AudioFile file = (AudioFile) data.getSerializableExtra("EXTRA_DATA");
			syncAudioMap(file, audioFileUri).doOnError(error -> {
				// Too-short files get their own message; every other error shows a file error.
				// After 500 ms the picker opens again, unless the screen pauses first.
				if (error instanceof FileToShortError) {
					Timber.w(error.toString());
					binding.hud.show(new HUDMessage(R.string.setting_sound_cut_too_short));
				} else {
					Timber.e((Throwable) error);
					binding.hud.show(new HUDMessage(R.string.setting_sound_cut_file_error));
				}

				// reopen the picker after showing the error
				Single.timer(500L, TimeUnit.MILLISECONDS)
						.compose(bindUntilEvent(ActivityEvent.PAUSE))
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(
								i -> {
									SoundPickupActivity.start(this);
									binding.hud.hide();
								},
								e -> Timber.e(e)
						);

			}).subscribe(result -> { }, error -> { });
		}
	}

	/**
	 * Upload Audio File to Server.
	 */
	@SuppressLint("CheckResult")
	private Observable<Long> uploadAudioFile(ISoundType type, String path) {
		String serverFileName;

		// A missing file or a type that is not SoundTypeKG gives an empty stream, which never
		// emits 100, so onSavePressed then ends without a result.
		File audio = new File(path);
		if (!audio.exists()) {
			binding.hud.showError(R.string.hud_upload_failed);
			return Observable.empty();
		}

		if (!(type instanceof SoundTypeKG)) {
			return Observable.empty();
		}

		// Each supported type uploads to a fixed server name in the root directory.
		switch (((SoundTypeKG) type)) {
			case KG_POST_OFF:
				serverFileName = "main_stand_down_2.wav";
				break;
			case KG_POST_UP:
				serverFileName = "main_stand_up_2.wav";
				break;
			case KG_LEAD:
				serverFileName = "walk_front_2.wav";
				break;
			case KG_LEAD_BACK:
				serverFileName = "walk_back_2.wav";
				break;
			case KG_MEMORIAL_SPECIAL:
				serverFileName = "anni_2.wav";
				break;
			default:
				return Observable.empty();
		}
		final String fileName = serverFileName;
		final long fileLength = audio.length();
		uploadCount = 0L;
		return sftp.getChannel()
				.subscribeOn(Schedulers.io())
				.flatMap(channel -> sftp.upload(channel, "/", audio, fileName))
				.observeOn(AndroidSchedulers.mainThread())
				.map(thisTime -> uploadCount += thisTime)
				.map(uploaded -> (long) (((float) uploaded / fileLength) * 100.0f))
				.doOnSubscribe(disposable -> {
					// Keeps the subscription so the dialog's cancel button can dispose the upload.
					uploadingDisposable = disposable;
					if (uploadProgressDialog == null) {
						uploadProgressDialog = new ProgressDialog(this);
						uploadProgressDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.cancel), (dialog, which) -> {
							if (uploadingDisposable != null) {
								uploadingDisposable.dispose();
								uploadingDisposable = null;
							}
							uploadProgressDialog.dismiss();
							uploadProgressDialog = null;
						});
						uploadProgressDialog.setCancelable(false);
					}
					uploadProgressDialog.setTitle(R.string.uploading);
					uploadProgressDialog.setMessage(getString(R.string.progress, 0));
					uploadProgressDialog.show();
				})
				.doOnNext(p -> {
					if (uploadProgressDialog == null) {
						return;
					}

					uploadProgressDialog.setMessage(getString(R.string.progress, p));
					if (p.equals(100L)) {
						if (uploadProgressDialog == null) {
							return;
						}
						uploadProgressDialog.setMessage(getString(R.string.progress, 100));
						uploadProgressDialog.dismiss();
					}
				}).doOnError(e -> {
					// With the dialog already cancelled, error handling stops here; otherwise the
					// meter is asked for Wi-Fi SSID and password, and the Wi-Fi dialog is shown
					// with the stored setting.
					if (uploadProgressDialog == null)return;
					uploadProgressDialog.dismiss();

					if (meter.isConnectOn()) {
						meter.writeSubject().onNext(KGCmdTable.WIFI_SSID.asRead());
						meter.writeSubject().onNext(KGCmdTable.WIFI_PW.asRead());
					}

					Wifi wifi = KGUtils.getKgSetting().wifi;
					WifiDialog.showDialog(getSupportFragmentManager(), wifi);
				});
	}

	private void showProgress() {
	}

	private void hideProgress() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_setting_audio_cut;
	}

	private enum PlayingState {
		NONE,
		PREPARE,
		/**
		 * PAUSE is set only by onPause and replayed by onResume.
		 */
		PAUSE,
		PLAYING,
	}

	private static class RecyclerHolder extends RecyclerView.ViewHolder {
		private final int MAX_VALUE = 0xFF;
		private final int MAX_HEIGHT = 120;
		private final int RAW_W = DisplayUtil.dpToPixel(10);
		private final int RAW_PADDING = DisplayUtil.dpToPixel(5);
		private final int RAW_MAX_H = DisplayUtil.dpToPixel(MAX_HEIGHT);
		private View view;

		RecyclerHolder(View view) {
			super(view);
			this.view = view.findViewById(R.id.raw);
		}

		/**
		 * Height follows the value and the top and bottom margins are equal, so bars are
		 * vertically centred: 255 gives 121 dp and 128 gives 61 dp, each with margins of 120 dp
		 * minus half its height.
		 */
		void bindView(int data) {
			int height = getHeight(data);
			int margin = Math.round(RAW_MAX_H - height * 0.5f);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RAW_W, height);
			params.setMargins(RAW_PADDING, margin, RAW_PADDING, margin);
			view.setLayoutParams(params);
		}

		int getHeight(int max) {
			// Zero values, including the padding bars, give zero height.
			if (max == 0)
				return 0;
			return DisplayUtil.dpToPixel(MAX_HEIGHT * max / MAX_VALUE + 1); // min height 1dp
		}

		public View getView() {
			return view;
		}
	}

	/**
	 * Horizontal layout for the waveform, whose touch interceptor turns drags into window shifts
	 * instead of normal scrolling.
	 */
	private class ScrollableLayoutManager extends LinearLayoutManager {
		private RecyclerView recyclerView;
		private boolean isScrollEnabled;

		ScrollableLayoutManager(Context context) {
			super(context, HORIZONTAL, false);
			setSmoothScrollbarEnabled(true);
			isScrollEnabled = true;
		}

		void attach(RecyclerView recyclerView) {
			this.recyclerView = recyclerView;
			this.recyclerView.setLayoutManager(this);
			this.recyclerView.addOnItemTouchListener(new ScrollingTouchInterceptor());
		}

		void setScrollEnabled(boolean scrollEnabled) {
			isScrollEnabled = scrollEnabled;
		}

		/**
		 * Scrolls to the absolute position for the given time by subtracting the current offset,
		 * at 100 ms per dp.
		 */
		void scrollByTimeChange(int milliseconds) {
			if (recyclerView == null) {
				return;
			}

			final int offset = recyclerView.computeHorizontalScrollOffset();
			final int distance = DisplayUtil.dpToPixel(milliseconds / (PIXEL_TIME_RADIX * 1.f));
			recyclerView.scrollBy(distance - offset, 0);
		}

		@Override
		public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
			isScrollEnabled = true;
			super.smoothScrollToPosition(recyclerView, state, position);
		}

		@Override
		public void onScrollStateChanged(int state) {
			super.onScrollStateChanged(state);
			// Every time scrolling stops, touch seeking is turned off until setScrollEnabled(true)
			// or a smooth scroll turns it back on.
			if (state == RecyclerView.SCROLL_STATE_IDLE) {
				isScrollEnabled = false;
			}
		}

		public class ScrollingTouchInterceptor implements RecyclerView.OnItemTouchListener {
			private BehaviorSubject<MotionEvent> scrollEventSubject = BehaviorSubject.create();
			private float originX;

			@Override
			public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
				// Records the x of each intercepted event as the drag origin; returning true
				// routes the touches to onTouchEvent.
				originX = e.getX();
				return true;
			}

			@Override
			public void onTouchEvent(RecyclerView rv, MotionEvent event) {
				if (!isScrollEnabled)
					return;

				scrollEventSubject.onNext(MotionEvent.obtain(event));
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						// Shares dragDisposable with thumb dragging, so releasing here also stops
						// a running thumb poll.
						if (dragDisposable != null) {
							dragDisposable.dispose();
							dragDisposable = null;
						}
						break;
					case MotionEvent.ACTION_MOVE:
						if (dragDisposable != null) {
							return;
						}

						// polling for action_move event
						dragDisposable = Observable.interval(10, TimeUnit.MILLISECONDS)
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(i -> {
									MotionEvent value = scrollEventSubject.getValue();
									if (value == null)
										return;

									float current = value.getX();

									// user move view
									float seekDistance = current - originX;
									if (Math.abs(seekDistance) > 10.0f) {
										onAudioSeek(current > originX, Math.round(Math.abs(seekDistance)));
									}
								}, throwable -> Timber.e(throwable));
						break;
				}
			}

			@Override
			public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
			}
		}
	}

	private static class AudioRowAdapter extends RecyclerView.Adapter<RecyclerHolder> {
		private int[] data;

		/**
		 * Surrounds the bars with padding zero entries on each side; e.g. 5 bars and padding 9
		 * give 23 entries, with the bars at 9 through 13.
		 */
		private AudioRowAdapter(int[] data, int padding) {
			// add left and right padding
			int[] audioMap = new int[data.length + padding * 2];
			for (int i = 0; i < data.length + padding; i++) {
				audioMap[i] = (i >= padding && i <= data.length + padding) ? data[i - padding] : 0;
			}
			this.data = audioMap;
			notifyDataSetChanged();
		}

		@NonNull
		@Override
		public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View raw = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_audio_raw_item, null);
			return new RecyclerHolder(raw);
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerHolder holder, int position) {
			int raw = data[position];
			holder.bindView(raw);
		}

		@Override
		public int getItemCount() {
			return data.length;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			// Each position has its own view type, so holders are never reused for another
			// position.
			return position;
		}
	}

	class FileToShortError extends RuntimeException {
	}

	class FFmpegError extends RuntimeException {
		/**
		 * Writes the failed return code and the last FFmpeg output to the log when the error is
		 * created.
		 */
		FFmpegError(int rc) {
			Timber.w("Command execution failed with rc=%d and the output below.", rc);
			Config.printLastCommandOutput(Log.ERROR);
		}
	}

	class FFmpegParseError extends RuntimeException {
	}

	class FileCopyError extends RuntimeException {
	}
}
