/*
 * Captures the generic type of a Model holding a list of CarWashPaymentMethod for Gson parsing.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.reflect.TypeToken
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.carwashpaymentmethod.CarWashPaymentMethod

class CarWashHomeGetPaymentMethodsTypeToken : TypeToken<Model<List<CarWashPaymentMethod>>>()
