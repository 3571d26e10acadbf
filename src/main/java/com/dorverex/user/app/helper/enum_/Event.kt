/*
 * Holds the analytics event names in two groups that share their names: EVENT_ constants for
 * Mixpanel, Facebook and Adjust, and FIRE_EVENT_ constants for Firebase. A caller picks one
 * constant and reads its value, and its adjustEventId when sending to Adjust.
 */
package com.dorverex.user.app.helper.enum_

/**
 * value is the event name: EVENT_* go to Mixpanel, Facebook and Adjust, FIRE_EVENT_* to Firebase.
 * adjustEventId is the event token from the Adjust dashboard, which the source does not carry.
 */
enum class Event(val value: String, val adjustEventId: String = "YOUR_ADJUST_EVENT_TOKEN") {
    /**
     * No constant passes a second argument, so every one carries the default adjustEventId.
     */
    EVENT_BEGIN_CHECKOUT("begin_checkout"),
    EVENT_CAR_CLICKED("car_clicked"),
    EVENT_CAR_DETAILS_SCREEN("car_details_screen"),
    EVENT_CAR_LIST_SCREEN("car_list_screen"),
    EVENT_CHECKOUT_SCREEN_OPENED("checkout_screen_opened"),
    EVENT_DOCUMENT_UPLOADED("document_uploaded"),
    EVENT_EXTEND_BEGIN_CHECKOUT("extend_begin_checkout"),
    EVENT_EXTEND_ORDER_PURCHASED("extend_order_purchased"),
    EVENT_EXTEND_ORDER_SCREEN("extend_order_screen"),
    EVENT_HOME_SCREEN("home_screen"),
    EVENT_LOGIN("login"),
    /**
     * order_details and extend_order_screen are in this group only; no FIRE_EVENT_ constant has
     * either value.
     */
    EVENT_ORDER_DETAILS("order_details"),
    EVENT_ORDER_LIST("order_list"),
    EVENT_PURCHASE_ORDER("purchase_order"),
    EVENT_TC_BEGIN_CHECKOUT("tc_begin_checkout"),
    EVENT_TC_PURCHASE("tc_purchase"),
    EVENT_WALLET_SCREEN("wallet_screen"),
    /**
     * Each FIRE_EVENT_ value equals that of the EVENT_ constant with the same suffix, so a value
     * alone does not tell which group it came from.
     */
    FIRE_EVENT_BEGIN_CHECKOUT("begin_checkout"),
    FIRE_EVENT_CAR_CLICKED("car_clicked"),
    FIRE_EVENT_CAR_DETAILS_SCREEN("car_details_screen"),
    FIRE_EVENT_CAR_LIST_SCREEN("car_list_screen"),
    FIRE_EVENT_CHECKOUT_SCREEN_OPENED("checkout_screen_opened"),
    FIRE_EVENT_DOCUMENT_UPLOADED("document_uploaded"),
    FIRE_EVENT_EXTEND_BEGIN_CHECKOUT("extend_begin_checkout"),
    FIRE_EVENT_EXTEND_ORDER_PURCHASED("extend_order_purchased"),
    FIRE_EVENT_HOME_SCREEN("home_screen"),
    FIRE_EVENT_LOGIN("login"),
    FIRE_EVENT_ORDER_LIST("order_list"),
    FIRE_EVENT_PURCHASE_ORDER("purchase_order"),
    FIRE_EVENT_TC_BEGIN_CHECKOUT("tc_begin_checkout"),
    FIRE_EVENT_TC_PURCHASE("tc_purchase"),
    FIRE_EVENT_WALLET_SCREEN("wallet_screen")
}
