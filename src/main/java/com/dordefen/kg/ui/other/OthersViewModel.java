package com.dordefen.kg.ui.other;

import com.dordefen.kg.ui.base.BaseViewModel;

/** The others tab's view model; the tab keeps no state of its own. */
public class OthersViewModel extends BaseViewModel {
}
