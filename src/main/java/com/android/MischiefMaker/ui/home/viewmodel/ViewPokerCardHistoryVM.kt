/*
 * Screen-scoped ViewModel with no state or methods of its own; all behaviour comes from
 * BaseViewModel.
 */
package com.android.MischiefMaker.ui.home.viewmodel

import com.android.MischiefMaker.base.base_components.BaseViewModel
import com.android.MischiefMaker.di.scope.ScreenScope
import javax.inject.Inject

@ScreenScope
class ViewPokerCardHistoryVM @Inject constructor() : BaseViewModel() {}
