/*
 * Gives Gson the full generic type of a Model wrapping a list of WashHomeBranches.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.reflect.TypeToken
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.carwashhome.branches.WashHomeBranches

class CarWashHomeGetCarWashHomeBranchesTypeToken: TypeToken<Model<List<WashHomeBranches>>>()
