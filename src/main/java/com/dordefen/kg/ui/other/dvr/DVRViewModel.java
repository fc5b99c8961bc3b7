/*
 * Runs a screen that lists .ts video clips kept on a device reached over SFTP, along with local
 * copies of them, and lets the user play, download, upload to Google Drive, delete, lock and
 * unlock those clips. The mode BehaviorSubject picks the tab. Each mode change disposes the
 * running transfer and then either lists remote folders or scans the local folder. Every listing
 * feeds the shared data list, which onDataChange filters by the current mode, sorts and hands to
 * the DVRItemAdapter. Selection runs through onItemSelect, which publishes DVRPlayOption values on
 * videoPlayingSubject and streams clips that are not yet saved into a temp file. Lock and unlock
 * commands go to the KGMeter and take effect only when its DVR_CONTROL reply arrives; the static
 * DVRTable keeps read, downloaded and thumbnail names and is saved in onCleared.
 */
package com.dordefen.kg.ui.other.dvr;

import android.net.Uri;
import android.os.Environment;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.dordefen.kg.KGApplication;
import com.dordefen.kg.R;
import com.dordefen.kg.ble.kg.KGMeter;
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable;
import com.dordefen.kg.config.KGPreference;
import com.dordefen.kg.entity.history.DVRFile;
import com.dordefen.kg.entity.history.DVRPlayOption;
import com.dordefen.kg.entity.history.DVRTable;
import com.dordefen.kg.entity.history.SFTPAccount;
import com.dordefen.kg.entity.setting.Wifi;
import com.dordefen.kg.sftp.SFTPConnector;
import com.dordefen.kg.ui.base.BaseViewModel;
import com.dordefen.kg.util.ByteUtils;
import com.dordefen.kg.util.FileStorageUtil;
import com.dordefen.kg.util.KGUtils;
import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.SftpException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

/**
 * At most one transfer (stream-while-playing, download or upload) runs at a time, held in
 * progressDisposable. Starting a new transfer, changing the mode or clearing the model disposes
 * the running one first.
 */
public class DVRViewModel extends BaseViewModel {

    /**
     * Each PROGRESS_TYPE_* value is the first element of a progressSubject pair and says which
     * operation the second element belongs to.
     */
    public final static int PROGRESS_TYPE_BLE = 0;
    public final static int PROGRESS_TYPE_UPLOAD = 1;
    public final static int PROGRESS_TYPE_DOWNLOAD = 2;

    /**
     * PROGRESS_CANCEL and PROGRESS_COMPLETE are the second element of a progress pair; any other
     * value is a percentage, except BLE commands, which send 1 to mark a start.
     */
    public final static int PROGRESS_CANCEL = -1;
    public final static int PROGRESS_COMPLETE = 100;
    /**
     * 1024 * 1024 * 8 = 8,388,608 bytes: the streamed temp file is handed to the player again each
     * time it grows past another multiple of this size.
     */
    private final static long   PREPARE_BYTES = 1024L * 1024L * 8;
    private final static String THIMBNAIL_CLEAR_TIME = "KGHistoryViewModel.THIMBNAIL_CLEAR_TIME";
    /**
     * First byte of a DVR_CONTROL write selects lock or unlock; CMD_EMPTY is appended as a single
     * trailing zero byte.
     */
    private final static byte[] CMD_LOCK = new byte[]{0x01};
    private final static byte[] CMD_UNLOCK = new byte[]{0x02};
    private final static byte[] CMD_EMPTY = new byte[]{0x0};
    /**
     * Shared option with an empty file name, published to stop or clear the player. toPlayOption
     * also returns it for a null file.
     */
    private final static DVRPlayOption EMPTY_DVR_OPTION = new DVRPlayOption("", "", "");
    private static final String TEMP_DOWNLOAD_FILE = "downloading.ts";
    private static final String TEMP_DOWNLOAD_FOLDER = "/DVR/.temp/";
    /**
     * Static, so every instance of this class shares one table, and a later instance finds
     * whatever an earlier one left there.
     */
    private static DVRTable tables;
    /**
     * Multiplier for PREPARE_BYTES while streaming; onItemSelect resets it to 1 for each new
     * stream.
     */
    private static int prepareCount = 1;

    /**
     * Drops the text from the last dot on, e.g. "clip.jpg" becomes "clip". Thumbnail names are
     * stored in this form in tables.thumbnails.
     */
    private Function<String, String> nameMapper = thumbnail -> {
        return thumbnail.substring(0, thumbnail.lastIndexOf("."));
    };

    /**
     * Static and without a default, so the last play option survives across instances. Subscribers
     * on the playback side receive the latest value on subscribe.
     */
    static BehaviorSubject<DVRPlayOption> videoPlayingSubject = BehaviorSubject.create();
    /**
     * Pairs of (PROGRESS_TYPE_*, value). A PublishSubject, so a late subscriber sees only values
     * sent after it subscribes.
     */
    PublishSubject<Pair<Integer, Integer>> progressSubject = PublishSubject.create();

