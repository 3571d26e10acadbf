/*
 * Gives Gson the generic type of a Model wrapping a single CheckoutObject.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.reflect.TypeToken
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.checkout.CheckoutObject

class CarWashHomeGetCheckoutSummaryTypeToken : TypeToken<Model<CheckoutObject>>()
