package com.dordefen.kg.ui.other.emu

import com.dordefen.kg.ui.base.BaseViewModel

/** The KG EMU store page keeps its state in EmuStoreActivity; this model only carries the base status. */
class EmuStoreViewModel : BaseViewModel()
