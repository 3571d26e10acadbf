/*
 * Pairs a car-availability flag with a suggested order date carried as a ValidateDate.
 */
package com.dorverex.user.data.models.checkout

data class ValidateDateForReorder(val isCarAvailable:Boolean,
                                  val suggestOrderDate: ValidateDate
)
