/*
 * Registers with Koin how to build each screen and sheet view model of the user app, handing every
 * constructor the repositories, messaging source or preference manager it takes. Every entry is a
 * factory, so each request runs its lambda again and returns a new instance rather than a shared
 * one; any retention across configuration changes depends on how the caller asks Koin for it. Each
 * argument is resolved with get by its explicit type from definitions declared in other modules,
 * which must be loaded together with this one. If a type is not registered there, Koin fails when
 * that view model is first requested, not when this module is built.
 */
package com.dorverex.user.di

import com.dorverex.user.app.deepLinks.DeepLinkViewModel
import com.dorverex.user.app.fcm.MessagingRepository
import com.dorverex.user.data.local.SharedPreferenceManager
import com.dorverex.user.data.remote.repositories.AddressRepository
import com.dorverex.user.data.remote.repositories.AdsRepository
import com.dorverex.user.data.remote.repositories.AppConfigurationRepository
import com.dorverex.user.data.remote.repositories.AreaRepository
import com.dorverex.user.data.remote.repositories.AuthRepository
import com.dorverex.user.data.remote.repositories.BranchRepository
import com.dorverex.user.data.remote.repositories.CarRepository
import com.dorverex.user.data.remote.repositories.CarWashHomeRepository
import com.dorverex.user.data.remote.repositories.CheckoutRepository
import com.dorverex.user.data.remote.repositories.ColorRepository
import com.dorverex.user.data.remote.repositories.CompanyRepository
import com.dorverex.user.data.remote.repositories.CompetitionRepository
import com.dorverex.user.data.remote.repositories.CountryRepository
import com.dorverex.user.data.remote.repositories.CouponRepository
import com.dorverex.user.data.remote.repositories.DrivingLicenseRepository
import com.dorverex.user.data.remote.repositories.FiltersRepository
import com.dorverex.user.data.remote.repositories.GiftRepository
import com.dorverex.user.data.remote.repositories.HomeRepository
import com.dorverex.user.data.remote.repositories.ModelRepository
import com.dorverex.user.data.remote.repositories.NotificationRepository
import com.dorverex.user.data.remote.repositories.OnBoardingRepository
import com.dorverex.user.data.remote.repositories.OrderRepository
import com.dorverex.user.data.remote.repositories.PackageRepository
import com.dorverex.user.data.remote.repositories.PaymentRepository
import com.dorverex.user.data.remote.repositories.ReferralRepository
import com.dorverex.user.data.remote.repositories.StoreRepository
import com.dorverex.user.data.remote.repositories.TokenRepository
import com.dorverex.user.data.remote.repositories.TypeRepository
import com.dorverex.user.data.remote.repositories.UserRepository
import com.dorverex.user.data.remote.repositories.ValidateDateRepository
import com.dorverex.user.data.remote.repositories.ValidateVersionRepository
import com.dorverex.user.data.remote.repositories.WalletRepository
import com.dorverex.user.data.remote.repositories.WashOfferRepository
import com.dorverex.user.data.remote.repositories.logevents.AllLogServicesRepository
import com.dorverex.user.data.remote.repositories.logevents.FirebaseAnalyticsRepository
import com.dorverex.user.ui.screens.address.AddressViewModel
import com.dorverex.user.ui.screens.attachments.AttachmentsViewModel
import com.dorverex.user.ui.screens.auth.AuthViewModel
import com.dorverex.user.ui.screens.auth.create_password.CreatePasswordViewModel
import com.dorverex.user.ui.screens.auth.enter_phone.EnterPhoneScreenViewModel
import com.dorverex.user.ui.screens.auth.login.LoginViewModel
import com.dorverex.user.ui.screens.auth.otp.OtpViewModel
import com.dorverex.user.ui.screens.auth.register.RegisterViewModel
import com.dorverex.user.ui.screens.auth.update_password.UpdatePasswordViewModel
import com.dorverex.user.ui.screens.camera.DrivingLicenseViewModel
import com.dorverex.user.ui.screens.camera.MainCameraViewModel
import com.dorverex.user.ui.screens.carwashhome.branchlist.CarWashHomeBranchListViewModel
import com.dorverex.user.ui.screens.carwashhome.checkout.CarWashHomeCheckoutViewModel
import com.dorverex.user.ui.screens.carwashhome.typeandservice.mainscreen.CarWashHomeMainFragmentViewModel
import com.dorverex.user.ui.screens.carwashhome.typeandservice.order.CarWashHomeOrderScreenViewModel
import com.dorverex.user.ui.screens.competition.CompetitionViewModel
import com.dorverex.user.ui.screens.country.CountryListViewModel
import com.dorverex.user.ui.screens.editProfile.EditProfileViewModel
import com.dorverex.user.ui.screens.favorite.FavoriteViewModel
import com.dorverex.user.ui.screens.language.LanguageViewModel
import com.dorverex.user.ui.screens.main.MainViewModel
import com.dorverex.user.ui.screens.main.home.HomeViewModel
import com.dorverex.user.ui.screens.map.MapViewModel
import com.dorverex.user.ui.screens.notification.NotificationViewModel
import com.dorverex.user.ui.screens.onboarding.OnBoardingViewModel
import com.dorverex.user.ui.screens.order.order_details.AllOrderDetailsViewModel
import com.dorverex.user.ui.screens.order.order_list.OrdersViewModel
import com.dorverex.user.ui.screens.order_confirmation.OrderConfirmationViewModel
import com.dorverex.user.ui.screens.profile.ProfileViewModel
import com.dorverex.user.ui.screens.referrals.ReferralViewModel
import com.dorverex.user.ui.screens.setting.SettingViewModel
import com.dorverex.user.ui.screens.splash.SplashViewModel
import com.dorverex.user.ui.screens.spot_rental.cardetails.CarDetailsViewModel
import com.dorverex.user.ui.screens.spot_rental.carlist.CarListViewModel
import com.dorverex.user.ui.screens.spot_rental.checkout.RentCarCheckoutViewModel
import com.dorverex.user.ui.screens.spot_rental.filter.FiltersViewModel
import com.dorverex.user.ui.screens.transactions.TransactionsViewModel
import com.dorverex.user.ui.screens.verification.AttachmentVerificationViewModel
import com.dorverex.user.ui.screens.wallet.viewModel.CheckoutForCreditViewModel
import com.dorverex.user.ui.screens.wallet.viewModel.WalletViewModel
import com.dorverex.user.ui.sheets.datetimeselection.DateAndTimeViewModel

