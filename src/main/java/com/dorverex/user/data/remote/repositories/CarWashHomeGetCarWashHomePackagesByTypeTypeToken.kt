/*
 * Keeps the generic type of a Model holding a list of WashHomeServicePackage, which erasure would
 * lose.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.reflect.TypeToken
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.carwashhome.servicepackage.WashHomeServicePackage

class CarWashHomeGetCarWashHomePackagesByTypeTypeToken: TypeToken<Model<List<WashHomeServicePackage>>>()