    BehaviorSubject<Wifi> wifiSubject;
    BehaviorSubject<Mode> mode;

    private DVRFile lastPlayingDVRFile;
    /**
     * Clone of the item being locked or unlocked (or the file picked for upload), carrying its new
     * path and lock state until the meter replies.
     */
    private DVRFile progressingDVRFile;
    /**
     * Every clip seen from any mode, remote and local, in one list. Entries are deduplicated with
     * contains, so DVRFile equality decides what counts as the same clip.
     */
    private List<DVRFile> data;
    private Observable<DVRFile> rxData;
    private Disposable progressDisposable;
    private String lastModeName = "";
    /**
     * Set by UPLOAD_CANCEL and by the upload's cancellable, and read by the upload progress
     * listener on the io thread.
     */
    private boolean cancelFlag;
    /**
     * Tells the download's doOnDispose whether the target file is complete and must be kept.
     */
    private boolean hasDownloadFinish;
    private Drive googleDriveService;

    public MutableLiveData<Boolean> isEmpty;
    public MutableLiveData<Boolean> isProgressing;
    public MutableLiveData<Integer> hudMessageSubject;


    private KGMeter meter;
    private SFTPConnector connector;
    private DVRItemAdapter adapter;

    public DVRViewModel(){

        wifiSubject = BehaviorSubject.createDefault(new Wifi());
        mode = BehaviorSubject.createDefault(Mode.NORMAL);
        isEmpty = new MutableLiveData<>(true);
        isProgressing = new MutableLiveData<>(true);
        hudMessageSubject = new MutableLiveData<>();
        meter = new KGMeter();
        connector = new SFTPConnector();
        data = new ArrayList<>();
        // Observable.fromIterable walks the list again on each subscription, so every filter over
        // rxData sees the current contents of data.
        rxData = Observable.fromIterable(data);
        adapter = new DVRItemAdapter();

        try {
            tables = KGUtils.getDVRTable();
            // Clearing the stored thumbnail names means the first prepareThumbnails call downloads
            // every remote thumbnail again. If the table can't be read, an empty one takes its
            // place.
            tables.thumbnails.clear();
        }catch (Exception e){
            tables = new DVRTable();
        }

        wifiSubject.onNext(KGUtils.getKgSetting().wifi);

        addTask(
                mode.subscribe(this::onModeTabChange, error -> Timber.e(error, "on change mode error"))
                , adapter.itemClickEvent.filter(file -> !videoPlayingSubject.getValue().getFileName().equals(file.getFileName())).forEach(file -> onItemSelect(file, true))
                , meter.readObservable().filter(command -> command.isControlIDEqual(KGCmdTable.DVR_CONTROL)).observeOn(AndroidSchedulers.mainThread()).subscribe(command -> {
                        // Any DVR_CONTROL reply first sends a BLE cancel so the progress indicator
                        // closes, whether or not the command succeeded.
                        progressSubject.onNext(new Pair<>(PROGRESS_TYPE_BLE, PROGRESS_CANCEL));
                        if(command.isError()){
                            hudMessageSubject.setValue(R.string.hud_ble_failed);
                            return;
                        }
                        try
                        {
                            if(progressingDVRFile != null)
                            {
                                // Copies the new lock state and folder path from the clone onto
                                // the matching list entry and moves it to the front. If no entry
                                // matches, indexOf gives -1, data.get throws, and the catch below
                                // only logs it.
                                DVRFile progress = data.get(data.indexOf(progressingDVRFile));
                                progress.setLock(progressingDVRFile.isLock());
                                progress.setFilePath(progressingDVRFile.getFilePath());
                                data.remove(progress);
                                data.add(0, progress);
                                onDataChange();

                                progressingDVRFile = null;
                            }
                        }
                        catch (Exception e)
                        {
                            Timber.e(e);
                        }
                    }, error -> {
                        progressSubject.onNext(new Pair<>(PROGRESS_TYPE_BLE, PROGRESS_CANCEL));
                        hudMessageSubject.setValue(R.string.hud_ble_failed);
                    })
                , meter.readObservable()
                        .filter(command -> command.isControlIDEqual(KGCmdTable.WIFI_PW) || command.isControlIDEqual(KGCmdTable.WIFI_SSID))
                        .subscribe(command -> {
                            // The meter reports SSID and password as separate commands; each one
                            // updates the stored setting and republishes the whole Wifi value.
                            KGUtils.getKgSetting().updateFromCommand(command);
                            wifiSubject.onNext(KGUtils.getKgSetting().wifi);
                        })
                , connector.getStateObservable().forEach(state -> Timber.d("on state change %s", state.name()))
        );
        isEmpty.setValue(true);
        isProgressing.setValue(true);
    }

