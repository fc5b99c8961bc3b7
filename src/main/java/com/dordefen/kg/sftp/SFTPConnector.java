/*
 * Wraps JSch SFTP access in RxJava streams. connect builds a lazy Observable that, once subscribed
 * on the io scheduler, opens a session, then an sftp channel, and emits that channel; getChannel
 * hands this stream out, and disposing a subscription disconnects both the channel and its
 * session. A BehaviorSubject tracks connection state: it starts at CONNECT_READY, moves to
 * CONNECTING once a channel is emitted, and moves to CONNECT_ERROR on failures; close completes it
 * and clears both fields. The listing, download and upload methods take a channel from that stream
 * and report ChannelNotReadyException if it is no longer connected.
 */
package com.dordefen.kg.sftp;

import android.text.TextUtils;

import com.dordefen.kg.entity.history.SFTPAccount;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;
import com.jcraft.jsch.SftpProgressMonitor;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;

import timber.log.Timber;

public class SFTPConnector {

    /**
     * Socket timeout in milliseconds for the session; CONNECTION_TIMEOUT below bounds the channel
     * connect.
     */
    private static final int SESSION_TIMEOUT = 5000;
    private static final int CONNECTION_TIMEOUT = 90000;
    /**
     * Bytes read per loop in both download paths: 256 * 1024 = 262144.
     */
    private static final int DOWNLOAD_BUFFER = 256 * 1024;


    public static final String ADDRESS_SETTING = "kg.sftp";
    /**
     * Markers mixed into download's byte counts. START is 0, but real counts are at least 1
     * because only reads above zero are added, and the other two are negative, so none collide
     * with a count.
     */
    public static final long PROGRESS_START = 0;
    public static final long PROGRESS_CANCEL = -2;
    public static final long PROGRESS_FINISH = -1;

    //目前開啟的session數量，用於log
    private int count = 0;


    public enum ConnectState {
        CONNECTING,
        CONNECT_READY,
        CONNECT_ERROR,
    }

    /**
     * Stays null until connect is called and again after close.
     */
    private Observable<ChannelSftp> rxChannel;
    /**
     * 連線狀態
     * onComplete 會關閉state
     */
    private BehaviorSubject<ConnectState> state;


    public SFTPConnector() {
        Timber.d("sftp connector create");
        state = BehaviorSubject.createDefault(ConnectState.CONNECT_READY);
    }

    /**
     * Nothing runs here until someone subscribes, and each subscription opens its own session and
     * channel.
     */
    public void connect(final SFTPAccount account) {
        rxChannel = getRxSession(account)
                .flatMapObservable(this::getRxChannel)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .doOnError(po -> {
                    // This exception only reports a dropped channel, so it is logged without
                    // moving the state to CONNECT_ERROR.
                    if (po instanceof ChannelNotReadyException) {
                        Timber.w("on sftp error ChannelNotReadyException");
                    } else {
                        state.onNext(ConnectState.CONNECT_ERROR);
                        if (po instanceof JSchException) {
                            Timber.e("on sftp error JSchException %s", po.getMessage());
                        } else {
                            Timber.e(po, "on sftp error");
                        }
                    }
                });

    }

    public void close() {
        Timber.d("sftp connector close");
        if (state != null) {
            state.onComplete();
            state = null;
        }
        rxChannel = null;
    }

    private Single<Session> getRxSession(final SFTPAccount account) {
        // Single.create routes any exception thrown in this block, such as a failed connect, to
        // onError, so the stream from connect reports it.
        return Single.create(po -> {
            // The setting kg.sftp ("host:port") points the connection elsewhere than the meter's
            // address, e.g. at a stand-in on this machine.
            String target = System.getProperty(ADDRESS_SETTING, "");
            // With the default empty value, colon is -1 and the account's host on port 22 is used.
            // For "host:2222" the split gives "host" and port 2222; lastIndexOf keeps any earlier
            // colons in the host part. A port that does not parse throws NumberFormatException
            // into the error path.
            int colon = target.lastIndexOf(':');
            Session mSession = colon < 0 ? new JSch().getSession(account.getUserName(), account.getHostName(), 22)
                    : new JSch().getSession(account.getUserName(), target.substring(0, colon), Integer.parseInt(target.substring(colon + 1)));
            mSession.setPassword(account.getPassword());
            Properties config = new Properties();
            config.put("StrictHostKeyChecking", "no");
            mSession.setConfig(config);
            mSession.setConfig(account.getUserName(), account.getPassword());
            mSession.setTimeout(SESSION_TIMEOUT);
            mSession.connect();
            Timber.v("SFTP Session connected with %s, %d", account.getUserName(), ++count);
            // count only feeds the log line above and the matching decrement in getRxChannel.
            po.onSuccess(mSession);
        });
    }

