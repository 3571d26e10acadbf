/*
 * Holds card owner, number and expiry month and year, all as nullable strings.
 */
package com.dorverex.user.data.models.user

data class CardDetails(val owner: String?,
                       val number: String?,
                       val expirationMonth:String?,
                       val expirationYear:String?)