    public void setGoogleDriveService(Drive googleDriveService){
        this.googleDriveService = googleDriveService;
    }

    @Override
    protected void onCleared() {
        Timber.d("on cleared");
        clearTempVideo();
        clearThumbnails();

        // The loop variable shadows the mode field only inside this loop. Each enum constant holds
        // its own disposable across instances, and a live one left here would make later
        // loadVideos and prepareThumbnails calls return early.
        for(Mode mode : Mode.values()){
            if(mode.modeProgressDisposable != null && !mode.modeProgressDisposable.isDisposed())
                mode.modeProgressDisposable.dispose();
        }

        // Here mode is the BehaviorSubject field again; completing it ends the onModeTabChange
        // subscription.
        mode.onComplete();
        if(connector != null){
            connector.close();
            connector = null;
        }
        if(meter != null){
            meter.close();
            meter = null;
        }
        if(progressDisposable != null) {
            progressDisposable.dispose();
            progressDisposable = null;
        }

        super.onCleared();
    }

    private void prepareThumbnails(){
        // Only one thumbnail download runs at a time; later calls return while it is live.
        if(Mode.THUMBNAIL.modeProgressDisposable != null && !Mode.THUMBNAIL.modeProgressDisposable.isDisposed())
            return;

        Mode.THUMBNAIL.modeProgressDisposable = connector.getChannel().subscribeOn(Schedulers.io())
                .flatMapSingle(channelSftp -> connector.downloadAll(channelSftp
                        , Mode.THUMBNAIL.folder
                        , getThumbnailFolder()
                        , (entry) -> {
                            // Downloads only the remote thumbnails whose extension-less name is
                            // not yet recorded.
                            return !tables.thumbnails.contains(nameMapper.apply(entry.getFilename()));
                        }
                        , nameMapper)
                )
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .filter(files -> !files.isEmpty())
                .doOnNext(successFiles -> {
                    for(ChannelSftp.LsEntry file : successFiles){
                        String name = nameMapper.apply(file.getFilename());
                        tables.thumbnails.add(name);
                    }
                    onDataChange();
                })
                .doOnError(error -> Timber.e("get thumbnail error : %s", error.getMessage()))
                .delaySubscription(300, TimeUnit.MILLISECONDS)
                .subscribe(files -> {}, error -> {});
    }

    private void clearThumbnails(){
        try{
            long lastClearTime = KGPreference.readLong(KGApplication.getAppContext(), THIMBNAIL_CLEAR_TIME, 0);
            long now = System.currentTimeMillis();

            // 1000 * 3600 * 24 = 86,400,000 ms. Within a day of the last sweep the table is only
            // saved; otherwise the time is recorded and the sweep runs.
            if(now - lastClearTime < (1000 * 3600 * 24)){
                KGUtils.saveDVRTable(tables);
            }else{
                KGPreference.writeLong(KGApplication.getAppContext(), THIMBNAIL_CLEAR_TIME, now);
                // The sweep runs on the io scheduler after onCleared has returned, and it saves
                // the table itself once done.
                Observable.just(new File(getThumbnailFolder().getPath()).listFiles())
                        .subscribeOn(Schedulers.io())
                        .doOnNext(files -> {
                            if(tables == null) return;

                            for(File file : files){
                                // Each thumbnail maps to its video, e.g. "clip" (kept without an
                                // extension, nameMapper) to "clip.ts". Thumbnails whose video is
                                // not downloaded are deleted.
                                String name = file.getName();
                                // Thumbnails share the download folder (getThumbnailFolder returns
                                // getDownloadFolder), so video files in that folder are skipped
                                // here.
                                if(name.endsWith(".ts")) continue;
                                String dvrFileName = (name.contains(".") ? name.substring(0, name.lastIndexOf(".")) : name) + ".ts";
                                if(!tables.downloaded.contains(dvrFileName)){
                                    tables.thumbnails.remove(file.getName());
                                    new File(file.getPath()).delete();
                                }
                            }
                            KGUtils.saveDVRTable(tables);
                        }).subscribe();
            }

        }catch (Exception e){
            Timber.e(e, "clear thumbnails");
        }
    }

    private void clearTempVideo(){
        try {
            // Removes the partial stream file; getTempFile always points at the same name in the
            // download folder.
            new File(getTempFile().getPath()).delete();
        }catch (Exception e){
            Timber.e(e, "clear temp video");
        }
    }

    synchronized void reloadRemoteData() {
        // Removes every entry, local ones included, and shows the progress state until the next
        // onDataChange.
        data.clear();
        isProgressing.setValue(true);
        syncRemoteData(mode.getValue());
    }

