/*
 * Captures the generic type of a Model holding a list of Items for Gson parsing.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.reflect.TypeToken
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.carwashhome.branchdetails.items.Items

class CarWashHomeGetCarWashHomeBranchItemsTypeToken: TypeToken<Model<List<Items>>>()
