/*
 * Wraps the user-notification HTTP endpoints as suspend calls. Each public method picks one of the
 * URL fields below, sends it through processRequest with a RequestType, and turns the returned
 * JsonElement into a Model wrapper with Gson. Every call needs the inherited networkController to
 * have a request service set up first, or processRequest throws. No state is kept between calls
 * apart from the constant URL strings.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.APIService
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.notification.NotificationClicked
import com.dorverex.user.data.models.notification.NotificationListResponse
import com.dorverex.user.data.models.notification.NotificationTopic

class NotificationRepository : BaseRepository() {

    /**
     * Shared path segment that the count, mark-as-clicked and mark-as-read URLs append their
     * action to.
     */
    private val NOTIFICATION_BASE = "user-notification/"
    private val notificationCount = "$BASE_URL${NOTIFICATION_BASE}count"
    private val notificationClicked = "$BASE_URL${NOTIFICATION_BASE}mark-as-clicked"
    /**
     * Uses the collection path without the trailing slash, so it ends in "user-notification"
     * rather than "user-notification/".
     */
    private val notificationList = "${BASE_URL}user-notification"
    private val markAllNotificationAsRead = "$BASE_URL${NOTIFICATION_BASE}mark-as-read"
    private val subscribeToTopic = "${BASE_URL}user-notification-topic"
    /**
     * The %s is filled by String.format in unSubscribeToNotificationTopic, so a topic "news"
     * becomes BASE_URL plus "user-notification-topic/news".
     */
    private val unSubscribeToTopic = "${BASE_URL}user-notification-topic/%s"

    /** Sends the request matching the given request type and returns the raw JSON response. */
    private suspend fun processRequest(url: String, type: RequestType): JsonElement {
        // Fails fast with an explanatory message instead of a bare null dereference when the
        // network layer was never initialised.
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val request: APIService = networkController.request!!
        // This when has no else branch, so any new RequestType subtype must get its own branch
        // here before the file compiles.
        return when (type) {
            is RequestType.GET -> request.getSuspendRequest(url, type.queries, type.headers)
            is RequestType.POST -> request.postSuspendRequest(url, type.body, type.headers)
            is RequestType.POST_MULTI_PART -> request.postMultiPartSuspendRequest(url, type.body, type.front, type.back, type.headers)
            is RequestType.PUT -> request.putSuspendRequest(url, type.body, type.headers)
            is RequestType.PATCH -> request.patchSuspendRequest(url, type.body, type.headers)
            is RequestType.PATCH_MULTI_PART -> request.patchMultiPartSuspendRequest(url, type.body, type.front, type.back, type.headers)
            is RequestType.DELETE -> request.deleteSuspendRequest(url)
            is RequestType.POST_SINGLE_MULTI_PART -> request.postSingleMultiPartSuspendRequest(url, type.body, type.image, type.headers)
            is RequestType.PATCH_SINGLE_MULTI_PART -> request.patchSingleMultiPartSuspendRequest(url, type.body, type.image, type.headers)
        }
    }

    suspend fun getNotificationCount(): Model<Int> {

        val notificationCount = processRequest(notificationCount, RequestType.GET())

        // The anonymous TypeToken subclass keeps the full generic type Model<Int>, which a plain
        // class reference would lose to erasure.
        val modelType = object : TypeToken<Model<Int>>(){}.type
        return Gson().fromJson(notificationCount, modelType)
    }

    suspend fun getNotificationList(): Model<List<NotificationListResponse>> {

        val notificationList = processRequest(notificationList, RequestType.GET())

        val modelType = object : TypeToken<Model<List<NotificationListResponse>>>(){}.type
        return Gson().fromJson(notificationList, modelType)
    }

    suspend fun notificationClicked(notificationId: Int): Model<String> {

        // The body carries the id together with a true flag, marking just that one notification as
        // clicked.
        val clicked = processRequest(notificationClicked, RequestType.PATCH(body = NotificationClicked(notificationId, true)))

        val modelType = object : TypeToken<Model<String>>(){}.type
        return Gson().fromJson(clicked, modelType)
    }

    suspend fun markAllNotificationAsRead(): Model<String> {

        // Sends PATCH with its default arguments and no body, since the endpoint applies to all of
        // the user's notifications.
        val clicked = processRequest(markAllNotificationAsRead, RequestType.PATCH())

        val modelType = object : TypeToken<Model<String>>(){}.type
        return Gson().fromJson(clicked, modelType)
    }

    suspend fun subscribeToNotificationTopic(topic: String): Model<String> {

        // The topic string is sent in the POST body, not in the URL.
        val clicked = processRequest(subscribeToTopic, RequestType.POST(body = NotificationTopic(topic)))

        val modelType = object : TypeToken<Model<String>>(){}.type
        return Gson().fromJson(clicked, modelType)
    }

    suspend fun unSubscribeToNotificationTopic(topic: String): Model<String> {

        // Here the topic goes into the path instead. DELETE is used without parentheses because it
        // is a single object, and processRequest passes only the URL for it.
        val clicked = processRequest(String.format(unSubscribeToTopic, topic), RequestType.DELETE)

        val modelType = object : TypeToken<Model<String>>(){}.type
        return Gson().fromJson(clicked, modelType)
    }
}
