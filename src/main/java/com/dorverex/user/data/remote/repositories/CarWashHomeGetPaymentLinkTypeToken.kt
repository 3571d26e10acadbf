/*
 * Gives Gson the generic type of a Model wrapping one PaymentLink.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.reflect.TypeToken
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.payment.PaymentLink

class CarWashHomeGetPaymentLinkTypeToken : TypeToken<Model<PaymentLink>>()
