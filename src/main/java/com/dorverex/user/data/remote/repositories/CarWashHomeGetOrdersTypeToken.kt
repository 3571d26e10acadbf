/*
 * Keeps the generic type of a Model holding a list of WashHomeOrderList for Gson.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.reflect.TypeToken
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.carwashhome.orderlist.WashHomeOrderList

class CarWashHomeGetOrdersTypeToken : TypeToken<Model<List<WashHomeOrderList>>>()