    private Observable<ChannelSftp> getRxChannel(final Session session) {
        // The stream emits one channel and never completes, so the channel stays open until the
        // subscriber disposes.
        return Observable.create(po -> {
            //創立到SFTP server的channel
            ChannelSftp mChannel = ((ChannelSftp) session.openChannel("sftp"));
            // Registered before the up to 90 s connect, so disposing during the connect also tears
            // down the channel and session.
            po.setCancellable(() -> {
                mChannel.disconnect();
                session.disconnect();
                Timber.v("rx session close, %d", --count);
            });
            try {
                mChannel.connect(CONNECTION_TIMEOUT);
                po.onNext(mChannel);
                // Read into a local once, because close can set the field to null between the
                // check and the call.
                BehaviorSubject<ConnectState> mState = state;
                if (mState != null) {
                    // Despite its name, CONNECTING is set only after the channel is connected and
                    // emitted.
                    mState.onNext(ConnectState.CONNECTING);
                }
            } catch (JSchException e) {
                Timber.w("connect channel error %s", e.getMessage());
                // The session was opened for this channel alone, so it is dropped before the error
                // is rethrown and sent to onError.
                if (session.isConnected()) {
                    session.disconnect();
                }
                throw e;
            }
        });
    }

    public Observable<ChannelSftp> getChannel() {
        return rxChannel;
    }

    /**
     * Returns null after close.
     */
    public synchronized Observable<ConnectState> getStateObservable() {
        return state;
    }

    /**
     * The listing runs on the calling thread when this method is called, not when the Single is
     * subscribed.
     */
    public Single<Vector<ChannelSftp.LsEntry>> listFile(ChannelSftp mChannel, final String remotePath) {
        if (!mChannel.isConnected()) {
            return Single.error(new ChannelNotReadyException());
        }
        Vector<ChannelSftp.LsEntry> files = new Vector<>();
        try {
            @SuppressWarnings("unchecked")
            Vector<ChannelSftp.LsEntry> ls = mChannel.ls(remotePath);
            for (ChannelSftp.LsEntry entry : ls) {
                String name = entry.getFilename();
                // Drops empty names and names starting with ".", which removes "." and ".." as
                // well as hidden files; the others keep the order ls gave.
                if (!TextUtils.isEmpty(name) && !name.isEmpty() && !name.startsWith(".")) {
                    files.add(entry);
                }
            }
        } catch (SftpException e) {
            return Single.error(e);
        }
        return Single.just(files);
    }

    /**
     * Signals that a channel passed in is no longer connected; connect's error handler logs it
     * without changing state.
     */
    private class ChannelNotReadyException extends RuntimeException {

    }

    /**
     * Emits PROGRESS_START, then the running byte total after each read, then PROGRESS_FINISH, and
     * completes. If every read fills the buffer, a 600 KiB file gives 262144, 524288, 614400, then
     * -1.
     */
    public Observable<Long> download(ChannelSftp mChannel, String source, File destination) throws ChannelNotReadyException {
        return Observable.create(po -> {
            // Thrown from inside the create block, so it arrives as onError rather than escaping
            // the call.
            if (!mChannel.isConnected()) {
                throw new ChannelNotReadyException();
            }
            Timber.d("try to download %s to %s", source, destination.getAbsolutePath());
            try (BufferedInputStream mBufferedInputStream = new BufferedInputStream(mChannel.get(source));
                 FileOutputStream mFileOutputStream = new FileOutputStream(destination)) {
                long progressCount = 0;
                po.onNext(PROGRESS_START);
                po.setCancellable(() -> {
                    Timber.d("Observable download progress set cancel");
                    po.onNext(PROGRESS_CANCEL);
                    po.onComplete();
                });
                byte[] dataBuffer = new byte[DOWNLOAD_BUFFER];
                int dataLength;
                // read returns -1 at end of stream, which ends the loop; checking isDisposed first
                // stops the copy once the subscriber disposes.
                while (!po.isDisposed() && (dataLength = mBufferedInputStream.read(dataBuffer)) > 0) {
                    mFileOutputStream.write(dataBuffer, 0, dataLength);
                    progressCount += dataLength;
                    po.onNext(progressCount);
                }
                Timber.d("close stream");
                mBufferedInputStream.close();
                mFileOutputStream.close();
                po.onNext(PROGRESS_FINISH);
                po.onComplete();
            } catch (IOException ioe) {
                Timber.w(ioe, "get io exception when download %s [%s]", source, ioe.getMessage());
                // tryOnError avoids raising the error after the subscriber has already disposed.
                po.tryOnError(ioe);
            } catch (Exception e) {
                Timber.e(e, "get exception when download %s", source);
                BehaviorSubject<ConnectState> mState = state;
                if (mState != null) {
                    mState.onNext(ConnectState.CONNECT_ERROR);
                }
                po.tryOnError(e);
            }
        });
    }


