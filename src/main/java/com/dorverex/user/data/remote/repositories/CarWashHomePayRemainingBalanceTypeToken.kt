/*
 * Lets Gson parse a reply into a Model wrapping a String.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.reflect.TypeToken
import com.dorverex.user.data.models.base.Model

class CarWashHomePayRemainingBalanceTypeToken : TypeToken<Model<String>>()
