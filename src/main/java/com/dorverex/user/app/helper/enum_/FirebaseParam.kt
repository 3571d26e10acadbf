/*
 * Holds the parameter keys attached to Firebase Analytics events. The PARAM_ constants send their
 * value, and the unprefixed ones send their own names. Every value is lowercase snake case, well
 * within Firebase's 40-character limit on parameter names.
 */
package com.dorverex.user.app.helper.enum_

/**
 * value is the Firebase Analytics parameter name. The constants without the PARAM_ prefix are read
 * through toString(), which gives the constant's name.
 */
enum class FirebaseParam(val value: String) {
    /**
     * CAR_NAME read through toString() sends "CAR_NAME", while PARAM_CAR_NAME.value sends
     * "car_name", so the two land as different parameters in reports.
     */
    CAR_NAME("car_name"),
    COMPANY_NAME("company_name"),
    MODEL_NAME("model_name"),
    /**
     * MODEL_NAME, MODEL_YEAR and COMPANY_NAME have no PARAM_ counterpart here.
     */
    MODEL_YEAR("model_year"),
    NUM_OF_DAYS("num_of_days"),
    PARAM_ADDED_AMOUNT("added_amount"),
    PARAM_BRANCH_HAS_DELIVERY("branch_has_delivery"),
    /**
     * Keys are sent exactly as written, recieve included, so changing a value starts reporting
     * under a new parameter name.
     */
    PARAM_BRANCH_HAS_RECIEVE("branch_has_recieve"),
    PARAM_CAR_NAME("car_name"),
    PARAM_CAR_TYPE("car_type"),
    PARAM_COMING_FROM("coming_from"),
    PARAM_COUPON_AMOUNT("coupon_amount"),
    PARAM_COUPON_CODE("coupon_code"),
    PARAM_DELIVERY_FEE("delivery_fee"),
    PARAM_DOCUMENT_TYPE("document_type"),
    PARAM_EXTEND_AMOUNT("extend_amount"),
    PARAM_EXTEND_DAYS("extend_days"),
    PARAM_IS_COUPON_APPLIED("is_coupon_applied"),
    PARAM_IS_FAVORITE("is_favorite"),
    PARAM_IS_LOGGED_IN("is_logged_in"),
    PARAM_IS_NEW_USER("is_new_user"),
    PARAM_MOBILE_NUMBER("mobile_number"),
    PARAM_NUM_OF_DAYS("num_of_days"),
    PARAM_PACKAGE_AMOUNT("package_amount"),
    PARAM_PAYMENT_METHOD("payment_method"),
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
    PARAM_WITH_RECIEVE("with_recieve"),
    PAYMENT_METHOD("payment_method"),
    PRICE_PER_DAY("price_per_day"),
    WITH_DELIVERY("with_delivery")
}
