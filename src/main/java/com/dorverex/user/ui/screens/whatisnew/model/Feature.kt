/*
 * Resource IDs for one feature row: a drawable and two strings.
 */
package com.dorverex.user.ui.screens.whatisnew.model

data class Feature(
    val imgPath: Int,
    val title: Int,
    val description: Int
)
