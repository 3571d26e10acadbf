/*
 * Keeps the generic type of a Model holding a list of WashHomeBranchTabs for Gson.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.reflect.TypeToken
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.carwashhome.branchtabs.WashHomeBranchTabs

class CarWashHomeGetCarWashHomeBranchTabsTypeToken: TypeToken<Model<List<WashHomeBranchTabs>>>()
