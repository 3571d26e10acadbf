/*
 * Holds the property keys sent with events to Mixpanel, Facebook and Adjust, plus one filler
 * value. Unlike FirebaseParam, it also has profile keys such as first_name, email, date_of_birth,
 * last_login and num_of_app_opens.
 */
package com.dorverex.user.app.helper.enum_

/**
 * value is the property key sent to Mixpanel, Facebook and Adjust. PARAM_NOT_EXIST is the value
 * sent for a profile field the user has not filled.
 */
enum class Param(val value: String) {
    PARAM_ADDED_AMOUNT("added_amount"),
    PARAM_BRANCH_HAS_DELIVERY("branch_has_delivery"),
    PARAM_BRANCH_HAS_RECIEVE("branch_has_recieve"),
    PARAM_CAR_NAME("car_name"),
    PARAM_CAR_TYPE("car_type"),
    PARAM_COMING_FROM("coming_from"),
    PARAM_COUPON_AMOUNT("coupon_amount"),
    PARAM_COUPON_CODE("coupon_code"),
    PARAM_DATE_OF_BIRTH("date_of_birth"),
    PARAM_DELIVERY_FEE("delivery_fee"),
    PARAM_DOCUMENT_TYPE("document_type"),
    PARAM_EMAIL("email"),
    PARAM_EXTEND_AMOUNT("extend_amount"),
    PARAM_EXTEND_DAYS("extend_days"),
    PARAM_FIRST_NAME("first_name"),
    PARAM_IS_COUPON_APPLIED("is_coupon_applied"),
    PARAM_IS_DRIVING_LICENSE_UPLOADED("is_driving_license_uploaded"),
    PARAM_IS_FAVORITE("is_favorite"),
    /**
     * The constant is spelled LOGEDIN but sends is_logged_in, the same key as
     * FirebaseParam.PARAM_IS_LOGGED_IN.
     */
    PARAM_IS_LOGEDIN("is_logged_in"),
    PARAM_IS_NEW_USER("is_new_user"),
    PARAM_LAST_LOGIN("last_login"),
    PARAM_LAST_NAME("last_name"),
    /**
     * This is the only entry with a space and capitals, so it cannot collide with any key in this
     * list.
     */
    PARAM_NOT_EXIST("Not Exist"),
    PARAM_NUM_OF_APP_OPENS("num_of_app_opens"),
    PARAM_NUM_OF_DAYS("num_of_days"),
    PARAM_PACKAGE_AMOUNT("package_amount"),
    PARAM_PAYMENT_METHOD("payment_method"),
    /**
     * phone and phone_number are separate keys, so a property sent under one is not found under
     * the other.
     */
    PARAM_PHONE("phone"),
    PARAM_PHONE_NUMBER("phone_number"),
    PARAM_PICKUP_DATE("pickup_date"),
    PARAM_PRICE_PER_DAY("price_per_day"),
    PARAM_RECIEVE_FEE("recieve_fee"),
    PARAM_REQUIRED("required"),
    PARAM_RETURN_DATE("return_date"),
    PARAM_SECTION("section"),
    PARAM_STORE_NAME("store_name"),
    PARAM_TOTAL_PRICE("total_price"),
    PARAM_USER_ID("user_id"),
    PARAM_WALLET_BALANCE("wallet_balance"),
    PARAM_WITH_DELIVERY("with_delivery"),
    PARAM_WITH_RECIEVE("with_recieve")
}
