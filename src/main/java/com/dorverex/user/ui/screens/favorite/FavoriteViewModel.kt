/*
 * Gives the favorites screen LiveData streams for its network calls and a way to log car clicks.
 * Each call is wrapped by emit from BaseViewModel, which yields a LiveData of Resource. The
 * favorites request reads page and totalRentalDays from the base class. It hands the response's
 * page info back through handlePaginationInfo, tying list loading to the shared pagination state.
 */
package com.dorverex.user.ui.screens.favorite

import androidx.lifecycle.LiveData
import com.dorverex.user.data.models.car.Car
import com.dorverex.user.data.models.car.CarDetails
import com.dorverex.user.data.models.favorite.ChangeFavoriteStatus
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.CarRepository
import com.dorverex.user.data.remote.repositories.UserRepository
import com.dorverex.user.data.remote.repositories.logevents.AllLogServicesRepository
import com.dorverex.user.ui.screens.base.BaseViewModel

class FavoriteViewModel(
    private val userRepository: UserRepository,
    private val carRepository: CarRepository,
    private val allLogServicesRepository: AllLogServicesRepository
) : BaseViewModel() {

    fun getFavoriteCar(): LiveData<Resource<List<Car>>> {
        return emit({
            // Page and rental-day count are sent as strings.
            userRepository.getFavoriteCars(page.toString(),totalRentalDays.toString())
        }, onComplete = {
            if (it.pageInfo != null) {
                handlePaginationInfo(it.pageInfo)
            }
        })
    }

    fun getCarById(id: Int): LiveData<Resource<CarDetails>> {
        return emit {
            carRepository.getCarById(id.toString())
        }
    }

    /**
     * Only the car id is sent; the request carries no add-or-remove flag.
     */
    fun changeFavoriteStatus(carId: Int): LiveData<Resource<Boolean>> {
        return emit {
            userRepository.changeFavorite(ChangeFavoriteStatus(carId))
        }
    }
    /**
     * Forwards the click details unchanged to the logging repository by name.
     */
    fun carClickedLog(carName : String,pricePerDay:Float,storeName : String,section:String){
        // The first parameter of carClicked keeps its default value
        allLogServicesRepository.carClicked(
            carName = carName,
            pricePerDay = pricePerDay,
            storeName = storeName,
            section = section
        )
    }
}
