/*
 * Dagger component at screen scope that performs members injection into activities and fragments,
 * drawing on the view-model, view-model-factory and repository modules. It depends on
 * AppComponent, so those modules can receive only the objects AppComponent exposes, such as the
 * API interface, database, Gson and shared preferences. Each inject method fills the @Inject
 * members of one declared type. Dagger generates this code at compile time, so a screen needs a
 * matching method here before its injection can work. The component also extends IComponent.
 */
package com.android.MischiefMaker.di.component

import com.android.MischiefMaker.base.base_components.BaseActivity
import com.android.MischiefMaker.di.instance_factory.IComponent
import com.android.MischiefMaker.di.module.RepositoryModule
import com.android.MischiefMaker.di.module.ViewModelFactoryModule
import com.android.MischiefMaker.di.module.ViewModelModule
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.ui.auth.AuthenticationActivity
import com.android.MischiefMaker.ui.auth.CompleteProfile
import com.android.MischiefMaker.ui.auth.views.ForgotPassword
import com.android.MischiefMaker.ui.auth.views.Login
import com.android.MischiefMaker.ui.auth.views.SignUp
import com.android.MischiefMaker.ui.home.HomeActivity
import com.android.MischiefMaker.ui.home.views.AvailableEventsFragment
import com.android.MischiefMaker.ui.home.views.CompletedEventsFragment
import com.android.MischiefMaker.ui.home.views.CustomersFragment
import com.android.MischiefMaker.ui.home.views.EOTL
import com.android.MischiefMaker.ui.home.views.EditProfileFragment
import com.android.MischiefMaker.ui.home.views.EventDetailsFragment
import com.android.MischiefMaker.ui.home.views.ExpiredEventsFragment
import com.android.MischiefMaker.ui.home.views.GPSSettings
import com.android.MischiefMaker.ui.home.views.InfoDialogFragment
import com.android.MischiefMaker.ui.home.views.InvoiceFragment
import com.android.MischiefMaker.ui.home.views.KeyCodePopup
import com.android.MischiefMaker.ui.home.views.LeaderBoardFragment
import com.android.MischiefMaker.ui.home.views.LocationFragment
import com.android.MischiefMaker.ui.home.views.MultiUserForgotPasswordd
import com.android.MischiefMaker.ui.home.views.MultiUserLogin
import com.android.MischiefMaker.ui.home.views.MultiUserSignUp
import com.android.MischiefMaker.ui.home.views.MyEventsFragment
import com.android.MischiefMaker.ui.home.views.NotificationsFragment
import com.android.MischiefMaker.ui.home.views.PDFViewer
import com.android.MischiefMaker.ui.home.views.PokerResultFragment
import com.android.MischiefMaker.ui.home.views.ProfileFragment
import com.android.MischiefMaker.ui.home.views.PurchaseTicketFragment
import com.android.MischiefMaker.ui.home.views.ScanQRBlack
import com.android.MischiefMaker.ui.home.views.ScanQRKeyCode
import com.android.MischiefMaker.ui.home.views.ScanQRRed
import com.android.MischiefMaker.ui.home.views.ScanQRSuccess
import com.android.MischiefMaker.ui.home.views.ScanQRWildCard
import com.android.MischiefMaker.ui.home.views.SelectedCardWithAnimation
import com.android.MischiefMaker.ui.home.views.SelectedCardWithAnimationEOTL
import com.android.MischiefMaker.ui.home.views.SelectedCardWithAnimationWildcard
import com.android.MischiefMaker.ui.home.views.ShareFragment
import com.android.MischiefMaker.ui.home.views.SubEventAvailable
import com.android.MischiefMaker.ui.home.views.SubEventCompleted
import com.android.MischiefMaker.ui.home.views.SubEventExpired
import com.android.MischiefMaker.ui.home.views.SubEventsFragment
import com.android.MischiefMaker.ui.home.views.SwitchUser
import com.android.MischiefMaker.ui.home.views.UpdatePassword
import com.android.MischiefMaker.ui.home.views.ViewPokerCard
import com.android.MischiefMaker.ui.home.views.ViewPokerCardHistory
import com.android.MischiefMaker.ui.home.views.ViewPokerCardResult
import com.android.MischiefMaker.ui.home.views.WebViewFragment
import com.android.MischiefMaker.ui.splash.Splash

