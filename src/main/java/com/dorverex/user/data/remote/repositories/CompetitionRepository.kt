/*
 * Fetches competition data and submits a user's answer through the network controller inherited
 * from BaseRepository, turning each JSON reply into a Model wrapper with Gson. Each method builds
 * a URL from BASE_URL and puts its parameters in a RequestType. If NetworkController.init() has
 * not set up the request object, the method throws NullPointerException. Otherwise it calls the
 * suspend GET or POST helper and parses the JsonElement that comes back. The methods share only
 * the fixed URL strings, so they can be called in any order, but only from a coroutine.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.competition.Competition
import com.dorverex.user.data.models.competition.QuestionsItem
import com.dorverex.user.data.models.competition.useranswer.UserAnswerRequest
import com.dorverex.user.data.models.competition.useranswer.UserAnswerResponse

class CompetitionRepository : BaseRepository() {

    private val activeCompetition = BASE_URL + "competitions/active/competition"
    private val competitions = BASE_URL + "competitions"
    /**
     * Template filled by String.format in getOnCompetition, so an id of 42 yields BASE_URL
     * followed by competitions/42.
     */
    private val oneCompetition = "$competitions/%s"
    private val submitUserAnswer = BASE_URL + "competitions/user-answer"
    private val oneCompetitionQuestions = BASE_URL + "competitions/questions/%s"


    suspend fun getActiveCompetition(): Model<List<Competition>> {
        val requestType = RequestType.GET()
        // Fails fast before the !! below, so a missing init gives a message naming the setup call
        // instead of a bare null error.
        if (networkController.request == null)
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        val response = networkController.request!!.getSuspendRequest(
            activeCompetition, requestType.queries, requestType.headers
        )
        // The anonymous TypeToken subclass keeps the generic type, a list of Competition, so Gson
        // builds Competition objects rather than plain maps.
        return Gson().fromJson(
            response,
            object : TypeToken<Model<List<Competition?>?>?>() {}.type
        )
    }


    suspend fun getOnCompetition(competitionId: String): Model<Competition?>? {
        val url = String.format(oneCompetition, competitionId)
        val requestType = RequestType.GET()
        if (networkController.request == null)
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        val response = networkController.request!!.getSuspendRequest(
            url,
            requestType.queries, requestType.headers
        )
        return Gson().fromJson(
            response,
            object : TypeToken<Model<Competition?>?>() {}.type
        )
    }


    suspend fun getCompetitionQuestions(competitionId: String): Model<QuestionsItem> {
        val url = String.format(oneCompetitionQuestions, competitionId)
        val requestType = RequestType.GET()
        if (networkController.request == null)
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        val response = networkController.request!!.getSuspendRequest(
            url,
            requestType.queries, requestType.headers
        )
        return Gson().fromJson(
            response,
            object : TypeToken<Model<QuestionsItem?>?>() {}.type
        )
    }


    suspend fun submitUserAnswer(userAnswerRequest: UserAnswerRequest): Model<UserAnswerResponse> {
        val requestType: RequestType = RequestType.POST(userAnswerRequest)
        if (networkController.request == null)
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        val response: JsonElement
        // requestType is always the POST built above, so the else branch runs and sends the
        // UserAnswerRequest as the body.
        if (requestType is RequestType.GET) response = networkController.request!!.getSuspendRequest(
            submitUserAnswer, requestType.queries, requestType.headers
        )
        else response = networkController.request!!.postSuspendRequest(
            submitUserAnswer, (requestType as RequestType.POST).body, requestType.headers
        )
        return Gson().fromJson(
            response,
            object : TypeToken<Model<UserAnswerResponse?>?>() {}.type
        )
    }


}