import org.koin.dsl.module

/**
 * Building the module only records the definitions; no lambda below runs until its view model is
 * requested, so an entry whose dependencies are missing goes unnoticed until that screen asks for
 * it.
 */
val viewModelModule = module {

    // Arguments are positional, so their order here must match the constructor's parameter order;
    // swapping two lines of different types stops compilation, and only this entry and
    // HomeViewModel take AppConfigurationRepository.
    factory {
        SplashViewModel(
            get<UserRepository>(),
            get<CountryRepository>(),
            get<AppConfigurationRepository>(),
            get<MessagingRepository>(),
            get<AddressRepository>(),
        )
    }

    // The type argument on get could be inferred from the constructor parameter, but writing it
    // keeps the lookup key visible, so changing a parameter to another type shows up as a mismatch
    // here.
    factory { MapViewModel(get<AddressRepository>()) }

    factory { OrdersViewModel(get<OrderRepository>()) }

    // AllLogServicesRepository is passed to six view models in this module: this one, the car
    // list, car details, wallet, driving licence and rent car checkout entries.
    factory {
        FavoriteViewModel(
            get<UserRepository>(),
            get<CarRepository>(),
            get<AllLogServicesRepository>(),
        )
    }
    factory {
        ProfileViewModel(
            get<TokenRepository>(),
            get<MessagingRepository>(),
            get<NotificationRepository>(),
        )
    }
    factory { SettingViewModel(get<UserRepository>(), get<CountryRepository>()) }
    factory {
        CarListViewModel(
            get<CarRepository>(),
            get<UserRepository>(),
            get<AllLogServicesRepository>(),
        )
    }
    // Car details draws on seven sources, mixing car, branch, package, store and address data with
    // the user and logging repositories, so each of them must be registered before this screen
    // opens.
    factory {
        CarDetailsViewModel(
            get<CarRepository>(),
            get<UserRepository>(),
            get<BranchRepository>(),
            get<PackageRepository>(),
            get<StoreRepository>(),
            get<AddressRepository>(),
            get<AllLogServicesRepository>(),
        )
    }
    factory { EditProfileViewModel(get<UserRepository>()) }
    factory { TransactionsViewModel(get<UserRepository>()) }
    // The filter view model takes six catalogue repositories and no user, payment or logging
    // source, unlike the other spot rental entries.
    factory {
        FiltersViewModel(
            get<CompanyRepository>(),
            get<ModelRepository>(),
            get<TypeRepository>(),
            get<ColorRepository>(),
            get<StoreRepository>(),
            get<FiltersRepository>(),
        )
    }
    factory {
        WalletViewModel(
            get<WalletRepository>(),
            get<UserRepository>(),
            get<AllLogServicesRepository>(),
            get<GiftRepository>(),
        )
    }
    // PaymentRepository goes to four view models here: this credit checkout, the car wash home
    // checkout, the rent car checkout and the order details entry; the wallet view model itself
    // does not receive it.
    factory {
        CheckoutForCreditViewModel(
            get<WalletRepository>(),
            get<PaymentRepository>(),
            get<UserRepository>(),
        )
    }
    factory {
        DrivingLicenseViewModel(
            get<DrivingLicenseRepository>(),
            get<UserRepository>(),
            get<AllLogServicesRepository>(),
        )
    }
    factory { ReferralViewModel(get<ReferralRepository>()) }
    factory {
        AddressViewModel(get<AddressRepository>(), get<AreaRepository>())
    }
    // A factory with no get calls still needs to be declared, because Koin can only hand out types
    // it has a definition for, even when the constructor takes nothing.
    factory { MainCameraViewModel() }
    // Although it lives under the sheets package, the date and time view model resolves the same
    // CarWashHomeRepository as the four car wash home screen entries that follow.
    factory { DateAndTimeViewModel(get<CarWashHomeRepository>()) }
    factory { CarWashHomeOrderScreenViewModel(get<CarWashHomeRepository>()) }
    factory {
        CarWashHomeMainFragmentViewModel(
            get<CarWashHomeRepository>(),
            get<AdsRepository>(),
            get<WashOfferRepository>(),
        )
    }
    factory { CarWashHomeBranchListViewModel(get<CarWashHomeRepository>()) }
    factory {
        CarWashHomeCheckoutViewModel(
            get<CarWashHomeRepository>(),
            get<CouponRepository>(),
            get<UserRepository>(),
            get<PaymentRepository>(),
        )
    }
    // Home and the rent car checkout each take ten repositories, the most of any entry, so a
    // missing definition for any one of them stops the home screen from being created.
    factory {
        HomeViewModel(
            get<HomeRepository>(),
            get<AppConfigurationRepository>(),
            get<ValidateVersionRepository>(),
            get<CountryRepository>(),
            get<CompetitionRepository>(),
            get<CarWashHomeRepository>(),
            get<AddressRepository>(),
            get<UserRepository>(),
            get<WashOfferRepository>(),
            get<CarRepository>(),
        )
    }
    factory { CompetitionViewModel(get<CompetitionRepository>()) }
    factory { OnBoardingViewModel(get<OnBoardingRepository>()) }
    factory { LanguageViewModel(get<CountryRepository>()) }
    factory { OrderConfirmationViewModel() }
    // Token, messaging and notification repositories are passed together to this login view model,
    // the profile view model and the main view model; splash gets only the messaging one of the
    // three.
    factory {
        LoginViewModel(
            get<AuthRepository>(),
            get<TokenRepository>(),
            get<MessagingRepository>(),
            get<NotificationRepository>(),
        )
    }
    // These five auth steps each depend only on AuthRepository, so they can be created without
    // token or messaging data being registered.
    factory { RegisterViewModel(get<AuthRepository>()) }
    factory { OtpViewModel(get<AuthRepository>()) }
    factory { CreatePasswordViewModel(get<AuthRepository>()) }
    factory { UpdatePasswordViewModel(get<AuthRepository>()) }
    factory { EnterPhoneScreenViewModel(get<AuthRepository>()) }

    factory {
        MainViewModel(
            get<CountryRepository>(),
            get<AddressRepository>(),
            get<AuthRepository>(),
            get<MessagingRepository>(),
            get<TokenRepository>(),
            get<NotificationRepository>(),
        )
    }

    // Both FirebaseAnalyticsRepository and AllLogServicesRepository are passed here, the only
    // entry that resolves the former, and ValidateDateRepository is resolved by no other view
    // model.
    factory {
        RentCarCheckoutViewModel(
            get<PaymentRepository>(),
            get<CheckoutRepository>(),
            get<OrderRepository>(),
            get<UserRepository>(),
            get<CouponRepository>(),
            get<ValidateDateRepository>(),
            get<AddressRepository>(),
            get<FirebaseAnalyticsRepository>(),
            get<AllLogServicesRepository>(),
            get<StoreRepository>(),
        )
    }

    factory { AttachmentVerificationViewModel(get<UserRepository>()) }
    factory { AttachmentsViewModel(get<UserRepository>()) }
    // Order details pairs the order source with PaymentRepository, while the order list above
    // takes only OrderRepository.
    factory { AllOrderDetailsViewModel(get<OrderRepository>(), get<PaymentRepository>()) }
    // This is the only view model here built from the local SharedPreferenceManager rather than a
    // remote repository, so that manager must also be registered in some loaded module.
    factory { DeepLinkViewModel(get<SharedPreferenceManager>()) }

    // AuthViewModel takes no repository, unlike the AuthRepository-backed auth steps above, so any
    // data it exposes does not come from Koin.
    factory { AuthViewModel() }
    factory { NotificationViewModel(get<NotificationRepository>()) }
    // The country list view model is constructed without arguments, even though CountryRepository
    // is available in this graph and is resolved by the splash, setting, language, home and main
    // entries.
    factory{CountryListViewModel()}
}
