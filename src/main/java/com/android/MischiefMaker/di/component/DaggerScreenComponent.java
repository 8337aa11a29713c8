/*
 * Builds and holds the object graph for the app's screens. It takes an AppComponent and links
 * providers from the app-level objects (API client, Gson, connectivity manager, shared
 * preferences, database, context) through data sources and repositories to view models and their
 * factories. It then fills the fields of screen classes when their inject overload is called. All
 * linking happens once in initialize, which runs from the private constructor that only
 * Builder.build reaches, so a component must be built with a non-null AppComponent before any
 * inject call. Providers wrapped by Dagger's DoubleCheck give one shared instance per component,
 * while the others make a new object on each get().
 */
package com.android.MischiefMaker.di.component;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.lifecycle.ViewModel;

import com.android.MischiefMaker.base.base_components.BaseActivity;
import com.android.MischiefMaker.base.base_components.BaseActivity_MembersInjector;
import com.android.MischiefMaker.datasource.localdatasource.UserLocalDataSource;
import com.android.MischiefMaker.datasource.localdatasource.UserLocalDataSource_Factory;
import com.android.MischiefMaker.datasource.remotedatasource.AdvertismentRemoteDataSourceImpl;
import com.android.MischiefMaker.datasource.remotedatasource.AdvertismentRemoteDataSourceImpl_Factory;
import com.android.MischiefMaker.datasource.remotedatasource.EventNetworkDataSourceImpl;
import com.android.MischiefMaker.datasource.remotedatasource.EventNetworkDataSourceImpl_Factory;
import com.android.MischiefMaker.datasource.remotedatasource.UserNetworkDataSource;
import com.android.MischiefMaker.datasource.remotedatasource.UserNetworkDataSourceImpl;
import com.android.MischiefMaker.datasource.remotedatasource.UserNetworkDataSourceImpl_Factory;
import com.android.MischiefMaker.datasource.repository.AdvertismentRepository;
import com.android.MischiefMaker.datasource.repository.AdvertismentRepositoryImpl;
import com.android.MischiefMaker.datasource.repository.AdvertismentRepositoryImpl_Factory;
import com.android.MischiefMaker.datasource.repository.EventsRepositoryImpl;
import com.android.MischiefMaker.datasource.repository.EventsRepositoryImpl_Factory;
import com.android.MischiefMaker.datasource.repository.UserRepository;
import com.android.MischiefMaker.datasource.repository.UserRepositoryImpl;
import com.android.MischiefMaker.datasource.repository.UserRepositoryImpl_Factory;
import com.android.MischiefMaker.factory.HomeViewModelFactory;
import com.android.MischiefMaker.factory.ViewModelFactory;
import com.android.MischiefMaker.factory.ViewModelFactory_Factory;
import com.android.MischiefMaker.model.auth.AuthuiModel;
import com.android.MischiefMaker.model.auth.AuthuiModel_Factory;
import com.android.MischiefMaker.network.ApiInterface;
import com.android.MischiefMaker.network.InternetConnection;
import com.android.MischiefMaker.network.InternetConnection_Factory;
import com.android.MischiefMaker.network.NetworkCall;
import com.android.MischiefMaker.network.NetworkCall_Factory;
import com.android.MischiefMaker.room.MisChiefDatabase;
import com.android.MischiefMaker.stripe.MMEphemeralKeyProvider;
import com.android.MischiefMaker.ui.auth.AuthenticationActivity;
import com.android.MischiefMaker.ui.auth.AuthenticationActivity_MembersInjector;
import com.android.MischiefMaker.ui.auth.CompleteProfile;
import com.android.MischiefMaker.ui.auth.CompleteProfile_MembersInjector;
import com.android.MischiefMaker.ui.auth.viewmodel.CompleteProfileViewModel;
import com.android.MischiefMaker.ui.auth.viewmodel.CompleteProfileViewModel_Factory;
import com.android.MischiefMaker.ui.auth.viewmodel_factory.CompleteProfileVMFactory;
import com.android.MischiefMaker.ui.auth.viewmodel_factory.CompleteProfileVMFactory_Factory;
import com.android.MischiefMaker.ui.auth.views.ForgotPassword;
import com.android.MischiefMaker.ui.auth.views.ForgotPassword_MembersInjector;
import com.android.MischiefMaker.ui.auth.views.Login;
import com.android.MischiefMaker.ui.auth.views.Login_MembersInjector;
import com.android.MischiefMaker.ui.auth.views.SignUp;
import com.android.MischiefMaker.ui.auth.views.SignUp_MembersInjector;
import com.android.MischiefMaker.ui.home.HomeActivity;
import com.android.MischiefMaker.ui.home.HomeActivity_MembersInjector;
import com.android.MischiefMaker.ui.home.factory.AvailableEventsFactory;
import com.android.MischiefMaker.ui.home.factory.AvailableEventsFactory_Factory;
import com.android.MischiefMaker.ui.home.factory.CompletedEventVMFactory;
import com.android.MischiefMaker.ui.home.factory.CompletedEventVMFactory_Factory;
import com.android.MischiefMaker.ui.home.factory.CustomersVMFactory;
import com.android.MischiefMaker.ui.home.factory.CustomersVMFactory_Factory;
import com.android.MischiefMaker.ui.home.factory.EOTLVMFactory;
import com.android.MischiefMaker.ui.home.factory.EOTLVMFactory_Factory;
import com.android.MischiefMaker.ui.home.factory.EditProfileFactory;
import com.android.MischiefMaker.ui.home.factory.EditProfileFactory_Factory;
import com.android.MischiefMaker.ui.home.factory.ExpiredEventVMFactory;
import com.android.MischiefMaker.ui.home.factory.ExpiredEventVMFactory_Factory;
import com.android.MischiefMaker.ui.home.factory.GPSSettingsVMFactory;
import com.android.MischiefMaker.ui.home.factory.GPSSettingsVMFactory_Factory;
import com.android.MischiefMaker.ui.home.factory.InfoDialogVMFactory;
import com.android.MischiefMaker.ui.home.factory.InfoDialogVMFactory_Factory;
import com.android.MischiefMaker.ui.home.factory.InvoiceVMFactory;
import com.android.MischiefMaker.ui.home.factory.InvoiceVMFactory_Factory;
import com.android.MischiefMaker.ui.home.factory.LeaderBoardVMFactory;
import com.android.MischiefMaker.ui.home.factory.LeaderBoardVMFactory_Factory;
import com.android.MischiefMaker.ui.home.factory.LocationViewFactory;
import com.android.MischiefMaker.ui.home.factory.LocationViewFactory_Factory;
import com.android.MischiefMaker.ui.home.factory.MultiUserSignupVMFactory;
import com.android.MischiefMaker.ui.home.factory.MultiUserSignupVMFactory_Factory;
import com.android.MischiefMaker.ui.home.factory.MultiUserVMFactory;
import com.android.MischiefMaker.ui.home.factory.MultiUserVMFactory_Factory;
import com.android.MischiefMaker.ui.home.factory.MultiUserViewModelFactory;
import com.android.MischiefMaker.ui.home.factory.MultiUserViewModelFactory_Factory;
import com.android.MischiefMaker.ui.home.factory.MyEventsDetailsVMfactory;
import com.android.MischiefMaker.ui.home.factory.MyEventsDetailsVMfactory_Factory;
import com.android.MischiefMaker.ui.home.factory.MyEventsVMFactory;
import com.android.MischiefMaker.ui.home.factory.MyEventsVMFactory_Factory;
import com.android.MischiefMaker.ui.home.factory.NotificationVMFactory;
import com.android.MischiefMaker.ui.home.factory.NotificationVMFactory_Factory;
import com.android.MischiefMaker.ui.home.factory.PDFViewerVMFactory;
import com.android.MischiefMaker.ui.home.factory.PDFViewerVMFactory_Factory;
import com.android.MischiefMaker.ui.home.factory.PokerResultVMFactory;
import com.android.MischiefMaker.ui.home.factory.PokerResultVMFactory_Factory;
import com.android.MischiefMaker.ui.home.factory.ScanQRBlackVMFactory;
import com.android.MischiefMaker.ui.home.factory.ScanQRBlackVMFactory_Factory;
import com.android.MischiefMaker.ui.home.factory.ScanQRKeyCodeVMFactory;
import com.android.MischiefMaker.ui.home.factory.ScanQRKeyCodeVMFactory_Factory;
import com.android.MischiefMaker.ui.home.factory.ScanQRRedVMFactory;
import com.android.MischiefMaker.ui.home.factory.ScanQRRedVMFactory_Factory;
import com.android.MischiefMaker.ui.home.factory.ScanQRSuccessVMFactory;
import com.android.MischiefMaker.ui.home.factory.ScanQRSuccessVMFactory_Factory;
import com.android.MischiefMaker.ui.home.factory.ScanQRWildCardVMFactory;
import com.android.MischiefMaker.ui.home.factory.ScanQRWildCardVMFactory_Factory;
import com.android.MischiefMaker.ui.home.factory.SelectedCardWithAnimationVMFactory;
import com.android.MischiefMaker.ui.home.factory.SelectedCardWithAnimationVMFactory_Factory;
import com.android.MischiefMaker.ui.home.factory.SubEventAvailableVMFactory;
import com.android.MischiefMaker.ui.home.factory.SubEventAvailableVMFactory_Factory;
import com.android.MischiefMaker.ui.home.factory.SubEventCompletedVMFactory;
import com.android.MischiefMaker.ui.home.factory.SubEventCompletedVMFactory_Factory;
import com.android.MischiefMaker.ui.home.factory.SubEventExpiredVMFactory;
import com.android.MischiefMaker.ui.home.factory.SubEventExpiredVMFactory_Factory;
import com.android.MischiefMaker.ui.home.factory.SwitchUserVMFactory;
import com.android.MischiefMaker.ui.home.factory.SwitchUserVMFactory_Factory;
import com.android.MischiefMaker.ui.home.factory.UpdatePasswordFactory;
import com.android.MischiefMaker.ui.home.factory.UpdatePasswordFactory_Factory;
import com.android.MischiefMaker.ui.home.factory.ViewPokerCardHistoryVMFactory;
import com.android.MischiefMaker.ui.home.factory.ViewPokerCardHistoryVMFactory_Factory;
import com.android.MischiefMaker.ui.home.factory.ViewPokerCardResultVMFactory;
import com.android.MischiefMaker.ui.home.factory.ViewPokerCardResultVMFactory_Factory;
import com.android.MischiefMaker.ui.home.factory.ViewPokerCardVMFactory;
import com.android.MischiefMaker.ui.home.factory.ViewPokerCardVMFactory_Factory;
import com.android.MischiefMaker.ui.home.factory.WebViewVMFactory;
import com.android.MischiefMaker.ui.home.factory.WebViewVMFactory_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.AvailableEventsViewModel;
import com.android.MischiefMaker.ui.home.viewmodel.AvailableEventsViewModel_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.CompletedEventViewModel;
import com.android.MischiefMaker.ui.home.viewmodel.CompletedEventViewModel_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.CustomersViewModel;
import com.android.MischiefMaker.ui.home.viewmodel.CustomersViewModel_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.EOTLVM;
import com.android.MischiefMaker.ui.home.viewmodel.EOTLVM_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.EditProfileViewModel;
import com.android.MischiefMaker.ui.home.viewmodel.EditProfileViewModel_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.ExpiredEventViewModel;
import com.android.MischiefMaker.ui.home.viewmodel.ExpiredEventViewModel_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.GPSSettingsViewModel;
import com.android.MischiefMaker.ui.home.viewmodel.GPSSettingsViewModel_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.InfoDialogViewModel;
import com.android.MischiefMaker.ui.home.viewmodel.InfoDialogViewModel_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.InvoiceViewModel;
import com.android.MischiefMaker.ui.home.viewmodel.InvoiceViewModel_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.LeaderBoardVM;
import com.android.MischiefMaker.ui.home.viewmodel.LeaderBoardVM_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.LocationViewViewModel_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.MultiUserForgotPassworddViewModel;
import com.android.MischiefMaker.ui.home.viewmodel.MultiUserForgotPassworddViewModel_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.MultiUserLoginViewModel;
import com.android.MischiefMaker.ui.home.viewmodel.MultiUserLoginViewModel_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.MultiUserSignUpViewModel;
import com.android.MischiefMaker.ui.home.viewmodel.MultiUserSignUpViewModel_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.MyEventDetailsViewModel;
import com.android.MischiefMaker.ui.home.viewmodel.MyEventDetailsViewModel_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.MyEventsViewModel;
import com.android.MischiefMaker.ui.home.viewmodel.MyEventsViewModel_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.NotificationVM;
import com.android.MischiefMaker.ui.home.viewmodel.NotificationVM_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.PDFViewerViewModel;
import com.android.MischiefMaker.ui.home.viewmodel.PDFViewerViewModel_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.PokerResultVM;
import com.android.MischiefMaker.ui.home.viewmodel.PokerResultVM_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.ScanQRBlackVM;
import com.android.MischiefMaker.ui.home.viewmodel.ScanQRBlackVM_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.ScanQRKeyCodeVM;
import com.android.MischiefMaker.ui.home.viewmodel.ScanQRKeyCodeVM_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.ScanQRRedVM;
import com.android.MischiefMaker.ui.home.viewmodel.ScanQRRedVM_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.ScanQRSuccessVM;
import com.android.MischiefMaker.ui.home.viewmodel.ScanQRSuccessVM_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.ScanQRWildCardVM;
import com.android.MischiefMaker.ui.home.viewmodel.ScanQRWildCardVM_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.SelectedCardWithAnimationVM;
import com.android.MischiefMaker.ui.home.viewmodel.SelectedCardWithAnimationVM_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.SubEventAvailableViewModel;
import com.android.MischiefMaker.ui.home.viewmodel.SubEventAvailableViewModel_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.SubEventCompletedViewModel;
import com.android.MischiefMaker.ui.home.viewmodel.SubEventCompletedViewModel_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.SubEventExpiredViewModel;
import com.android.MischiefMaker.ui.home.viewmodel.SubEventExpiredViewModel_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.SwitchUserVM;
import com.android.MischiefMaker.ui.home.viewmodel.SwitchUserVM_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.UpdatePasswordViewModel;
import com.android.MischiefMaker.ui.home.viewmodel.UpdatePasswordViewModel_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.ViewPokerCardHistoryVM;
import com.android.MischiefMaker.ui.home.viewmodel.ViewPokerCardHistoryVM_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.ViewPokerCardResultVM;
import com.android.MischiefMaker.ui.home.viewmodel.ViewPokerCardResultVM_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.ViewPokerCardVM;
import com.android.MischiefMaker.ui.home.viewmodel.ViewPokerCardVM_Factory;
import com.android.MischiefMaker.ui.home.viewmodel.WebViewViewModel;
import com.android.MischiefMaker.ui.home.viewmodel.WebViewViewModel_Factory;
import com.android.MischiefMaker.ui.home.views.AvailableEventsFragment;
import com.android.MischiefMaker.ui.home.views.AvailableEventsFragment_MembersInjector;
import com.android.MischiefMaker.ui.home.views.CompletedEventsFragment;
import com.android.MischiefMaker.ui.home.views.CompletedEventsFragment_MembersInjector;
import com.android.MischiefMaker.ui.home.views.CustomersFragment;
import com.android.MischiefMaker.ui.home.views.CustomersFragment_MembersInjector;
import com.android.MischiefMaker.ui.home.views.EOTL;
import com.android.MischiefMaker.ui.home.views.EOTL_MembersInjector;
import com.android.MischiefMaker.ui.home.views.EditProfileFragment;
import com.android.MischiefMaker.ui.home.views.EditProfileFragment_MembersInjector;
import com.android.MischiefMaker.ui.home.views.EventDetailsFragment;
import com.android.MischiefMaker.ui.home.views.EventDetailsFragment_MembersInjector;
import com.android.MischiefMaker.ui.home.views.ExpiredEventsFragment;
import com.android.MischiefMaker.ui.home.views.ExpiredEventsFragment_MembersInjector;
import com.android.MischiefMaker.ui.home.views.GPSSettings;
import com.android.MischiefMaker.ui.home.views.GPSSettings_MembersInjector;
import com.android.MischiefMaker.ui.home.views.InfoDialogFragment;
import com.android.MischiefMaker.ui.home.views.InfoDialogFragment_MembersInjector;
import com.android.MischiefMaker.ui.home.views.InvoiceFragment;
import com.android.MischiefMaker.ui.home.views.InvoiceFragment_MembersInjector;
import com.android.MischiefMaker.ui.home.views.KeyCodePopup;
import com.android.MischiefMaker.ui.home.views.KeyCodePopup_MembersInjector;
import com.android.MischiefMaker.ui.home.views.LeaderBoardFragment;
import com.android.MischiefMaker.ui.home.views.LeaderBoardFragment_MembersInjector;
import com.android.MischiefMaker.ui.home.views.LocationFragment;
import com.android.MischiefMaker.ui.home.views.LocationFragment_MembersInjector;
import com.android.MischiefMaker.ui.home.views.MultiUserForgotPasswordd;
import com.android.MischiefMaker.ui.home.views.MultiUserForgotPasswordd_MembersInjector;
import com.android.MischiefMaker.ui.home.views.MultiUserLogin;
import com.android.MischiefMaker.ui.home.views.MultiUserLogin_MembersInjector;
import com.android.MischiefMaker.ui.home.views.MultiUserSignUp;
import com.android.MischiefMaker.ui.home.views.MultiUserSignUp_MembersInjector;
import com.android.MischiefMaker.ui.home.views.MyEventsFragment;
import com.android.MischiefMaker.ui.home.views.MyEventsFragment_MembersInjector;
import com.android.MischiefMaker.ui.home.views.NotificationsFragment;
import com.android.MischiefMaker.ui.home.views.NotificationsFragment_MembersInjector;
import com.android.MischiefMaker.ui.home.views.PDFViewer;
import com.android.MischiefMaker.ui.home.views.PDFViewer_MembersInjector;
import com.android.MischiefMaker.ui.home.views.PokerResultFragment;
import com.android.MischiefMaker.ui.home.views.PokerResultFragment_MembersInjector;
import com.android.MischiefMaker.ui.home.views.ProfileFragment;
import com.android.MischiefMaker.ui.home.views.ProfileFragment_MembersInjector;
import com.android.MischiefMaker.ui.home.views.PurchaseTicketFragment;
import com.android.MischiefMaker.ui.home.views.PurchaseTicketFragment_MembersInjector;
import com.android.MischiefMaker.ui.home.views.ScanQRBlack;
import com.android.MischiefMaker.ui.home.views.ScanQRBlack_MembersInjector;
import com.android.MischiefMaker.ui.home.views.ScanQRKeyCode;
import com.android.MischiefMaker.ui.home.views.ScanQRKeyCode_MembersInjector;
import com.android.MischiefMaker.ui.home.views.ScanQRRed;
import com.android.MischiefMaker.ui.home.views.ScanQRRed_MembersInjector;
import com.android.MischiefMaker.ui.home.views.ScanQRSuccess;
import com.android.MischiefMaker.ui.home.views.ScanQRSuccess_MembersInjector;
import com.android.MischiefMaker.ui.home.views.ScanQRWildCard;
import com.android.MischiefMaker.ui.home.views.ScanQRWildCard_MembersInjector;
import com.android.MischiefMaker.ui.home.views.SelectedCardWithAnimation;
import com.android.MischiefMaker.ui.home.views.SelectedCardWithAnimationEOTL;
import com.android.MischiefMaker.ui.home.views.SelectedCardWithAnimationWildcard;
import com.android.MischiefMaker.ui.home.views.SelectedCardWithAnimation_MembersInjector;
import com.android.MischiefMaker.ui.home.views.ShareFragment;
import com.android.MischiefMaker.ui.home.views.ShareFragment_MembersInjector;
import com.android.MischiefMaker.ui.home.views.SubEventAvailable;
import com.android.MischiefMaker.ui.home.views.SubEventAvailable_MembersInjector;
import com.android.MischiefMaker.ui.home.views.SubEventCompleted;
import com.android.MischiefMaker.ui.home.views.SubEventCompleted_MembersInjector;
import com.android.MischiefMaker.ui.home.views.SubEventExpired;
import com.android.MischiefMaker.ui.home.views.SubEventExpired_MembersInjector;
import com.android.MischiefMaker.ui.home.views.SubEventsFragment;
import com.android.MischiefMaker.ui.home.views.SubEventsFragment_MembersInjector;
import com.android.MischiefMaker.ui.home.views.SwitchUser;
import com.android.MischiefMaker.ui.home.views.SwitchUser_MembersInjector;
import com.android.MischiefMaker.ui.home.views.UpdatePassword;
import com.android.MischiefMaker.ui.home.views.UpdatePassword_MembersInjector;
import com.android.MischiefMaker.ui.home.views.ViewPokerCard;
import com.android.MischiefMaker.ui.home.views.ViewPokerCardHistory;
import com.android.MischiefMaker.ui.home.views.ViewPokerCardHistory_MembersInjector;
import com.android.MischiefMaker.ui.home.views.ViewPokerCardResult;
import com.android.MischiefMaker.ui.home.views.ViewPokerCardResult_MembersInjector;
import com.android.MischiefMaker.ui.home.views.ViewPokerCard_MembersInjector;
import com.android.MischiefMaker.ui.home.views.WebViewFragment;
import com.android.MischiefMaker.ui.home.views.WebViewFragment_MembersInjector;
import com.android.MischiefMaker.ui.splash.Splash;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;
import com.android.MischiefMaker.viewmodel.AuthViewModel;
import com.android.MischiefMaker.viewmodel.AuthViewModel_Factory;
import com.android.MischiefMaker.viewmodel.HomeViewModel;
import com.android.MischiefMaker.viewmodel.HomeViewModel_Factory;
import com.android.MischiefMaker.viewmodel.HomeViewModel_MembersInjector;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerScreenComponent implements ScreenComponent {
  /**
   * Adapts appComponent.getRetrofitClient() and is unscoped, so each get() asks AppComponent
   * again. Whether that yields the same ApiInterface is up to AppComponent. Its only consumer here
   * is the scoped networkCallProvider.
   */
  private Provider<ApiInterface> getRetrofitClientProvider;

  /**
   * Unscoped adapter over appComponent.gson(), passed to UserRepositoryImpl, NetworkCall and most
   * view-model providers. Login instead reads appComponent.gson() directly, so both routes end at
   * the same AppComponent accessor.
   */
  private Provider<Gson> gsonProvider;

  /**
   * Scoped with DoubleCheck, so NetworkCall, AuthViewModel, the multi-user view models and every
   * screen that injects an InternetConnection share one instance per component.
   */
  private Provider<InternetConnection> internetConnectionProvider;

  private Provider<ConnectivityManager> getConnectivityManagerProvider;

  /**
   * Scoped, so the event, user and advertisement data sources all receive the same NetworkCall
   * within one component.
   */
  private Provider<NetworkCall> networkCallProvider;

  private Provider<SharedPrefMgr> sharedPrefMngrProvider;

  private Provider<EventNetworkDataSourceImpl> eventNetworkDataSourceImplProvider;

  /**
   * The single EventsRepositoryImpl of this component. It is scoped, so every view model that
   * takes it, from HomeViewModel to InvoiceViewModel, works against the same repository object and
   * sees any state it holds.
   */
  private Provider<EventsRepositoryImpl> eventsRepositoryImplProvider;

  private Provider<UserNetworkDataSourceImpl> userNetworkDataSourceImplProvider;

  private Provider<UserLocalDataSource> userLocalDataSourceProvider;

  private Provider<MisChiefDatabase> provideDBProvider;

  /**
   * Unscoped, but read only as the delegate of bindUserRrpositoryProvider. That means at most one
   * UserRepositoryImpl is made per component, the first time the scoped binding's get() runs.
   */
  private Provider<UserRepositoryImpl> userRepositoryImplProvider;

  /**
   * Scoped UserRepository view of userRepositoryImplProvider. Every user-related view model, plus
   * MMEphemeralKeyProvider, gets its repository from here, so they all share one instance.
   */
  private Provider<UserRepository> bindUserRrpositoryProvider;

  /**
   * Scoped wrapper over the unscoped userNetworkDataSourceImplProvider. UserRepositoryImpl is
   * given this wrapper rather than the raw one, so a single UserNetworkDataSourceImpl serves the
   * repository.
   */
  private Provider<UserNetworkDataSource> bindsUserNetworkDataSourceProvider;

  private Provider<AdvertismentRemoteDataSourceImpl> advertismentRemoteDataSourceImplProvider;

  private Provider<AdvertismentRepositoryImpl> advertismentRepositoryImplProvider;

  /**
   * Scoped AdvertismentRepository over an unscoped implementation provider. Both HomeViewModel
   * paths, the map entry and getHomeViewModel, take their advertisement repository from here.
   */
  private Provider<AdvertismentRepository> bindsAdvertismentRepositoryProvider;

  /**
   * Scoped wrapper stored in the view-model map under HomeViewModel.class. Because of DoubleCheck,
   * lookups through this provider give one HomeViewModel per component, not a new one per lookup.
   */
  private Provider<ViewModel> bindMainViewModelProvider;

  /**
   * Unscoped recipe for HomeViewModel that passes four providers, shared preferences included,
   * into the constructor. It is read only through bindMainViewModelProvider.
   */
  private Provider<HomeViewModel> homeViewModelProvider;

  private Provider<Context> getContextProvider;

  private Provider<AuthuiModel> authuiModelProvider;

  /**
   * Scoped wrapper stored in the view-model map under AuthViewModel.class, giving one
   * AuthViewModel per component.
   */
  private Provider<ViewModel> bindAuthViewModelProvider;

  private Provider<AuthViewModel> authViewModelProvider;

  /**
   * Class-keyed map of view-model providers with exactly two entries, HomeViewModel.class and
   * AuthViewModel.class. A view model not in this map cannot come from ViewModelFactory, which is
   * why the other screens get dedicated factories.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  /**
   * Scoped, so every screen injected with the shared ViewModelFactory gets the same factory object
   * and, through it, the same map.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Unscoped view-model provider under a scoped factory provider. This pattern repeats for several
   * screens, while others scope both the view model and its factory.
   */
  private Provider<MyEventsViewModel> myEventsViewModelProvider;

  private Provider<MyEventsVMFactory> myEventsVMFactoryProvider;

  private Provider<AvailableEventsViewModel> availableEventsViewModelProvider;

  private Provider<AvailableEventsFactory> availableEventsFactoryProvider;

  /**
   * Both NotificationVM and its factory are scoped, so one NotificationVM object exists per
   * component whichever screen reaches it first.
   */
  private Provider<NotificationVM> notificationVMProvider;

  private Provider<NotificationVMFactory> notificationVMFactoryProvider;

  private Provider<CompletedEventViewModel> completedEventViewModelProvider;

  private Provider<CompletedEventVMFactory> completedEventVMFactoryProvider;

  private Provider<ExpiredEventViewModel> expiredEventViewModelProvider;

  private Provider<ExpiredEventVMFactory> expiredEventVMFactoryProvider;

  private Provider<MyEventDetailsViewModel> myEventDetailsViewModelProvider;

  private Provider<MyEventsDetailsVMfactory> myEventsDetailsVMfactoryProvider;

  private Provider<CustomersViewModel> customersViewModelProvider;

  private Provider<CustomersVMFactory> customersVMFactoryProvider;

  private Provider<EditProfileViewModel> editProfileViewModelProvider;

  private Provider<EditProfileFactory> editProfileFactoryProvider;

  private Provider<LeaderBoardVM> leaderBoardVMProvider;

  private Provider<LeaderBoardVMFactory> leaderBoardVMFactoryProvider;

  private Provider<UpdatePasswordViewModel> updatePasswordViewModelProvider;

  private Provider<UpdatePasswordFactory> updatePasswordFactoryProvider;

  private Provider<PokerResultVM> pokerResultVMProvider;

  private Provider<PokerResultVMFactory> pokerResultVMFactoryProvider;

  private Provider<ViewPokerCardVM> viewPokerCardVMProvider;

  private Provider<ViewPokerCardVMFactory> viewPokerCardVMFactoryProvider;

  private Provider<ViewPokerCardHistoryVM> viewPokerCardHistoryVMProvider;

  private Provider<ViewPokerCardHistoryVMFactory> viewPokerCardHistoryVMFactoryProvider;

  private Provider<ViewPokerCardResultVM> viewPokerCardResultVMProvider;

  private Provider<ViewPokerCardResultVMFactory> viewPokerCardResultVMFactoryProvider;

  private Provider<ScanQRRedVM> scanQRRedVMProvider;

  private Provider<ScanQRRedVMFactory> scanQRRedVMFactoryProvider;

  private Provider<ScanQRBlackVM> scanQRBlackVMProvider;

  private Provider<ScanQRBlackVMFactory> scanQRBlackVMFactoryProvider;

  private Provider<ScanQRSuccessVM> scanQRSuccessVMProvider;

  private Provider<ScanQRSuccessVMFactory> scanQRSuccessVMFactoryProvider;

  private Provider<EOTLVM> eOTLVMProvider;

  private Provider<EOTLVMFactory> eOTLVMFactoryProvider;

  private Provider<SubEventCompletedViewModel> subEventCompletedViewModelProvider;

  private Provider<SubEventCompletedVMFactory> subEventCompletedVMFactoryProvider;

  private Provider<SelectedCardWithAnimationVM> selectedCardWithAnimationVMProvider;

  private Provider<SelectedCardWithAnimationVMFactory> selectedCardWithAnimationVMFactoryProvider;

  private Provider<SubEventExpiredViewModel> subEventExpiredViewModelProvider;

  private Provider<SubEventExpiredVMFactory> subEventExpiredVMFactoryProvider;

  private Provider<SwitchUserVM> switchUserVMProvider;

  private Provider<SwitchUserVMFactory> switchUserVMFactoryProvider;

  private Provider<MultiUserLoginViewModel> multiUserLoginViewModelProvider;

  private Provider<MultiUserViewModelFactory> multiUserViewModelFactoryProvider;

  private Provider<MultiUserForgotPassworddViewModel> multiUserForgotPassworddViewModelProvider;

  private Provider<MultiUserVMFactory> multiUserVMFactoryProvider;

  private Provider<MultiUserSignUpViewModel> multiUserSignUpViewModelProvider;

  private Provider<MultiUserSignupVMFactory> multiUserSignupVMFactoryProvider;

  private Provider<SubEventAvailableViewModel> subEventAvailableViewModelProvider;

  private Provider<SubEventAvailableVMFactory> subEventAvailableVMFactoryProvider;

  /**
   * The only screen factory with no matching view-model field. Its view-model provider is created
   * inline in initialize from a no-argument LocationViewViewModel_Factory.
   */
  private Provider<LocationViewFactory> locationViewFactoryProvider;

  private Provider<ScanQRWildCardVM> scanQRWildCardVMProvider;

  private Provider<ScanQRWildCardVMFactory> scanQRWildCardVMFactoryProvider;

  private Provider<ScanQRKeyCodeVM> scanQRKeyCodeVMProvider;

  private Provider<ScanQRKeyCodeVMFactory> scanQRKeyCodeVMFactoryProvider;

  private Provider<CompleteProfileViewModel> completeProfileViewModelProvider;

  private Provider<CompleteProfileVMFactory> completeProfileVMFactoryProvider;

  private Provider<WebViewViewModel> webViewViewModelProvider;

  private Provider<WebViewVMFactory> webViewVMFactoryProvider;

  private Provider<InfoDialogViewModel> infoDialogViewModelProvider;

  private Provider<InfoDialogVMFactory> infoDialogVMFactoryProvider;

  private Provider<PDFViewerViewModel> pDFViewerViewModelProvider;

  private Provider<PDFViewerVMFactory> pDFViewerVMFactoryProvider;

  private Provider<GPSSettingsViewModel> gPSSettingsViewModelProvider;

  private Provider<GPSSettingsVMFactory> gPSSettingsVMFactoryProvider;

  private Provider<InvoiceViewModel> invoiceViewModelProvider;

  private Provider<InvoiceVMFactory> invoiceVMFactoryProvider;

  /**
   * Kept for the inject methods that read SharedPrefMgr, Context, Gson, LocationManager and
   * ConnectivityManager straight from AppComponent instead of through the adapter providers. Each
   * such read is wrapped in Preconditions.checkNotNull, so a null from AppComponent throws
   * NullPointerException with the given message.
   */
  private final AppComponent appComponent;

  /**
   * Reached only from Builder.build, which has already rejected a missing AppComponent. The field
   * is set before initialize, though initialize itself reads only its parameter.
   */
  private DaggerScreenComponent(AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(appComponentParam);
  }

  /**
   * Entry point for creating a component. Builder.appComponent must be called before build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Makes a new MMEphemeralKeyProvider on each call, but around the scoped UserRepository.
   * Injecting two InvoiceFragment objects gives two key providers that hold the same repository
   * instance.
   */
  private MMEphemeralKeyProvider getMMEphemeralKeyProvider() {
    return new MMEphemeralKeyProvider(bindUserRrpositoryProvider.get());
  }

  /**
   * Links every provider in dependency order. Each field is read at the moment it is passed to a
   * later create or DoubleCheck call, so a field still null at that point would be captured as
   * null. For example, assigning networkCallProvider before internetConnectionProvider would hand
   * NetworkCall_Factory a null provider and fail on the first get(). DoubleCheck wrappers defer
   * building until their first get(), which comes from the inject methods.
   */
  private void initialize(AppComponent appComponentParam) {
    // The AppComponent adapters come first because the InternetConnection and NetworkCall chain
    // just below needs all three.
    this.getRetrofitClientProvider = new GetRetrofitClientProvider(appComponentParam);
    this.gsonProvider = new GsonProvider(appComponentParam);
    this.getConnectivityManagerProvider = new GetConnectivityManagerProvider(appComponentParam);
    // The connectivity manager is fetched from AppComponent through its adapter, and the resulting
    // InternetConnection is cached once per component.
    this.internetConnectionProvider = DoubleCheck.provider(InternetConnection_Factory.create(getConnectivityManagerProvider));
    // NetworkCall combines the API client, Gson and the shared InternetConnection. Being scoped,
    // it is built once and reused by every data source below.
    this.networkCallProvider = DoubleCheck.provider(NetworkCall_Factory.create(getRetrofitClientProvider, gsonProvider, internetConnectionProvider));
    // Unscoped adapter to AppComponent's SharedPrefMgr, passed to data sources and many view
    // models.
    this.sharedPrefMngrProvider = new SharedPrefMngrProvider(appComponentParam);
    // Event data source built from the shared NetworkCall and shared preferences, cached per
    // component.
    this.eventNetworkDataSourceImplProvider = DoubleCheck.provider(EventNetworkDataSourceImpl_Factory.create(networkCallProvider, sharedPrefMngrProvider));
    // The raw Provider cast lets a provider typed by the implementation be passed where a
    // differently typed provider is declared. Nothing is converted at runtime; the same provider
    // object is handed over. The same cast recurs wherever eventsRepositoryImplProvider or an Impl
    // provider is bound to an interface.
    this.eventsRepositoryImplProvider = DoubleCheck.provider(EventsRepositoryImpl_Factory.create((Provider) eventNetworkDataSourceImplProvider));
    // Left unscoped on purpose of the binding below: only the DoubleCheck wrapper on the next line
    // is given to other providers, so only one UserNetworkDataSourceImpl is ever requested through
    // it.
    this.userNetworkDataSourceImplProvider = UserNetworkDataSourceImpl_Factory.create(networkCallProvider, sharedPrefMngrProvider);
    this.bindsUserNetworkDataSourceProvider = DoubleCheck.provider((Provider) userNetworkDataSourceImplProvider);
    // Database adapter. UserLocalDataSource is unscoped, but since UserRepositoryImpl is built
    // once through the scoped binding, only one UserLocalDataSource is made per component.
    this.provideDBProvider = new ProvideDBProvider(appComponentParam);
    this.userLocalDataSourceProvider = UserLocalDataSource_Factory.create(provideDBProvider);
    // UserRepositoryImpl combines the scoped network data source, a local data source and Gson. It
    // is reached only through bindUserRrpositoryProvider, assigned next.
    this.userRepositoryImplProvider = UserRepositoryImpl_Factory.create(bindsUserNetworkDataSourceProvider, userLocalDataSourceProvider, gsonProvider);
    this.bindUserRrpositoryProvider = DoubleCheck.provider((Provider) userRepositoryImplProvider);
    // Advertisement chain: an unscoped remote data source and an unscoped repository, made single
    // only by the DoubleCheck wrapper on the interface binding two steps later.
    this.advertismentRemoteDataSourceImplProvider = AdvertismentRemoteDataSourceImpl_Factory.create(networkCallProvider, sharedPrefMngrProvider);
    this.advertismentRepositoryImplProvider = AdvertismentRepositoryImpl_Factory.create(advertismentRemoteDataSourceImplProvider);
    this.bindsAdvertismentRepositoryProvider = DoubleCheck.provider((Provider) advertismentRepositoryImplProvider);
    // Four-argument HomeViewModel used by the view-model map. HomeActivity uses a different,
    // three-argument path in getHomeViewModel that sets shared preferences after construction
    // instead.
    this.homeViewModelProvider = HomeViewModel_Factory.create((Provider) eventsRepositoryImplProvider, bindUserRrpositoryProvider, bindsAdvertismentRepositoryProvider, sharedPrefMngrProvider);
    this.bindMainViewModelProvider = DoubleCheck.provider((Provider) homeViewModelProvider);
    this.getContextProvider = new GetContextProvider(appComponentParam);
    // AuthuiModel is scoped and built from the application Context supplied by AppComponent.
    this.authuiModelProvider = DoubleCheck.provider(AuthuiModel_Factory.create(getContextProvider));
    // AuthViewModel takes the shared user repository, the scoped AuthuiModel, the shared
    // InternetConnection and shared preferences. Only its scoped wrapper goes into the map.
    this.authViewModelProvider = AuthViewModel_Factory.create(bindUserRrpositoryProvider, authuiModelProvider, internetConnectionProvider, sharedPrefMngrProvider);
    this.bindAuthViewModelProvider = DoubleCheck.provider((Provider) authViewModelProvider);
    // The map is sized for two entries and filled in put order. A lookup for AuthViewModel.class
    // returns bindAuthViewModelProvider, so two lookups in one component yield the same
    // AuthViewModel.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2).put(HomeViewModel.class, bindMainViewModelProvider).put(AuthViewModel.class, bindAuthViewModelProvider).build();
    // The single ViewModelFactory of this component, built over the two-entry map just assigned,
    // so the map must be assigned first.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    // MyEventsViewModel is unscoped, so each direct get() would make a new one. Only the scoped
    // MyEventsVMFactory provider holds it, so its factory is made once per component.
    this.myEventsViewModelProvider = MyEventsViewModel_Factory.create((Provider) eventsRepositoryImplProvider, gsonProvider, sharedPrefMngrProvider);
    this.myEventsVMFactoryProvider = DoubleCheck.provider(MyEventsVMFactory_Factory.create(myEventsViewModelProvider));
    // Same split as the MyEvents pair: a fresh-per-get view-model provider under a factory
    // provider that is cached once.
    this.availableEventsViewModelProvider = AvailableEventsViewModel_Factory.create(sharedPrefMngrProvider, (Provider) eventsRepositoryImplProvider, gsonProvider);
    this.availableEventsFactoryProvider = DoubleCheck.provider(AvailableEventsFactory_Factory.create(availableEventsViewModelProvider));
    // Here both NotificationVM and its factory are cached, unlike the unscoped events view models
    // around it.
    this.notificationVMProvider = DoubleCheck.provider(NotificationVM_Factory.create((Provider) eventsRepositoryImplProvider, gsonProvider));
    this.notificationVMFactoryProvider = DoubleCheck.provider(NotificationVMFactory_Factory.create(notificationVMProvider));
    // Completed, expired and event-detail view models are unscoped and take only the events
    // repository and Gson, each feeding a scoped factory.
    this.completedEventViewModelProvider = CompletedEventViewModel_Factory.create((Provider) eventsRepositoryImplProvider, gsonProvider);
    this.completedEventVMFactoryProvider = DoubleCheck.provider(CompletedEventVMFactory_Factory.create(completedEventViewModelProvider));
    this.expiredEventViewModelProvider = ExpiredEventViewModel_Factory.create((Provider) eventsRepositoryImplProvider, gsonProvider);
    this.expiredEventVMFactoryProvider = DoubleCheck.provider(ExpiredEventVMFactory_Factory.create(expiredEventViewModelProvider));
    this.myEventDetailsViewModelProvider = MyEventDetailsViewModel_Factory.create((Provider) eventsRepositoryImplProvider, gsonProvider);
    this.myEventsDetailsVMfactoryProvider = DoubleCheck.provider(MyEventsDetailsVMfactory_Factory.create(myEventDetailsViewModelProvider));
    // Customers view model and its factory are both scoped, so every CustomersFragment injected by
    // this component reaches the same CustomersViewModel through the factory.
    this.customersViewModelProvider = DoubleCheck.provider(CustomersViewModel_Factory.create((Provider) eventsRepositoryImplProvider, gsonProvider));
    this.customersVMFactoryProvider = DoubleCheck.provider(CustomersVMFactory_Factory.create(customersViewModelProvider));
    // EditProfileViewModel is one of the few view models that takes both the events repository and
    // the user repository, along with shared preferences and Gson.
    this.editProfileViewModelProvider = DoubleCheck.provider(EditProfileViewModel_Factory.create((Provider) eventsRepositoryImplProvider, sharedPrefMngrProvider, gsonProvider, bindUserRrpositoryProvider));
    this.editProfileFactoryProvider = DoubleCheck.provider(EditProfileFactory_Factory.create(editProfileViewModelProvider));
    // Leaderboard, update-password and poker-result view models are all cached per component along
    // with their factories.
    this.leaderBoardVMProvider = DoubleCheck.provider(LeaderBoardVM_Factory.create(sharedPrefMngrProvider, (Provider) eventsRepositoryImplProvider, gsonProvider));
    this.leaderBoardVMFactoryProvider = DoubleCheck.provider(LeaderBoardVMFactory_Factory.create(leaderBoardVMProvider));
    this.updatePasswordViewModelProvider = DoubleCheck.provider(UpdatePasswordViewModel_Factory.create((Provider) eventsRepositoryImplProvider, gsonProvider));
    this.updatePasswordFactoryProvider = DoubleCheck.provider(UpdatePasswordFactory_Factory.create(updatePasswordViewModelProvider));
    this.pokerResultVMProvider = DoubleCheck.provider(PokerResultVM_Factory.create((Provider) eventsRepositoryImplProvider, gsonProvider));
    this.pokerResultVMFactoryProvider = DoubleCheck.provider(PokerResultVMFactory_Factory.create(pokerResultVMProvider));
    // The three ViewPokerCard view models, ScanQRSuccessVM and SelectedCardWithAnimationVM are
    // created from factories with no providers, so they depend on nothing in this graph and are
    // cached one per component.
    this.viewPokerCardVMProvider = DoubleCheck.provider(ViewPokerCardVM_Factory.create());
    this.viewPokerCardVMFactoryProvider = DoubleCheck.provider(ViewPokerCardVMFactory_Factory.create(viewPokerCardVMProvider));
    this.viewPokerCardHistoryVMProvider = DoubleCheck.provider(ViewPokerCardHistoryVM_Factory.create());
    this.viewPokerCardHistoryVMFactoryProvider = DoubleCheck.provider(ViewPokerCardHistoryVMFactory_Factory.create(viewPokerCardHistoryVMProvider));
    this.viewPokerCardResultVMProvider = DoubleCheck.provider(ViewPokerCardResultVM_Factory.create());
    this.viewPokerCardResultVMFactoryProvider = DoubleCheck.provider(ViewPokerCardResultVMFactory_Factory.create(viewPokerCardResultVMProvider));
    // QR red, black, wildcard and key-code view models all hang off the shared events repository;
    // only the black variant also receives shared preferences.
    this.scanQRRedVMProvider = DoubleCheck.provider(ScanQRRedVM_Factory.create((Provider) eventsRepositoryImplProvider, gsonProvider));
    this.scanQRRedVMFactoryProvider = DoubleCheck.provider(ScanQRRedVMFactory_Factory.create(scanQRRedVMProvider));
    this.scanQRBlackVMProvider = DoubleCheck.provider(ScanQRBlackVM_Factory.create((Provider) eventsRepositoryImplProvider, gsonProvider, sharedPrefMngrProvider));
    this.scanQRBlackVMFactoryProvider = DoubleCheck.provider(ScanQRBlackVMFactory_Factory.create(scanQRBlackVMProvider));
    this.scanQRSuccessVMProvider = DoubleCheck.provider(ScanQRSuccessVM_Factory.create());
    this.scanQRSuccessVMFactoryProvider = DoubleCheck.provider(ScanQRSuccessVMFactory_Factory.create(scanQRSuccessVMProvider));
    // EOTLVM is scoped, while the sub-event completed and expired view models below are unscoped
    // under scoped factories.
    this.eOTLVMProvider = DoubleCheck.provider(EOTLVM_Factory.create((Provider) eventsRepositoryImplProvider, gsonProvider));
    this.eOTLVMFactoryProvider = DoubleCheck.provider(EOTLVMFactory_Factory.create(eOTLVMProvider));
    this.subEventCompletedViewModelProvider = SubEventCompletedViewModel_Factory.create((Provider) eventsRepositoryImplProvider, gsonProvider);
    this.subEventCompletedVMFactoryProvider = DoubleCheck.provider(SubEventCompletedVMFactory_Factory.create(subEventCompletedViewModelProvider));
    this.selectedCardWithAnimationVMProvider = DoubleCheck.provider(SelectedCardWithAnimationVM_Factory.create());
    this.selectedCardWithAnimationVMFactoryProvider = DoubleCheck.provider(SelectedCardWithAnimationVMFactory_Factory.create(selectedCardWithAnimationVMProvider));
    this.subEventExpiredViewModelProvider = SubEventExpiredViewModel_Factory.create((Provider) eventsRepositoryImplProvider, gsonProvider);
    this.subEventExpiredVMFactoryProvider = DoubleCheck.provider(SubEventExpiredVMFactory_Factory.create(subEventExpiredViewModelProvider));
    // SwitchUserVM is built from the user repository and shared preferences rather than the events
    // repository.
    this.switchUserVMProvider = DoubleCheck.provider(SwitchUserVM_Factory.create(bindUserRrpositoryProvider, sharedPrefMngrProvider));
    this.switchUserVMFactoryProvider = DoubleCheck.provider(SwitchUserVMFactory_Factory.create(switchUserVMProvider));
    // The multi-user login view model is cached and gets the shared InternetConnection. The
    // forgot-password and sign-up view models next to it are unscoped under scoped factories.
    this.multiUserLoginViewModelProvider = DoubleCheck.provider(MultiUserLoginViewModel_Factory.create(bindUserRrpositoryProvider, sharedPrefMngrProvider, internetConnectionProvider));
    this.multiUserViewModelFactoryProvider = DoubleCheck.provider(MultiUserViewModelFactory_Factory.create(multiUserLoginViewModelProvider));
    this.multiUserForgotPassworddViewModelProvider = MultiUserForgotPassworddViewModel_Factory.create(bindUserRrpositoryProvider, gsonProvider);
    this.multiUserVMFactoryProvider = DoubleCheck.provider(MultiUserVMFactory_Factory.create(multiUserForgotPassworddViewModelProvider));
    this.multiUserSignUpViewModelProvider = MultiUserSignUpViewModel_Factory.create(bindUserRrpositoryProvider, internetConnectionProvider, sharedPrefMngrProvider, gsonProvider);
    this.multiUserSignupVMFactoryProvider = DoubleCheck.provider(MultiUserSignupVMFactory_Factory.create(multiUserSignUpViewModelProvider));
    this.subEventAvailableViewModelProvider = SubEventAvailableViewModel_Factory.create((Provider) eventsRepositoryImplProvider, gsonProvider);
    this.subEventAvailableVMFactoryProvider = DoubleCheck.provider(SubEventAvailableVMFactory_Factory.create(subEventAvailableViewModelProvider));
    // The location view-model provider is never stored in a field; it exists only inside the
    // scoped LocationViewFactory provider.
    this.locationViewFactoryProvider = DoubleCheck.provider(LocationViewFactory_Factory.create(LocationViewViewModel_Factory.create()));
    this.scanQRWildCardVMProvider = DoubleCheck.provider(ScanQRWildCardVM_Factory.create((Provider) eventsRepositoryImplProvider, gsonProvider));
    this.scanQRWildCardVMFactoryProvider = DoubleCheck.provider(ScanQRWildCardVMFactory_Factory.create(scanQRWildCardVMProvider));
    this.scanQRKeyCodeVMProvider = DoubleCheck.provider(ScanQRKeyCodeVM_Factory.create((Provider) eventsRepositoryImplProvider, gsonProvider));
    this.scanQRKeyCodeVMFactoryProvider = DoubleCheck.provider(ScanQRKeyCodeVMFactory_Factory.create(scanQRKeyCodeVMProvider));
    // CompleteProfileViewModel receives both repositories plus Gson and shared preferences, and is
    // unscoped under a scoped factory.
    this.completeProfileViewModelProvider = CompleteProfileViewModel_Factory.create(bindUserRrpositoryProvider, (Provider) eventsRepositoryImplProvider, gsonProvider, sharedPrefMngrProvider);
    this.completeProfileVMFactoryProvider = DoubleCheck.provider(CompleteProfileVMFactory_Factory.create(completeProfileViewModelProvider));
    // WebViewViewModel is cached and draws on the user repository, not the events repository.
    this.webViewViewModelProvider = DoubleCheck.provider(WebViewViewModel_Factory.create(bindUserRrpositoryProvider, gsonProvider, sharedPrefMngrProvider));
    this.webViewVMFactoryProvider = DoubleCheck.provider(WebViewVMFactory_Factory.create(webViewViewModelProvider));
    // Info-dialog, PDF-viewer and invoice view models take only the events repository; GPS
    // settings takes the user repository with Gson and shared preferences. Each view model is
    // unscoped under a scoped factory.
    this.infoDialogViewModelProvider = InfoDialogViewModel_Factory.create((Provider) eventsRepositoryImplProvider);
    this.infoDialogVMFactoryProvider = DoubleCheck.provider(InfoDialogVMFactory_Factory.create(infoDialogViewModelProvider));
    this.pDFViewerViewModelProvider = PDFViewerViewModel_Factory.create((Provider) eventsRepositoryImplProvider);
    this.pDFViewerVMFactoryProvider = DoubleCheck.provider(PDFViewerVMFactory_Factory.create(pDFViewerViewModelProvider));
    this.gPSSettingsViewModelProvider = GPSSettingsViewModel_Factory.create(bindUserRrpositoryProvider, gsonProvider, sharedPrefMngrProvider);
    this.gPSSettingsVMFactoryProvider = DoubleCheck.provider(GPSSettingsVMFactory_Factory.create(gPSSettingsViewModelProvider));
    this.invoiceViewModelProvider = InvoiceViewModel_Factory.create((Provider) eventsRepositoryImplProvider);
    this.invoiceVMFactoryProvider = DoubleCheck.provider(InvoiceVMFactory_Factory.create(invoiceViewModelProvider));
  }

  /**
   * Each public inject overload forwards to a private method that performs the field assignments,
   * so adding a target means adding both an overload here and a matching private method.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  @Override
  public void inject(AuthenticationActivity authenticationActivity) {
    injectAuthenticationActivity(authenticationActivity);
  }

  @Override
  public void inject(Splash splash) {
    injectSplash(splash);
  }

  @Override
  public void inject(Login login) {
    injectLogin(login);
  }

  @Override
  public void inject(SignUp signUp) {
    injectSignUp(signUp);
  }

  @Override
  public void inject(ForgotPassword forgotPassword) {
    injectForgotPassword(forgotPassword);
  }

  @Override
  public void inject(MultiUserForgotPasswordd multiUserForgotPasswordd) {
    injectMultiUserForgotPasswordd(multiUserForgotPasswordd);
  }

  @Override
  public void inject(MultiUserLogin multiUserLogin) {
    injectMultiUserLogin(multiUserLogin);
  }

  @Override
  public void inject(MultiUserSignUp multiUserSignUp) {
    injectMultiUserSignUp(multiUserSignUp);
  }

  @Override
  public void inject(CompleteProfile completeProfile) {
    injectCompleteProfile(completeProfile);
  }

  /**
   * Unlike most targets, HomeActivity gets a freshly built factory on every call rather than a
   * cached one.
   */
  @Override
  public void inject(HomeActivity homeActivity) {
    injectHomeActivity(homeActivity);
  }

  @Override
  public void inject(ProfileFragment profileFragment) {
    injectProfileFragment(profileFragment);
  }

  @Override
  public void inject(EditProfileFragment editProfileFragment) {
    injectEditProfileFragment(editProfileFragment);
  }

  @Override
  public void inject(MyEventsFragment myEventsFragment) {
    injectMyEventsFragment(myEventsFragment);
  }

  @Override
  public void inject(AvailableEventsFragment availableEventsFragment) {
    injectAvailableEventsFragment(availableEventsFragment);
  }

  @Override
  public void inject(CompletedEventsFragment completedEventsFragment) {
    injectCompletedEventsFragment(completedEventsFragment);
  }

  @Override
  public void inject(ExpiredEventsFragment expiredEventsFragment) {
    injectExpiredEventsFragment(expiredEventsFragment);
  }

  @Override
  public void inject(EventDetailsFragment eventDetailsFragment) {
    injectEventDetailsFragment(eventDetailsFragment);
  }

  @Override
  public void inject(PurchaseTicketFragment purchaseTicketFragment) {
    injectPurchaseTicketFragment(purchaseTicketFragment);
  }

  @Override
  public void inject(WebViewFragment webViewFragment) {
    injectWebViewFragment(webViewFragment);
  }

  @Override
  public void inject(SubEventsFragment subEventsFragment) {
    injectSubEventsFragment(subEventsFragment);
  }

  @Override
  public void inject(SubEventAvailable subEventAvailable) {
    injectSubEventAvailable(subEventAvailable);
  }

  @Override
  public void inject(CustomersFragment customersFragment) {
    injectCustomersFragment(customersFragment);
  }

  @Override
  public void inject(LeaderBoardFragment leaderBoardFragment) {
    injectLeaderBoardFragment(leaderBoardFragment);
  }

  @Override
  public void inject(PokerResultFragment pokerResultFragment) {
    injectPokerResultFragment(pokerResultFragment);
  }

  @Override
  public void inject(ViewPokerCard viewPokerCard) {
    injectViewPokerCard(viewPokerCard);
  }

  @Override
  public void inject(SelectedCardWithAnimation selectedCardWithAnimation) {
    injectSelectedCardWithAnimation(selectedCardWithAnimation);
  }

  @Override
  public void inject(ViewPokerCardHistory viewPokerCardHistory) {
    injectViewPokerCardHistory(viewPokerCardHistory);
  }

  @Override
  public void inject(ViewPokerCardResult viewPokerCardResult) {
    injectViewPokerCardResult(viewPokerCardResult);
  }

  @Override
  public void inject(ScanQRBlack scanQRBlack) {
    injectScanQRBlack(scanQRBlack);
  }

  @Override
  public void inject(ScanQRRed scanQRRed) {
    injectScanQRRed(scanQRRed);
  }

  @Override
  public void inject(ScanQRWildCard scanQRWildCard) {
    injectScanQRWildCard(scanQRWildCard);
  }

  @Override
  public void inject(ScanQRKeyCode scanQRKeyCode) {
    injectScanQRKeyCode(scanQRKeyCode);
  }

  @Override
  public void inject(ScanQRSuccess scanQRSuccess) {
    injectScanQRSuccess(scanQRSuccess);
  }

  @Override
  public void inject(SelectedCardWithAnimationEOTL selectedCardWithAnimationEOTL) {
    // This implementation is intentionally left blank
  }

  @Override
  public void inject(SelectedCardWithAnimationWildcard selectedCardWithAnimationWildcard) {
    // This implementation is intentionally left blank
  }

  @Override
  public void inject(EOTL eOTL) {
    injectEOTL(eOTL);
  }

  @Override
  public void inject(SubEventCompleted subEventCompleted) {
    injectSubEventCompleted(subEventCompleted);
  }

  @Override
  public void inject(SubEventExpired subEventExpired) {
    injectSubEventExpired(subEventExpired);
  }

  @Override
  public void inject(KeyCodePopup keyCodePopup) {
    injectKeyCodePopup(keyCodePopup);
  }

  @Override
  public void inject(ShareFragment shareFragment) {
    injectShareFragment(shareFragment);
  }

  @Override
  public void inject(NotificationsFragment notificationsFragment) {
    injectNotificationsFragment(notificationsFragment);
  }

  @Override
  public void inject(SwitchUser switchUser) {
    injectSwitchUser(switchUser);
  }

  @Override
  public void inject(UpdatePassword updatePassword) {
    injectUpdatePassword(updatePassword);
  }

  @Override
  public void inject(LocationFragment locationFragment) {
    injectLocationFragment(locationFragment);
  }

  @Override
  public void inject(InfoDialogFragment infoDialogFragment) {
    injectInfoDialogFragment(infoDialogFragment);
  }

  @Override
  public void inject(PDFViewer pDFViewer) {
    injectPDFViewer(pDFViewer);
  }

  @Override
  public void inject(GPSSettings gPSSettings) {
    injectGPSSettings(gPSSettings);
  }

  @Override
  public void inject(InvoiceFragment invoiceFragment) {
    injectInvoiceFragment(invoiceFragment);
  }

  /**
   * Only shared preferences are set, read straight from AppComponent. The same
   * BaseActivity_MembersInjector call is repeated at the start of the injection methods for
   * AuthenticationActivity, Splash, CompleteProfile and HomeActivity.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectSharedPrefMgr(instance, Preconditions.checkNotNull(appComponent.sharedPrefMngr(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Shared preferences go first, then the application Context and the shared ViewModelFactory.
   * Calling get() here is what first builds the factory and its map if no earlier injection did.
   */
  private AuthenticationActivity injectAuthenticationActivity(AuthenticationActivity instance) {
    BaseActivity_MembersInjector.injectSharedPrefMgr(instance, Preconditions.checkNotNull(appComponent.sharedPrefMngr(), "Cannot return null from a non-@Nullable component method"));
    AuthenticationActivity_MembersInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    AuthenticationActivity_MembersInjector.injectViewModeFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * Splash receives only shared preferences; no view-model factory is set on it.
   */
  private Splash injectSplash(Splash instance) {
    BaseActivity_MembersInjector.injectSharedPrefMgr(instance, Preconditions.checkNotNull(appComponent.sharedPrefMngr(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Gson comes from appComponent.gson() rather than gsonProvider; both routes read the same
   * AppComponent accessor. The InternetConnection set here is the same cached object other screens
   * receive.
   */
  private Login injectLogin(Login instance) {
    Login_MembersInjector.injectGson(instance, Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    Login_MembersInjector.injectSharedPrefMgr(instance, Preconditions.checkNotNull(appComponent.sharedPrefMngr(), "Cannot return null from a non-@Nullable component method"));
    Login_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    Login_MembersInjector.injectInternetConnection(instance, internetConnectionProvider.get());
    return instance;
  }

  /**
   * Same set as Login minus Gson, set in a different order. The order is harmless because each
   * call only assigns a field.
   */
  private SignUp injectSignUp(SignUp instance) {
    SignUp_MembersInjector.injectSharedPrefMgr(instance, Preconditions.checkNotNull(appComponent.sharedPrefMngr(), "Cannot return null from a non-@Nullable component method"));
    SignUp_MembersInjector.injectInternetConnection(instance, internetConnectionProvider.get());
    SignUp_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * ForgotPassword receives no shared preferences, only the shared factory and the shared
   * InternetConnection.
   */
  private ForgotPassword injectForgotPassword(ForgotPassword instance) {
    ForgotPassword_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    ForgotPassword_MembersInjector.injectInternetConnection(instance, internetConnectionProvider.get());
    return instance;
  }

  /**
   * Only the dedicated MultiUserVMFactory is set, which wraps the forgot-password view-model
   * provider, not the shared ViewModelFactory.
   */
  private MultiUserForgotPasswordd injectMultiUserForgotPasswordd(MultiUserForgotPasswordd instance) {
    MultiUserForgotPasswordd_MembersInjector.injectFactory(instance, multiUserVMFactoryProvider.get());
    return instance;
  }

  /**
   * The factory set here is MultiUserViewModelFactory, the one built over the cached multi-user
   * login view model.
   */
  private MultiUserLogin injectMultiUserLogin(MultiUserLogin instance) {
    MultiUserLogin_MembersInjector.injectSharedPrefMgr(instance, Preconditions.checkNotNull(appComponent.sharedPrefMngr(), "Cannot return null from a non-@Nullable component method"));
    MultiUserLogin_MembersInjector.injectFactory(instance, multiUserViewModelFactoryProvider.get());
    return instance;
  }

  /**
   * This screen receives both the shared ViewModelFactory and its own MultiUserSignupVMFactory, as
   * two separate fields.
   */
  private MultiUserSignUp injectMultiUserSignUp(MultiUserSignUp instance) {
    MultiUserSignUp_MembersInjector.injectSharedPrefMgr(instance, Preconditions.checkNotNull(appComponent.sharedPrefMngr(), "Cannot return null from a non-@Nullable component method"));
    MultiUserSignUp_MembersInjector.injectInternetConnection(instance, internetConnectionProvider.get());
    MultiUserSignUp_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    MultiUserSignUp_MembersInjector.injectFactory(instance, multiUserSignupVMFactoryProvider.get());
    return instance;
  }

  /**
   * After shared preferences, only the CompleteProfileVMFactory is set; the shared map factory is
   * not.
   */
  private CompleteProfile injectCompleteProfile(CompleteProfile instance) {
    BaseActivity_MembersInjector.injectSharedPrefMgr(instance, Preconditions.checkNotNull(appComponent.sharedPrefMngr(), "Cannot return null from a non-@Nullable component method"));
    CompleteProfile_MembersInjector.injectFactory(instance, completeProfileVMFactoryProvider.get());
    return instance;
  }

  /**
   * Each call builds a new HomeViewModelFactory around a new HomeViewModel, so two HomeActivity
   * injections give two separate view models. Neither is the HomeViewModel held under
   * HomeViewModel.class in the shared map.
   */
  private HomeActivity injectHomeActivity(HomeActivity instance) {
    BaseActivity_MembersInjector.injectSharedPrefMgr(instance, Preconditions.checkNotNull(appComponent.sharedPrefMngr(), "Cannot return null from a non-@Nullable component method"));
    HomeActivity_MembersInjector.injectViewModeFactory(instance, getHomeViewModelFactory());
    return instance;
  }

  /**
   * Not cached: each call makes one factory and one HomeViewModel, though both share the
   * per-component repositories.
   */
  private HomeViewModelFactory getHomeViewModelFactory() {
    return new HomeViewModelFactory(getHomeViewModel());
  }

  /**
   * Uses the three-argument constructor with repository instances taken from the cached providers.
   * Shared preferences are then set as a field by injectHomeViewModel, so during the constructor
   * that field is not yet assigned.
   */
  private HomeViewModel getHomeViewModel() {
    return injectHomeViewModel(HomeViewModel_Factory.newHomeViewModel(eventsRepositoryImplProvider.get(), bindUserRrpositoryProvider.get(), bindsAdvertismentRepositoryProvider.get()));
  }

  /**
   * Sets the one member field HomeViewModel needs after construction, reading SharedPrefMgr
   * straight from AppComponent with the usual null check.
   */
  private HomeViewModel injectHomeViewModel(HomeViewModel instance) {
    HomeViewModel_MembersInjector.injectSharedPrefMgr(instance, Preconditions.checkNotNull(appComponent.sharedPrefMngr(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Shared ViewModelFactory then shared preferences; ProfileFragment has no screen-specific
   * factory.
   */
  private ProfileFragment injectProfileFragment(ProfileFragment instance) {
    ProfileFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    ProfileFragment_MembersInjector.injectSharedPrefMgr(instance, Preconditions.checkNotNull(appComponent.sharedPrefMngr(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Two factories are set: the shared map-based one and EditProfileFactory, which holds the cached
   * EditProfileViewModel. The shared InternetConnection is also set.
   */
  private EditProfileFragment injectEditProfileFragment(EditProfileFragment instance) {
    EditProfileFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    EditProfileFragment_MembersInjector.injectSharedPrefMgr(instance, Preconditions.checkNotNull(appComponent.sharedPrefMngr(), "Cannot return null from a non-@Nullable component method"));
    EditProfileFragment_MembersInjector.injectInternetConnection(instance, internetConnectionProvider.get());
    EditProfileFragment_MembersInjector.injectFragViewModelFactory(instance, editProfileFactoryProvider.get());
    return instance;
  }

  /**
   * MyEventsFragment gets the shared factory, shared preferences and the MyEventsVMFactory built
   * over the unscoped MyEventsViewModel provider.
   */
  private MyEventsFragment injectMyEventsFragment(MyEventsFragment instance) {
    MyEventsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    MyEventsFragment_MembersInjector.injectSharedPrefMgr(instance, Preconditions.checkNotNull(appComponent.sharedPrefMngr(), "Cannot return null from a non-@Nullable component method"));
    MyEventsFragment_MembersInjector.injectFragViewModelFactory(instance, myEventsVMFactoryProvider.get());
    return instance;
  }

  /**
   * The InternetConnection is set through a setter named injectInternet here, and shared
   * preferences are set last; order does not matter since each step only assigns.
   */
  private AvailableEventsFragment injectAvailableEventsFragment(AvailableEventsFragment instance) {
    AvailableEventsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    AvailableEventsFragment_MembersInjector.injectInternet(instance, internetConnectionProvider.get());
    AvailableEventsFragment_MembersInjector.injectFragViewModelFactory(instance, availableEventsFactoryProvider.get());
    AvailableEventsFragment_MembersInjector.injectSharedPrefMgr(instance, Preconditions.checkNotNull(appComponent.sharedPrefMngr(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Completed and expired events fragments each receive the shared factory plus their own scoped
   * screen factory.
   */
  private CompletedEventsFragment injectCompletedEventsFragment(CompletedEventsFragment instance) {
    CompletedEventsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    CompletedEventsFragment_MembersInjector.injectFragViewModelFactory(instance, completedEventVMFactoryProvider.get());
    return instance;
  }

  private ExpiredEventsFragment injectExpiredEventsFragment(ExpiredEventsFragment instance) {
    ExpiredEventsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    ExpiredEventsFragment_MembersInjector.injectFragViewModelFactory(instance, expiredEventVMFactoryProvider.get());
    return instance;
  }

  /**
   * EventDetailsFragment and PurchaseTicketFragment receive only the shared ViewModelFactory.
   */
  private EventDetailsFragment injectEventDetailsFragment(EventDetailsFragment instance) {
    EventDetailsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private PurchaseTicketFragment injectPurchaseTicketFragment(PurchaseTicketFragment instance) {
    PurchaseTicketFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * WebViewFragment gets its own WebViewVMFactory and shared preferences, but not the shared map
   * factory.
   */
  private WebViewFragment injectWebViewFragment(WebViewFragment instance) {
    WebViewFragment_MembersInjector.injectFragViewModelFactory(instance, webViewVMFactoryProvider.get());
    WebViewFragment_MembersInjector.injectSharedPrefMgr(instance, Preconditions.checkNotNull(appComponent.sharedPrefMngr(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The screen factory set here is the MyEventsDetailsVMfactory, the same object
   * EventDetails-related view models use, built over MyEventDetailsViewModel.
   */
  private SubEventsFragment injectSubEventsFragment(SubEventsFragment instance) {
    SubEventsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    SubEventsFragment_MembersInjector.injectSharedPrefMgr(instance, Preconditions.checkNotNull(appComponent.sharedPrefMngr(), "Cannot return null from a non-@Nullable component method"));
    SubEventsFragment_MembersInjector.injectFragViewModelFactory(instance, myEventsDetailsVMfactoryProvider.get());
    return instance;
  }

  /**
   * Shared factory plus the SubEventAvailableVMFactory over an unscoped view-model provider.
   */
  private SubEventAvailable injectSubEventAvailable(SubEventAvailable instance) {
    SubEventAvailable_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    SubEventAvailable_MembersInjector.injectFragViewModelFactory(instance, subEventAvailableVMFactoryProvider.get());
    return instance;
  }

  /**
   * Because both the Customers view model and its factory are scoped, repeated injections here
   * hand out the same factory and view model.
   */
  private CustomersFragment injectCustomersFragment(CustomersFragment instance) {
    CustomersFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    CustomersFragment_MembersInjector.injectFragViewModelFactory(instance, customersVMFactoryProvider.get());
    return instance;
  }

  /**
   * The leaderboard factory goes through a setter named injectFactory rather than
   * injectFragViewModelFactory.
   */
  private LeaderBoardFragment injectLeaderBoardFragment(LeaderBoardFragment instance) {
    LeaderBoardFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    LeaderBoardFragment_MembersInjector.injectFactory(instance, leaderBoardVMFactoryProvider.get());
    return instance;
  }

  private PokerResultFragment injectPokerResultFragment(PokerResultFragment instance) {
    PokerResultFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    PokerResultFragment_MembersInjector.injectFragViewModelFactory(instance, pokerResultVMFactoryProvider.get());
    return instance;
  }

  /**
   * The setter named injectViewModelFactory receives the screen's own ViewPokerCardVMFactory here,
   * not the shared ViewModelFactory that setter name carries on most other screens.
   */
  private ViewPokerCard injectViewPokerCard(ViewPokerCard instance) {
    ViewPokerCard_MembersInjector.injectViewModelFactory(instance, viewPokerCardVMFactoryProvider.get());
    return instance;
  }

  /**
   * Names are swapped compared with most screens: injectActivityViewModelFactory receives the
   * shared ViewModelFactory, while injectViewModelFactory receives
   * SelectedCardWithAnimationVMFactory.
   */
  private SelectedCardWithAnimation injectSelectedCardWithAnimation(SelectedCardWithAnimation instance) {
    SelectedCardWithAnimation_MembersInjector.injectActivityViewModelFactory(instance, viewModelFactoryProvider.get());
    SelectedCardWithAnimation_MembersInjector.injectSharedPrefMgr(instance, Preconditions.checkNotNull(appComponent.sharedPrefMngr(), "Cannot return null from a non-@Nullable component method"));
    SelectedCardWithAnimation_MembersInjector.injectViewModelFactory(instance, selectedCardWithAnimationVMFactoryProvider.get());
    return instance;
  }

  /**
   * As with ViewPokerCard, the setter named injectViewModelFactory receives the screen's own
   * history factory.
   */
  private ViewPokerCardHistory injectViewPokerCardHistory(ViewPokerCardHistory instance) {
    ViewPokerCardHistory_MembersInjector.injectViewModelFactory(instance, viewPokerCardHistoryVMFactoryProvider.get());
    return instance;
  }

  /**
   * Receives the screen's own result factory, again through the injectViewModelFactory setter.
   */
  private ViewPokerCardResult injectViewPokerCardResult(ViewPokerCardResult instance) {
    ViewPokerCardResult_MembersInjector.injectViewModelFactory(instance, viewPokerCardResultVMFactoryProvider.get());
    return instance;
  }

  /**
   * Same naming as SelectedCardWithAnimation: injectViewModelFactory gets ScanQRBlackVMFactory and
   * injectActivityViewModelFactory gets the shared factory. Shared preferences are set first.
   */
  private ScanQRBlack injectScanQRBlack(ScanQRBlack instance) {
    ScanQRBlack_MembersInjector.injectSharedPrefMgr(instance, Preconditions.checkNotNull(appComponent.sharedPrefMngr(), "Cannot return null from a non-@Nullable component method"));
    ScanQRBlack_MembersInjector.injectViewModelFactory(instance, scanQRBlackVMFactoryProvider.get());
    ScanQRBlack_MembersInjector.injectActivityViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * ScanQRRed gets shared preferences and its own factory, but no shared ViewModelFactory.
   */
  private ScanQRRed injectScanQRRed(ScanQRRed instance) {
    ScanQRRed_MembersInjector.injectSharedPrefMgr(instance, Preconditions.checkNotNull(appComponent.sharedPrefMngr(), "Cannot return null from a non-@Nullable component method"));
    ScanQRRed_MembersInjector.injectViewModelFactory(instance, scanQRRedVMFactoryProvider.get());
    return instance;
  }

  /**
   * Wildcard and key-code scan screens each receive only their own scoped factory.
   */
  private ScanQRWildCard injectScanQRWildCard(ScanQRWildCard instance) {
    ScanQRWildCard_MembersInjector.injectFragViewModelFactory(instance, scanQRWildCardVMFactoryProvider.get());
    return instance;
  }

  private ScanQRKeyCode injectScanQRKeyCode(ScanQRKeyCode instance) {
    ScanQRKeyCode_MembersInjector.injectFragViewModelFactory(instance, scanQRKeyCodeVMFactoryProvider.get());
    return instance;
  }

  /**
   * Own factory through injectViewModelFactory, shared factory through
   * injectActivityViewModelFactory; the ScanQRSuccessVM behind it has no dependencies.
   */
  private ScanQRSuccess injectScanQRSuccess(ScanQRSuccess instance) {
    ScanQRSuccess_MembersInjector.injectViewModelFactory(instance, scanQRSuccessVMFactoryProvider.get());
    ScanQRSuccess_MembersInjector.injectActivityViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * EOTL gets its screen factory and shared preferences, not the shared map factory.
   */
  private EOTL injectEOTL(EOTL instance) {
    EOTL_MembersInjector.injectViewModelFactory(instance, eOTLVMFactoryProvider.get());
    EOTL_MembersInjector.injectSharedPrefMgr(instance, Preconditions.checkNotNull(appComponent.sharedPrefMngr(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sub-event completed and expired screens each receive the shared factory plus their own
   * factory.
   */
  private SubEventCompleted injectSubEventCompleted(SubEventCompleted instance) {
    SubEventCompleted_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    SubEventCompleted_MembersInjector.injectFragViewModelFactory(instance, subEventCompletedVMFactoryProvider.get());
    return instance;
  }

  private SubEventExpired injectSubEventExpired(SubEventExpired instance) {
    SubEventExpired_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    SubEventExpired_MembersInjector.injectFragViewModelFactory(instance, subEventExpiredVMFactoryProvider.get());
    return instance;
  }

  /**
   * KeyCodePopup and ShareFragment receive only the shared ViewModelFactory.
   */
  private KeyCodePopup injectKeyCodePopup(KeyCodePopup instance) {
    KeyCodePopup_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private ShareFragment injectShareFragment(ShareFragment instance) {
    ShareFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * The NotificationVMFactory set here wraps the cached NotificationVM, so every notifications
   * screen in this component reaches the same view model.
   */
  private NotificationsFragment injectNotificationsFragment(NotificationsFragment instance) {
    NotificationsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    NotificationsFragment_MembersInjector.injectFactory(instance, notificationVMFactoryProvider.get());
    return instance;
  }

  /**
   * The SwitchUserVMFactory goes first, then shared preferences from AppComponent.
   */
  private SwitchUser injectSwitchUser(SwitchUser instance) {
    SwitchUser_MembersInjector.injectFactory(instance, switchUserVMFactoryProvider.get());
    SwitchUser_MembersInjector.injectSharedPrefMgr(instance, Preconditions.checkNotNull(appComponent.sharedPrefMngr(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Shared factory, the shared InternetConnection and UpdatePasswordFactory, which wraps the
   * cached UpdatePasswordViewModel.
   */
  private UpdatePassword injectUpdatePassword(UpdatePassword instance) {
    UpdatePassword_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    UpdatePassword_MembersInjector.injectInternetConnection(instance, internetConnectionProvider.get());
    UpdatePassword_MembersInjector.injectFragViewModelFactory(instance, updatePasswordFactoryProvider.get());
    return instance;
  }

  /**
   * LocationManager and ConnectivityManager are read from AppComponent on every injection, without
   * the adapter providers, and a null from either throws NullPointerException before the factories
   * are set.
   */
  private LocationFragment injectLocationFragment(LocationFragment instance) {
    LocationFragment_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(appComponent.providesLocationManager(), "Cannot return null from a non-@Nullable component method"));
    LocationFragment_MembersInjector.injectConnectivityManager(instance, Preconditions.checkNotNull(appComponent.getConnectivityManager(), "Cannot return null from a non-@Nullable component method"));
    LocationFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    LocationFragment_MembersInjector.injectFragViewModelFactory(instance, locationViewFactoryProvider.get());
    return instance;
  }

  /**
   * Info dialog, PDF viewer and GPS settings each receive only their own factory through
   * injectFactory.
   */
  private InfoDialogFragment injectInfoDialogFragment(InfoDialogFragment instance) {
    InfoDialogFragment_MembersInjector.injectFactory(instance, infoDialogVMFactoryProvider.get());
    return instance;
  }

  private PDFViewer injectPDFViewer(PDFViewer instance) {
    PDFViewer_MembersInjector.injectFactory(instance, pDFViewerVMFactoryProvider.get());
    return instance;
  }

  private GPSSettings injectGPSSettings(GPSSettings instance) {
    GPSSettings_MembersInjector.injectFactory(instance, gPSSettingsVMFactoryProvider.get());
    return instance;
  }

  /**
   * Besides its factory, InvoiceFragment gets a new MMEphemeralKeyProvider on each injection,
   * built around the shared user repository.
   */
  private InvoiceFragment injectInvoiceFragment(InvoiceFragment instance) {
    InvoiceFragment_MembersInjector.injectFactory(instance, invoiceVMFactoryProvider.get());
    InvoiceFragment_MembersInjector.injectEmperialProvider(instance, getMMEphemeralKeyProvider());
    return instance;
  }

  /**
   * Collects the one required dependency. Each build call makes an independent component, with its
   * own set of cached instances.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Rejects null at once with NullPointerException and returns the builder for chaining; a
     * second call replaces the stored AppComponent.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if appComponent was never set, so no
     * component can exist without one.
     */
    public ScreenComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerScreenComponent(appComponent);
    }
  }

  /**
   * Adapts an AppComponent accessor to the Provider interface without caching: each get() calls
   * getRetrofitClient again and null-checks the result. The other adapter classes below follow the
   * same shape.
   */
  private static class GetRetrofitClientProvider implements Provider<ApiInterface> {
    private final AppComponent appComponent;

    GetRetrofitClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ApiInterface get() {
      return Preconditions.checkNotNull(appComponent.getRetrofitClient(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Gson adapter, read on every get() by the many view-model providers that take Gson.
   */
  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Connectivity adapter; its only consumer in this graph is the scoped InternetConnection, built
   * on first use.
   */
  private static class GetConnectivityManagerProvider implements Provider<ConnectivityManager> {
    private final AppComponent appComponent;

    GetConnectivityManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ConnectivityManager get() {
      return Preconditions.checkNotNull(appComponent.getConnectivityManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared-preferences adapter. It is unscoped, so each consumer triggers a new
   * appComponent.sharedPrefMngr() call, and whether those return one object depends on
   * AppComponent.
   */
  private static class SharedPrefMngrProvider implements Provider<SharedPrefMgr> {
    private final AppComponent appComponent;

    SharedPrefMngrProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SharedPrefMgr get() {
      return Preconditions.checkNotNull(appComponent.sharedPrefMngr(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Database adapter feeding UserLocalDataSource, and through it the user repository.
   */
  private static class ProvideDBProvider implements Provider<MisChiefDatabase> {
    private final AppComponent appComponent;

    ProvideDBProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public MisChiefDatabase get() {
      return Preconditions.checkNotNull(appComponent.provideDB(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Context adapter, used here only for the scoped AuthuiModel. AuthenticationActivity reads
   * appComponent.getContext() directly instead.
   */
  private static class GetContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    GetContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