    private synchronized void syncRemoteData(Mode mode){
        if(connector.getChannel() == null) {
            // With no open channel, Wi-Fi is first requested through the meter and then an SFTP
            // connection is started; the listing below waits on getChannel.
            openWifi();
            connector.connect(new SFTPAccount("192.168.100.1", "app", "SFTP_PASSWORD"));
        }

        // While a transfer holds progressDisposable, neither the file lists nor the thumbnails are
        // refreshed. onSftpError, mode changes and a finished stream release it.
        if (progressDisposable != null) {
            return;
        } else if (mode == Mode.NORMAL) {
            // The NORMAL tab lists both remote folders into data, so locked clips are present too
            // and the LOCK count in handleItemOptionEvent covers them.
            loadVideos(Mode.NORMAL);
            loadVideos(Mode.LOCK);
        } else if (mode == Mode.LOCK) {
            loadVideos(Mode.LOCK);
        }
        // Runs for every remote mode when no transfer holds progressDisposable, THUMBNAIL
        // included.
        prepareThumbnails();
    }

    void syncLocalData(){
        File folder = getDownloadFolder();
        if(folder == null)
            return;

        // If the folder can't be listed, the method returns before tables.downloaded is cleared,
        // so the old names stay.
        if(folder.listFiles() == null) return;
        // tables.downloaded is rebuilt from the files actually in the folder; the NORMAL filter
        // relies on it to hide clips that are already saved.
        tables.downloaded.clear();

        for(File file : folder.listFiles()){
            DVRFile dvrFile = DVRFile.fromLocalFile(file);

            // fromLocalFile may return null for files it doesn't accept; those files and the
            // streaming temp file are left out.
            if(dvrFile != null && !dvrFile.getFileName().equals(TEMP_DOWNLOAD_FILE)){
                tables.downloaded.add(dvrFile.getFileName());

                File thumbnailFolder = getDownloadFolder();
                if (thumbnailFolder != null) {
                    dvrFile.setThumbnailFilePath(FileStorageUtil.join(thumbnailFolder, dvrFile.getThumbnailName()));
                    Timber.d("local dvr %s set thumbnail %s", dvrFile.getFileName(), dvrFile.getThumbnailFilePath());
                }

                if(!data.contains(dvrFile)){
                    data.add(dvrFile);
                }
            }
        }

        // Outside the DOWNLOAD tab the new entries only join data and show up at the next
        // onDataChange.
        if(mode.getValue() == Mode.DOWNLOAD) {
            onDataChange();
        }
    }

    void onSftpError(Throwable throwable){
        // SftpExceptions are only logged. In the DOWNLOAD tab no error is handled here at all.
        if(throwable instanceof SftpException) {
            Timber.w(throwable.getMessage(), "ignore sftp exception");
            return;
        }
        else if(mode.getValue() == Mode.DOWNLOAD){
            return;
        }

        Timber.e("get sftp error %s", throwable.getMessage());
        // Releasing the transfer lets syncRemoteData list folders again.
        if(progressDisposable != null){
            progressDisposable.dispose();
            progressDisposable = null;
        }
    }

    Observable<SFTPConnector.ConnectState> getSFTPConnectStateObservable() {
        return connector.getStateObservable();
    }

    public void onPreviewSelect() {
        // Previewing is refused while a transfer runs or in the DOWNLOAD tab; otherwise the first
        // item on screen is selected as if the user had picked it.
        if (progressDisposable != null) {
            return;
        } else if (mode.getValue() == Mode.DOWNLOAD) {
            return;
        }

        onItemSelect(adapter.data.get(0), true);
    }

