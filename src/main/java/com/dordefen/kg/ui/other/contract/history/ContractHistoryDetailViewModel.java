package com.dordefen.kg.ui.other.contract.history;

import com.dordefen.kg.ui.base.BaseViewModel;

/** The view model of a contract bill's detail page (the variable of its binding). */
public class ContractHistoryDetailViewModel extends BaseViewModel {
}