import dagger.Component

/**
 * Bindings annotated with ScreenScope are shared within one instance of this component and
 * recreated with each new instance. The scope must differ from ApplicationScope, because Dagger
 * rejects a scoped component that depends on a component with the same scope.
 */
@ScreenScope
@Component(modules = [(ViewModelModule::class),(ViewModelFactoryModule::class),(RepositoryModule::class)],dependencies = [AppComponent::class])
interface ScreenComponent : IComponent {
    fun inject(baseActivity: BaseActivity)
    fun inject(activity: AuthenticationActivity)
    fun inject(completeProfile: CompleteProfile)
    fun inject(forgotPassword: ForgotPassword)
    fun inject(login: Login)
    fun inject(signUp: SignUp)
    fun inject(homeActivity: HomeActivity)
    /**
     * Screen overloads follow. The overload is chosen from the argument's static type at the call
     * site, so calling inject(this) inside a fragment picks that fragment's own method.
     */
    fun inject(availableEventsFragment: AvailableEventsFragment)
    fun inject(completedEventsFragment: CompletedEventsFragment)
    fun inject(customersFragment: CustomersFragment)
    fun inject(eotl: EOTL)
    fun inject(editProfileFragment: EditProfileFragment)
    fun inject(viewPokerCardHistory: ViewPokerCardHistory)
    fun inject(webViewFragment: WebViewFragment)
    fun inject(eventDetailsFragment: EventDetailsFragment)
    fun inject(expiredEventsFragment: ExpiredEventsFragment)
    fun inject(gpsSettings: GPSSettings)
    fun inject(infoDialogFragment: InfoDialogFragment)
    fun inject(invoiceFragment: InvoiceFragment)
    fun inject(keyCodePopup: KeyCodePopup)
    fun inject(locationFragment: LocationFragment)
    /**
     * MultiUserLogin, MultiUserSignUp and MultiUserForgotPasswordd are distinct types from Login,
     * SignUp and ForgotPassword above, so each is injected through its own overload.
     */
    fun inject(multiUserForgotPasswordd: MultiUserForgotPasswordd)
    fun inject(multiUserLogin: MultiUserLogin)
    fun inject(multiUserSignUp: MultiUserSignUp)
    fun inject(myEventsFragment: MyEventsFragment)
    fun inject(notificationsFragment: NotificationsFragment)
    fun inject(profileFragment: ProfileFragment)
    fun inject(purchaseTicketFragment: PurchaseTicketFragment)
    fun inject(scanQRBlack: ScanQRBlack)
    fun inject(scanQRKeyCode: ScanQRKeyCode)
    fun inject(scanQRRed: ScanQRRed)
    fun inject(qrSuccess: ScanQRSuccess)
    fun inject(scanQRWildCard: ScanQRWildCard)
    fun inject(selectedCardWithAnimation: SelectedCardWithAnimation)
    fun inject(selectedCardWithAnimationEOTL: SelectedCardWithAnimationEOTL)
    fun inject(selectedCardWithAnimationWildcard: SelectedCardWithAnimationWildcard)
    fun inject(shareFragment: ShareFragment)
    fun inject(subEventAvailable: SubEventAvailable)
    fun inject(subEventCompleted: SubEventCompleted)
    fun inject(subEventExpired: SubEventExpired)
    fun inject(subEventsFragment: SubEventsFragment)
    fun inject(switchUser: SwitchUser)
    fun inject(updatePassword: UpdatePassword)
    fun inject(viewPokerCard: ViewPokerCard)
    fun inject(viewPokerCardResult: ViewPokerCardResult)
    fun inject(pokerResultFragment: PokerResultFragment)
    fun inject(leaderBoardFragment: LeaderBoardFragment)
    fun inject(splash: Splash)
    fun inject(pdfViewer: PDFViewer)
}
