/*
 * Registers the app's repositories in one Koin module so that Koin builds each at most once and
 * hands that same instance to every component that asks for its type. Nearly every entry calls a
 * no-argument constructor; the Mixpanel and Facebook entries instead pull one dependency from the
 * container through get(). The order of entries does not matter, because Koin looks each
 * definition up by type when it is requested.
 */
package com.dorverex.user.di

import com.dorverex.user.app.fcm.MessagingRepository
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
import com.dorverex.user.data.remote.repositories.LeasingRepository
import com.dorverex.user.data.remote.repositories.ModelRepository
import com.dorverex.user.data.remote.repositories.NotificationRepository
import com.dorverex.user.data.remote.repositories.OnBoardingRepository
import com.dorverex.user.data.remote.repositories.OrderRepository
import com.dorverex.user.data.remote.repositories.PackageRepository
import com.dorverex.user.data.remote.repositories.PaymentRepository
import com.dorverex.user.data.remote.repositories.RateOrderRepository
import com.dorverex.user.data.remote.repositories.ReferralRepository
import com.dorverex.user.data.remote.repositories.SearchRepository
import com.dorverex.user.data.remote.repositories.SimilarCarsRepository
import com.dorverex.user.data.remote.repositories.StoreRepository
import com.dorverex.user.data.remote.repositories.TokenRepository
import com.dorverex.user.data.remote.repositories.TypeRepository
import com.dorverex.user.data.remote.repositories.UserRepository
import com.dorverex.user.data.remote.repositories.ValidateDateRepository
import com.dorverex.user.data.remote.repositories.ValidateVersionRepository
import com.dorverex.user.data.remote.repositories.WalletRepository
import com.dorverex.user.data.remote.repositories.WashOfferRepository
import com.dorverex.user.data.remote.repositories.logevents.AdjustRepository
import com.dorverex.user.data.remote.repositories.logevents.AllLogServicesRepository
import com.dorverex.user.data.remote.repositories.logevents.FacebookRepository
import com.dorverex.user.data.remote.repositories.logevents.FirebaseAnalyticsRepository
import com.dorverex.user.data.remote.repositories.logevents.MixpanelRepository

import org.koin.dsl.module

/**
 * Koin's single definitions are lazy by default, so none of these constructors runs until the
 * module is loaded and a type is first requested.
 */
val repositoryModule = module {
    // As a singleton, any state a repository holds lives as long as the Koin container and is
    // shared by every class that injects it.
    single { CarRepository() }


    single { CompanyRepository() }


    single { UserRepository() }


    single { PaymentRepository() }


    single { CheckoutRepository() }


    single { OrderRepository() }

    single { CountryRepository() }
    single { CouponRepository() }

    single { ColorRepository() }

    single { ModelRepository() }

    single { TypeRepository() }

    single { TokenRepository() }
    single { BranchRepository() }


    single { PackageRepository() }

    single { RateOrderRepository() }

    single { ValidateDateRepository() }

    single { StoreRepository() }
    single { WalletRepository() }

    single { AppConfigurationRepository() }

    single { SimilarCarsRepository() }


    // This class comes from the fcm package rather than the remote repositories package, but it is
    // registered with the same singleton scope.
    single { MessagingRepository() }

    // Koin infers the type that get() must supply from the constructor's parameter. If no loaded
    // module defines that type, the error appears when this repository is first resolved, not when
    // the app starts.
    single { MixpanelRepository(get()) }


    // This entry resolves its argument the same way as the Mixpanel entry and fails in the same
    // deferred way if that dependency is missing.
    single { FacebookRepository(get()) }

    single { AdjustRepository() }

    single { FirebaseAnalyticsRepository() }

    single { DrivingLicenseRepository() }

    single { ValidateVersionRepository() }
    single { SearchRepository() }

    single { ReferralRepository() }


    single { AddressRepository() }

    single { NotificationRepository() }

    single { LeasingRepository() }
    // This entry is built with no arguments, so it does not receive the individual log
    // repositories registered above through its constructor.
    single { AllLogServicesRepository() }
    single { CarWashHomeRepository() }
    single { HomeRepository() }
    single { CompetitionRepository() }
    single { GiftRepository() }
    single { AreaRepository() }
    single { WashOfferRepository() }
    single { OnBoardingRepository() }
    single { AdsRepository() }
    single { FiltersRepository() }
    // A class becomes injectable only once it has an entry here; requesting a type without one
    // fails at resolution time.
    single { AuthRepository() }

}
