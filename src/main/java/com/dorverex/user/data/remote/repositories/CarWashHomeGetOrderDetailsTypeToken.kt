/*
 * Captures the type of a Model wrapping one WashHomeOrderDetails so Gson can parse into it.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.reflect.TypeToken
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.carwashhome.orderdetails.WashHomeOrderDetails

class CarWashHomeGetOrderDetailsTypeToken: TypeToken<Model<WashHomeOrderDetails>>()