    private void onItemSelect(DVRFile file, boolean selectByUser) {
        // These guards let late callbacks do nothing after onCleared has nulled connector.
        if(mode == null) return;
        else if(mode.getValue() == null) return;
        else if(connector == null) return;
        // 沒有進行中的下載，且選的跟上次播的不是同個 item
        else if(progressDisposable == null && (videoPlayingSubject.getValue() == null || lastPlayingDVRFile == null || !file.getFileName().equals(lastPlayingDVRFile.getFileName()))){
            // 換檔播放
            Timber.d("prepare video %s", file.getFileName());
            videoPlayingSubject.onNext(
                    toPlayOption(file)
                            .setPlayWhenReady(selectByUser)
                            .setAllowChangePosition(file.isDownload())
            );

            // 上首標示
            if(lastPlayingDVRFile != null) {
                lastPlayingDVRFile.setPlaying(false);
                // If the previous item is no longer in the adapter, indexOf gives -1 and that
                // index is passed to notifyItemChanged.
                adapter.notifyItemChanged(adapter.data.indexOf(lastPlayingDVRFile));
            }

            // NEW 旗標
            file.setPlaying(true);
            if(file.isNew()){
                file.setNew(false);
                // Recording the name stops onSftpEntryGet from marking the clip new again on later
                // listings.
                tables.read.add(file.getFileName());
            }

            adapter.notifyItemChanged(adapter.data.indexOf(file));

        }

        // 邊下載邊播放，每多下載 PREPARE_BYTES 更新一次播放來源
        if(!file.isDownload() && selectByUser) {
            Timber.d("start download and playing");
            clearTempVideo();
            prepareCount = 1;

            // Streaming replaces any running transfer, a download or upload included.
            if(progressDisposable != null) {
                progressDisposable.dispose();
                progressDisposable = null;
            }

            progressDisposable = connector.getChannel().subscribeOn(Schedulers.io())
                    .flatMap(sftp -> connector.download(sftp, file.getFilePath(), getTempFile()))
                    .delaySubscription(300, TimeUnit.MILLISECONDS)
                    .filter(res -> {
                        // Progress for a stream whose clip is no longer the one playing is
                        // dropped, so it can't overwrite the player's source.
                        return file.getFileName().equals(videoPlayingSubject.getValue().getFileName());
                    })
                    .subscribe(bytes -> {
                        // A byte count of -1 ends the stream: the transfer is released and a final
                        // option with setComplete(true) and playWhenReady false is published.
                        if (-1 == bytes) {
                            Timber.d("download complete");
                            if(progressDisposable != null) progressDisposable.dispose();
                            progressDisposable = null;
                            videoPlayingSubject.onNext(
                                    toPlayOption(file)
                                        .setPlayWhenReady(false)
                                        .setComplete(true)
                                        .setAllowChangePosition(false)
                            );
                        } else if (bytes > (PREPARE_BYTES * prepareCount)) {
                            videoPlayingSubject.onNext(
                                    toPlayOption(file)
                                            .setPlayWhenReady(true)
                                            .setComplete(false)
                                            .setAllowChangePosition(false)
                            );
                            Timber.d("prepare count ++ = %d", ++prepareCount);
                        }
                    }, throwable -> {
                        progressDisposable = null;
                        onSftpError(throwable);
                    });
        }

        // Set even when the first block was skipped, so a reselect during a transfer still counts
        // as the last played file.
        lastPlayingDVRFile = file;
    }

    private DVRPlayOption toPlayOption(DVRFile file){
        if(file == null)
            return EMPTY_DVR_OPTION;

        DVRPlayOption option;

        if(!file.isDownload()){
            option = new DVRPlayOption(file.getFileName(), Uri.parse(getTempFile().getAbsolutePath()), Uri.parse(file.getThumbnailFilePath()));
        }else{
            option = new DVRPlayOption(file.getFileName(), Uri.fromFile(new File(file.getFilePath())), Uri.parse(file.getThumbnailFilePath()));
        }
        option.setDuring(file.getFileDuring());

        return option;
    }

    private void onModeTabChange(Mode mode) {
        Timber.d("onModeTabChange %s", mode.name());
        // Any running transfer is dropped first; a download being disposed deletes its partial
        // file through its doOnDispose.
        isProgressing.setValue(true);
        if(progressDisposable != null) {
            progressDisposable.dispose();
            progressDisposable = null;
        }

        if(!mode.fromLocal) {
            // Remote tabs stop playback before listing. data is not cleared here, so entries from
            // other tabs stay, and onDataChange filters them by mode.
            videoPlayingSubject.onNext(EMPTY_DVR_OPTION);
            syncRemoteData(mode);
        }
        else
            syncLocalData();

    }

    private void onDataChange() {
        // The mode is read once, so a tab change during the async pipeline doesn't mix two
        // filters.
        Mode cacheMode = mode.getValue();
        addTask(
                rxData.filter((cacheMode.filter != null) ?
                            cacheMode.filter
                            : dvrFile -> true
                )
                .sorted((o1, o2) -> o2.getFileName().compareTo(o1.getFileName()))
                .toList()
                .doAfterSuccess(fileList -> {
                    Timber.d(" on data change success");
                    isEmpty.setValue(adapter.isEmpty());
                    Timber.d("on data change with %s, %d %b", cacheMode.name(), adapter.getItemCount(), isEmpty.getValue());
                    if(isEmpty.getValue() != null && !isEmpty.getValue()) {
                        onItemSelect(adapter.data.get(0), false);
                    }
                    isProgressing.setValue(false);
                })
                .subscribe(adapter::setData)
        );
    }

