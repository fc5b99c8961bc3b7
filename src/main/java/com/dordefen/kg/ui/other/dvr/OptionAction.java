package com.dordefen.kg.ui.other.dvr;

/** What the user chose for a DVR clip, and the upload's later steps. */
public enum OptionAction {
    DOWNLOAD_START,
    UPLOAD_CLICK,
    UPLOAD_START,
    UPLOAD_CANCEL,
    DELETE,
    LOCK,
    UNLOCK
}
