/*
 * Captures the generic type of a Model holding a list of WashHomeShifts for Gson parsing.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.reflect.TypeToken
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.carwashhome.shifts.WashHomeShifts

class CarWashHomeGetCarWashHomeShiftsTypeToken: TypeToken<Model<List<WashHomeShifts>>>()
