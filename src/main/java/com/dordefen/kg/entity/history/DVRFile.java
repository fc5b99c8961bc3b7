/*
 * Builds a clip record from one of two sources, a local file or an SFTP listing entry: both
 * factories fill name, path and size, and only the local one reads the duration from the file and
 * sets download. Because equality is decided by name and download, a downloaded copy and the
 * listed original of the same clip stay distinct. Lock, new, playing and thumbnail path are plain
 * flags a caller sets afterwards. clone copies every field at once.
 */
package com.dordefen.kg.entity.history;

import android.media.MediaMetadataRetriever;

import com.jcraft.jsch.ChannelSftp;

import java.io.File;

/**
 * A DVR clip (.ts), on the meter (an SFTP entry) or downloaded to the phone; equal by file name and
 * place, so that a clip's copy on the phone stands beside the meter's one.
 */
public class DVRFile implements Cloneable {
    /**
     * Only local files ending in this suffix become clips; SFTP entries are not filtered by it.
     */
    private static final String EXTENSION = ".ts";

    private String fileName;
    private String filePath;
    private long fileSize;
    private long fileDuring;
    private boolean lock;
    private boolean download;
    private boolean isNew;
    private boolean playing;
    private String thumbnailFilePath = "";

    public static DVRFile fromLocalFile(File file) {
        // Directories, missing files and other extensions all give null, so callers must check the
        // result.
        if (!file.isFile() || !file.getName().endsWith(EXTENSION)) {
            return null;
        }
        DVRFile dvrFile = new DVRFile();
        dvrFile.fileName = file.getName();
        dvrFile.filePath = file.getPath();
        dvrFile.fileSize = file.length();
        dvrFile.download = true;
        // Duration metadata is in milliseconds and is cut to whole seconds, so "65432" gives 65; a
        // missing key gives 0.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            dvrFile.fileDuring = duration == null ? 0 : Long.parseLong(duration) / 1000;
        } catch (RuntimeException e) {
            dvrFile.fileDuring = 0;
        } finally {
            try {
                // Release runs even after a failure, and any error it raises is ignored so that it
                // cannot lose the record already built.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return dvrFile;
    }

    public static DVRFile fromSFTPEntry(String folder, ChannelSftp.LsEntry entry) {
        // A listed clip keeps download false and duration 0, since nothing here opens the remote
        // file.
        DVRFile dvrFile = new DVRFile();
        dvrFile.fileName = entry.getFilename();
        // Plain concatenation, so folder must end with a separator: "/dvr/" and "a.ts" give
        // "/dvr/a.ts", but "/dvr" would give "/dvra.ts".
        dvrFile.filePath = folder + entry.getFilename();
        dvrFile.fileSize = entry.getAttrs().getSize();
        return dvrFile;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public boolean isDownload() {
        return download;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /** The local name of the clip's thumbnail: the clip's name without its extension. */
    public String getThumbnailName() {
        // Only the last dot counts: "clip.ts" gives "clip", "a.b.ts" gives "a.b", and a name
        // without a dot comes back whole.
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }

    public String getThumbnailFilePath() {
        return thumbnailFilePath;
    }

    public void setThumbnailFilePath(String thumbnailFilePath) {
        this.thumbnailFilePath = thumbnailFilePath;
    }

    /** Seconds; 0 when unknown. */
    public long getFileDuring() {
        return fileDuring;
    }

    public long getFileSize() {
        return fileSize;
    }

    @Override
    public Object clone() {
        try {
            // A field-by-field copy; because every field is a primitive or a String, changing
            // flags on the copy leaves the original as it was.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot be reached, since the class implements Cloneable, so the checked exception is
            // turned into an error.
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Only the name and the download flag count: a listed clip and its downloaded copy differ,
        // while path, size, lock and the other flags are ignored.
        return o instanceof DVRFile && fileName.equals(((DVRFile) o).fileName) && download == ((DVRFile) o).download;
    }

    @Override
    public int hashCode() {
        // Hashes the name alone, which agrees with equals because equal clips share a name; a
        // listed clip and its downloaded copy simply land in the same bucket.
        return fileName.hashCode();
    }
}