    void handleItemOptionEvent(ItemOptionEvent event){
        DVRFile file = event.file;
        switch (event.action){
            case UPLOAD_CLICK:
                if(file == null) return;

                // UPLOAD_CLICK only records the file; UPLOAD_START then uploads whatever was
                // recorded last.
                progressingDVRFile = file;
                Timber.d("upload click");

                break;

            case UPLOAD_START:
                Timber.d("upload start");
                // Without a picked file or a Drive service set through setGoogleDriveService, the
                // start is ignored.
                if(progressingDVRFile == null) return;
                if(googleDriveService == null) return;

                if(progressDisposable != null) {
                    progressDisposable.dispose();
                    progressDisposable = null;
                }
                cancelFlag = false;

                progressDisposable = uploadingToGoogleDrive(googleDriveService)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnDispose(() -> progressSubject.onNext(new Pair<>(PROGRESS_TYPE_UPLOAD, PROGRESS_CANCEL)))
                        .subscribe(progress -> {
                            Timber.d("upload progress %d", progress);
                            progressSubject.onNext(new Pair<>(PROGRESS_TYPE_UPLOAD, progress));
                        }, throwable -> {
                            progressSubject.onNext(new Pair<>(PROGRESS_TYPE_UPLOAD, PROGRESS_CANCEL));
                            // UploadTernimalException is raised by the progress listener after a
                            // cancel, so no HUD message is shown for it. Other failures pick a HUD
                            // message by exception type.
                            if(throwable instanceof UploadTernimalException) {
                                Timber.e("upload cancel");
                            } else if (throwable instanceof UnknownHostException) {
                                Timber.e("upload without network");
                                hudMessageSubject.setValue(R.string.hud_dvr_upload_failed);
                            } else {
                                Timber.e("upload with unknown error");
                                Timber.e(throwable);
                                hudMessageSubject.setValue(R.string.hud_upload_failed);
                            }
                        });
                break;

            case UPLOAD_CANCEL:
                // The flag makes the progress listener throw on its next callback, in addition to
                // the disposal.
                cancelFlag = true;
                if(progressDisposable != null && !progressDisposable.isDisposed()) {
                    progressDisposable.dispose();
                    progressDisposable = null;
                }
                break;

            case DOWNLOAD_START:
                if(connector == null) return;
                else if(file == null) return;

                File folder = getDownloadFolder();
                if(folder == null) return;

                // The download goes straight into the final file in the download folder under the
                // clip's own name.
                File target = new File(FileStorageUtil.join(folder, file.getFileName()));
                if(progressDisposable != null && !progressDisposable.isDisposed()) {
                    progressDisposable.dispose();
                    progressDisposable = null;
                }
                // The player is cleared so it no longer reads the file being replaced; the list is
                // refreshed right away.
                videoPlayingSubject.onNext(EMPTY_DVR_OPTION);
                onDataChange();

                cancelFlag = false;
                hasDownloadFinish = false;
                progressDisposable = connector.getChannel()
                        .flatMap(channelSftp -> connector.download(channelSftp, file.getFilePath(), target))
                        .map(progress -> {
                            // Values of zero and below pass unchanged as markers (-1 completes, -2
                            // removes the file). A positive byte count becomes a percentage, e.g.
                            // 4,000,000 of 16,000,000 bytes gives 25.
                            if(progress <= 0){
                                return Long.valueOf(progress).intValue();
                            }
                            return (int) (( progress * 100 ) / (file.getFileSize()));
                        })
                        .distinctUntilChanged()
                        .subscribeOn(Schedulers.io())
                        .doOnDispose(() -> {
                            // A download disposed before -1 arrives leaves an incomplete file,
                            // which is deleted and dropped from the downloaded names.
                            if(!hasDownloadFinish){
                                new File(target.getPath()).delete();
                                tables.downloaded.remove(file.getFileName());
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .delaySubscription(200, TimeUnit.MILLISECONDS)
                        .subscribe(progress -> {
                            progressSubject.onNext(new Pair<>(PROGRESS_TYPE_DOWNLOAD, progress));
                            if(progress == -1) {
                                // The raw -1 goes out first and PROGRESS_COMPLETE right after it.
                                progressSubject.onNext(new Pair<>(PROGRESS_TYPE_DOWNLOAD, PROGRESS_COMPLETE));
                                tables.downloaded.add(file.getFileName());
                                DVRFile dvrFile = DVRFile.fromLocalFile(target);
                                // The local entry reuses the remote item's thumbnail path.
                                dvrFile.setThumbnailFilePath(file.getThumbnailFilePath());

                                if(!data.contains(dvrFile)){
                                    data.add(dvrFile);
                                }

                                // Set before anything else can dispose the stream, so a later
                                // disposal keeps the finished file.
                                hasDownloadFinish = true;
                                onDataChange();

                            }else if(progress == -2){
                                new File(target.getPath()).delete();
                                tables.downloaded.remove(file.getFileName());
                            }
                        }, throwable -> {
                            progressSubject.onNext(new Pair<>(PROGRESS_TYPE_DOWNLOAD, PROGRESS_CANCEL));
                            new File(target.getPath()).delete();
                            tables.downloaded.remove(file.getFileName());
                            progressDisposable = null;
                            onSftpError(throwable);
                        });
                break;

            case DELETE:
                File deleteFile = new File(file.getFilePath());
                // Table, adapter and list are updated only if the file was really deleted.
                // Playback is cleared and the list refreshed either way.
                if(deleteFile.delete()){
                    tables.downloaded.remove(deleteFile.getName());
                    adapter.delete(file);
                    data.remove(file);
                }

                videoPlayingSubject.onNext(EMPTY_DVR_OPTION);
                onDataChange();
                break;

            case LOCK:
                // Counts locked clips in data before checking the meter; with five or more, no new
                // lock is sent.
                long count = rxData.filter(Mode.LOCK.filter).count().blockingGet();
                if(!meter.isConnectOn()){
                    hudMessageSubject.setValue(R.string.hud_dvr_no_ble);
                    return;
                }else if(count >= 5){
                    hudMessageSubject.setValue(R.string.hud_dvr_lock_limit);
                    return;
                }

                // Payload: the lock byte, the file name passed through ByteUtils.toByte with 30,
                // then one zero byte.
                meter.writeSubject().onNext(KGCmdTable.DVR_CONTROL.asWrite(ByteUtils.join(CMD_LOCK, ByteUtils.toByte(file.getFileName(), 30), CMD_EMPTY)));
                // The clone carries the clip's path in the remote lock folder and its locked
                // state; the DVR_CONTROL reply handler copies both onto the list entry.
                progressingDVRFile = (DVRFile) file.clone();
                progressingDVRFile.setFilePath(Mode.LOCK.folder + file.getFileName());
                progressingDVRFile.setLock(true);
                progressSubject.onNext(new Pair<>(PROGRESS_TYPE_BLE, 1));
                break;

            case UNLOCK:
                if(!meter.isConnectOn()){
                    hudMessageSubject.setValue(R.string.hud_dvr_no_ble);
                    return;
                }

                meter.writeSubject().onNext(KGCmdTable.DVR_CONTROL.asWrite(ByteUtils.join(CMD_UNLOCK, ByteUtils.toByte(file.getFileName(), 30), CMD_EMPTY)));
                progressingDVRFile = (DVRFile) file.clone();
                // An unlock moves the expected path back to the remote record folder.
                progressingDVRFile.setFilePath(Mode.NORMAL.folder + file.getFileName());
                progressingDVRFile.setLock(false);
                progressSubject.onNext(new Pair<>(PROGRESS_TYPE_BLE, 1));
                break;

            default:break;
        }
    }

    // ------------------ UPLOAD ------------------
    private Observable<Integer> uploadingToGoogleDrive(Drive service) {
        // Captured locally so a later UPLOAD_CLICK can't change which file this upload reads.
        DVRFile progressingDVRFile = this.progressingDVRFile;
        if(progressingDVRFile == null) {
            hudMessageSubject.setValue(R.string.hud_upload_failed);
            // No file was picked: the HUD reports a failure and the returned Observable errors at
            // once.
            return Observable.error(new RuntimeException());
        }

        return Observable.create(emitter -> {
            AtomicBoolean cancelled = new AtomicBoolean(false);
            // Runs on disposal: both flags make the listener abort, and a cancel value is emitted
            // to the emitter.
            emitter.setCancellable(() -> {
                cancelled.set(true);
                cancelFlag = true;
                emitter.onNext(PROGRESS_CANCEL);
                Timber.d("uploader set cancel");
            });

            com.google.api.services.drive.model.File fileMetadata = new com.google.api.services.drive.model.File();
            fileMetadata.setName(progressingDVRFile.getFileName());
            File filePath = new File(progressingDVRFile.getFilePath());

            FileContent mediaContent = new FileContent("video/*", filePath);

            Drive.Files.Create create = service.files().create(fileMetadata, mediaContent);

            // chunk size must be multiple integral of 256 KiB
            MediaHttpUploader uploader = create.getMediaHttpUploader();

            // Aims at roughly 20,000 chunks, rounded to whole 256 KiB units. A 104,857,600-byte
            // file gives about 0.02 units, rounded to 0, so 256 KiB is used; a 10,485,760,000-byte
            // file gives 2 units, so 512 KiB.
            int unitLength = Math.round(progressingDVRFile.getFileSize() / 20_000f / (256 * 1024));
            int chunkSize = (unitLength == 0) ? (256 * 1024)
                    : (256 * 1024 * unitLength);

            // Direct upload off makes the uploader send the file in chunks, and the listener is
            // called as chunks complete.
            uploader.setDirectUploadEnabled(false);
            uploader.setChunkSize(chunkSize);
            uploader.setProgressListener(uploader1 -> {
                if (uploader1 == null) {
                    return;
                }

                // 上傳取消時 cancelFlag = true
                if (cancelFlag || cancelled.get()) {
                    // Throwing from the listener makes execute throw, which ends the created
                    // Observable with this exception.
                    throw new UploadTernimalException();
                }

                switch (uploader1.getUploadState()) {
                    case INITIATION_STARTED:
                    case INITIATION_COMPLETE:
                        emitter.onNext(0);
                        break;

                    case MEDIA_IN_PROGRESS:
                        // The uploader's progress fraction becomes a whole percentage, e.g. 0.456
                        // becomes 46.
                        emitter.onNext((int) Math.round(uploader1.getProgress() * 100));
                        break;

                    case MEDIA_COMPLETE:
                        emitter.onNext(100);
                        break;

                    default:break;
                }
            });

            // The flag is reset just before the blocking execute on the io thread, so a cancel
            // from here on comes through the flag or the cancellable.
            cancelFlag = false;
            create.execute();
        });
    }

    private void loadVideos(Mode mode){
        if(connector == null) return;
        if(mode.fromLocal) return;
        // Only one listing runs per mode at a time. The disposable is stored on the enum constant,
        // so the guard also holds across instances.
        if(mode.modeProgressDisposable != null && !mode.modeProgressDisposable.isDisposed()) return;

        mode.modeProgressDisposable= connector.getChannel().subscribeOn(Schedulers.io())
                .flatMapSingle(channelSftp -> connector.listFile(channelSftp, mode.folder))
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .doOnError(this::onSftpError)
                .doOnNext(result -> {
                    for(ChannelSftp.LsEntry entry : result){
                        // Only .ts files that are not hidden dotfiles become items.
                        if(!entry.getFilename().startsWith(".") && entry.getFilename().endsWith(".ts")){
                            onSftpEntryGet(mode, entry);
                        }
                    }

                    onDataChange();
                })
                .delaySubscription(300, TimeUnit.MILLISECONDS)
                .subscribe(result -> {}, error -> {});
    }

    private void onSftpEntryGet(Mode mode, ChannelSftp.LsEntry entry){
        DVRFile file = DVRFile.fromSFTPEntry(mode.folder, entry);
        // Clips already in data keep their current state, such as lock and new flags.
        if(data.contains(file)) return;

        if(mode == Mode.LOCK)
            file.setLock(true);

        // A clip counts as new until onItemSelect records its name in tables.read.
        file.setNew(!tables.read.contains(file.getFileName()));
        File thumbnailFolder = getDownloadFolder();
        if(thumbnailFolder != null) {
            // The thumbnail path points into the download folder, where prepareThumbnails saves
            // the files.
            file.setThumbnailFilePath(FileStorageUtil.join(thumbnailFolder, file.getThumbnailName()));
        }
        data.add(file);
    }

    private File getDownloadFolder(){
        // Uses the public Movies directory when external storage is writable, otherwise the app's
        // internal files directory.
        return  FileStorageUtil.isExternalStorageWritable() ? FileStorageUtil.getPublicStorageDir(KGApplication.getAppContext(), Environment.DIRECTORY_MOVIES)
                : KGApplication.getAppContext().getFilesDir();
    }

    private File getTempFile(){
        // Lives in the download folder, so syncLocalData skips it by name.
        return new File(getDownloadFolder(), TEMP_DOWNLOAD_FILE);
    }

    private File getThumbnailFolder(){
        return getDownloadFolder();
    }

    public DVRItemAdapter getAdapter() {
        return adapter;
    }

    DVRFile getDataByIndex(int index) {
        // Indexes the adapter's current, filtered and sorted list, not data.
        return adapter.data.get(index);
    }

    KGMeter getMeter() {
        return meter;
    }

    void openWifi() {
        if(meter == null) return;
        // Writes two WIFI_OPEN commands to the meter, argument 0 and then 1; does nothing once
        // onCleared has nulled meter.
        meter.writeSubject().onNext(KGCmdTable.WIFI_OPEN.asWrite(0));
        meter.writeSubject().onNext(KGCmdTable.WIFI_OPEN.asWrite(1));
    }

    /**
     * Each constant pairs a remote folder, the filter onDataChange applies to data, and whether
     * the tab reads the local folder instead of SFTP.
     */
    enum Mode{
        NORMAL("/dvr/record/", dvrFile -> {
            if(tables == null) return true;
            // NORMAL hides saved clips and any remote clip whose name is in tables.downloaded, so
            // a clip shows in one tab or the other. With no table, everything passes.
            return !(dvrFile.isDownload() || tables.downloaded.contains(dvrFile.getFileName()));
        }, false),

        LOCK("/dvr/lock/", dvrFile -> dvrFile.isLock(), false),

        DOWNLOAD("DVR/", DVRFile::isDownload, true),

        THUMBNAIL("/dvr/thumbnail/", dvrFile -> true, false),

        DOWNLOAD_THUMBNAIL("/DVR/thumbnail/", dvrFile -> true, true);


        final String folder;

        final Predicate<DVRFile> filter;

        boolean fromLocal;

        /**
         * Held per constant, so it lives as long as the enum rather than one view model; onCleared
         * disposes all of them.
         */
        private Disposable modeProgressDisposable;

        Mode(String folder, Predicate<DVRFile> filter, boolean fromLocal){
            this.folder = folder;
            this.filter = filter;
            this.fromLocal = fromLocal;
        }
    }

    /**
     * Raised by the upload progress listener after a cancel; the upload error handler recognises
     * it and shows no HUD message.
     */
    class UploadTernimalException extends RuntimeException{}
}