    /**
     * Runs at call time on the calling thread and returns the entries that were copied. The remote
     * path is sourcePath + name, so sourcePath must end with a separator. mToFileName, when given,
     * renames the local copy. The first failure aborts the remaining entries and returns an error,
     * and files already written stay on disk.
     */
    public Single<Vector<ChannelSftp.LsEntry>> downloadAll(ChannelSftp mChannel, String sourcePath, File destinationPath, Predicate<ChannelSftp.LsEntry> mPredicate, Function<String, String> mToFileName) {
        if (!mChannel.isConnected()) {
            return Single.error(new ChannelNotReadyException());
        }
        Vector<ChannelSftp.LsEntry> downloadFiles = new Vector<>();
        try {
            destinationPath.exists();
            // Creates the destination folder and any missing parents before files are written into
            // it.
            destinationPath.mkdirs();
            @SuppressWarnings("unchecked")
            Vector<ChannelSftp.LsEntry> ls = mChannel.ls(sourcePath);
            for (ChannelSftp.LsEntry entry : ls) {
                String name = entry.getFilename();
                if (!TextUtils.isEmpty(name) && !name.isEmpty() && !name.startsWith(".") && (mPredicate == null || mPredicate.test(entry))) {
                    String fileName = mToFileName == null ? name : mToFileName.apply(name);
                    File downloadFile = new File(destinationPath, fileName);
                    // Local copies are removed when the process exits, so they do not outlive the
                    // app run.
                    downloadFile.deleteOnExit();
                    try (InputStream mInputStream = mChannel.get(sourcePath + name);
                         FileOutputStream mFileOutputStream = new FileOutputStream(downloadFile)) {
                        byte[] dataBuffer = new byte[DOWNLOAD_BUFFER];
                        int data;
                        while ((data = mInputStream.read(dataBuffer)) > 0) {
                            mFileOutputStream.write(dataBuffer, 0, data);
                        }
                        mInputStream.close();
                        mFileOutputStream.close();
                    }
                    downloadFiles.add(entry);
                }
            }
        } catch (Exception e) {
            return Single.error(e);
        }
        return Single.just(downloadFiles);
    }

    /**
     * A null or empty toFileName keeps the local file's name. The file is opened right away, so a
     * missing file throws here at call time; the stream is closed after the upload completes or
     * fails.
     */
    public Observable<Long> upload(ChannelSftp mChannel, String sourcePath, File file, String toFileName) throws ChannelNotReadyException, FileNotFoundException {
        String fullFileName = file.getName();
        String targetFileName;
        if (TextUtils.isEmpty(toFileName)) {
            targetFileName = fullFileName;
        } else {
            targetFileName = toFileName;
        }
        Timber.v("upload file from %s to %s", file.getAbsolutePath(), sourcePath + "" + targetFileName);
        FileInputStream mFileInputStream = new FileInputStream(file);
        return upload(mChannel, sourcePath, targetFileName, mFileInputStream).doAfterTerminate(mFileInputStream::close);
    }

    /**
     * Same as the four-argument form, with the remote name taken from the file.
     */
    public Observable<Long> upload(ChannelSftp mChannel, String remotePath, File file) throws ChannelNotReadyException, FileNotFoundException {
        return upload(mChannel, remotePath, file, null);
    }

    /**
     * The target is remotePath + subDestinationFileName, so remotePath must end with a separator.
     * put blocks until the transfer ends, emitting whatever JSch passes to count, not a total kept
     * here; errors from put reach onError through create.
     */
    public Observable<Long> upload(ChannelSftp mChannel, String remotePath, String subDestinationFileName, InputStream mFileInputStream) throws ChannelNotReadyException {
        return Observable.create(po -> {
            if (!mChannel.isConnected()) {
                po.onError(new ChannelNotReadyException());
                return;
            }
            mChannel.put(mFileInputStream, remotePath + "" + subDestinationFileName, new SftpProgressMonitor() {
                @Override
                public void init(int op, String src, String dest, long max) {

                }

                @Override
                public boolean count(long count) {
                    po.onNext(count);
                    // Returning true tells JSch to keep transferring.
                    return true;
                }

                @Override
                public void end() {
                    // The stream completes when JSch reports the transfer finished.
                    po.onComplete();
                }
            });
        });
    }

}
