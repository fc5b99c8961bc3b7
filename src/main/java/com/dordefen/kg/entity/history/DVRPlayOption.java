/*
 * Carries one DVR clip between screens as a Serializable value. The file name and the clip and
 * thumbnail URIs are fixed at construction. The player's flags and positions can change and start
 * at false or 0. The flag setters return this so they can be chained, while the duration, window
 * and position setters return nothing and each needs its own call.
 */
package com.dordefen.kg.entity.history;

import android.net.Uri;

import java.io.Serializable;

/** What the DVR player plays (a clip, its thumbnail) and where it stands; passed to the full screen. */
public class DVRPlayOption implements Serializable {
    private final String fileName;
    /**
     * android.net.Uri is Parcelable rather than Serializable, so both URIs are kept as strings.
     */
    private final String uriString;
    private final String thumbnailUriString;
    private boolean playWhenReady;
    private boolean allowChangePosition;
    private boolean complete;
    private boolean fullscreen;
    private long during;
    private int currentWindow;
    private long playbackPosition;
    private long streamingPosition;

    public DVRPlayOption(String name, String uri, String thumbUri) {
        this.fileName = name;
        this.uriString = uri;
        this.thumbnailUriString = thumbUri;
    }

    /**
     * Converts both Uri arguments with toString, so a null uri or thumbUri throws a
     * NullPointerException here.
     */
    public DVRPlayOption(String name, Uri uri, Uri thumbUri) {
        this(name, uri.toString(), thumbUri.toString());
    }

    public String getFileName() {
        return fileName;
    }

    public String getUriString() {
        return uriString;
    }

    /**
     * Parses the stored string on every call, so each call returns a new Uri.
     */
    public Uri getUri() {
        return Uri.parse(uriString);
    }

    public String getThumbanilUriString() {
        return thumbnailUriString;
    }

    public DVRPlayOption setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        return this;
    }

    public boolean isPlayWhenReady() {
        return playWhenReady;
    }

    public DVRPlayOption setAllowChangePosition(boolean allowChangePosition) {
        this.allowChangePosition = allowChangePosition;
        return this;
    }

    public boolean isAllowChangePosition() {
        return allowChangePosition;
    }

    public DVRPlayOption setComplete(boolean complete) {
        this.complete = complete;
        return this;
    }

    public boolean isComplete() {
        return complete;
    }

    public DVRPlayOption setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        return this;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /** Seconds. */
    public void setDuring(long during) {
        this.during = during;
    }

    public long getDuring() {
        return during;
    }

    public int getCurrentWindow() {
        return currentWindow;
    }

    /**
     * The window and the positions are stored as given, with no range check, so a negative value
     * is kept.
     */
    public void setCurrentWindow(int currentWindow) {
        this.currentWindow = currentWindow;
    }

    public long getPlaybackPosition() {
        return playbackPosition;
    }

    public void setPlaybackPosition(long playbackPosition) {
        this.playbackPosition = playbackPosition;
    }

    public long getStreamingPosition() {
        return streamingPosition;
    }

    public void setStreamingPosition(long streamingPosition) {
        this.streamingPosition = streamingPosition;
    }
}
