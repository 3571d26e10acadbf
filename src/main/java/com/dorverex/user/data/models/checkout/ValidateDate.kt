/*
 * Bundles a date check's string-to-string message map, today-order flag and pickup date string.
 */
package com.dorverex.user.data.models.checkout

import java.util.HashMap

data class ValidateDate(val msg:  HashMap<String, String>,
                        val validOrderToday:Boolean,
                        val validPickUpDate:String
)
