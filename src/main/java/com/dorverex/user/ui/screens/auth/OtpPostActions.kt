/*
 * Three fixed cases, one of which each OtpScreen value carries.
 */
package com.dorverex.user.ui.screens.auth

enum class OtpPostActions{
    REGISTER,
    CREATE_PASSWORD,
    FORGET_PASSWORD;
}
