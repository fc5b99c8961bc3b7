package com.dordefen.kg.ui.other.dvr;

import com.dordefen.kg.entity.history.DVRFile;

/** A choice on a DVR clip, from the tab it was made in. */
public class ItemOptionEvent {
    static final ItemOptionEvent CANCEL_EVENT = new ItemOptionEvent(null, null, OptionAction.UPLOAD_CANCEL);
    static final ItemOptionEvent UPLOAD_START = new ItemOptionEvent(null, null, OptionAction.UPLOAD_START);

    final DVRViewModel.Mode mode;
    final DVRFile file;
    final OptionAction action;

    ItemOptionEvent(DVRViewModel.Mode mode, DVRFile file, OptionAction action) {
        this.mode = mode;
        this.file = file;
        this.action = action;
    }
}
