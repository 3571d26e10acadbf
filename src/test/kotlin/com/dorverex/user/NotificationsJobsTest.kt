/*
 * Tests the notification list, push handling, invite links and competitions under Robolectric
 * against the in-process backend. Each test signs the seed user in through the splash and launches
 * the main screen from the Intent the splash started. It then acts on screens launched from the
 * Intents the app starts in turn, read one by one through awaitScreen. Assertions read both the
 * screens and the backend state, which records reads, clicks, tokens and answers. The After hook
 * runs the clock a while longer and unpauses the choreographer, since one test pauses it.
 */
package com.dorverex.user

import android.app.Activity
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.fmt
import backend.now
import com.dorverex.user.app.fcm.GMessagingService
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.app.notifications.NotificationPayload
import com.dorverex.user.app.notifications.NotificationPayloadEntityType
import com.dorverex.user.app.notifications.extractPendingIntent
import com.dorverex.user.data.local.SharedPreferenceManager
import com.dorverex.user.data.models.language.Language
import com.dorverex.user.ui.screens.auth.AuthActivity
import com.dorverex.user.ui.screens.competition.CompetitionActivity
import com.dorverex.user.ui.screens.competition.CompetitionSubmittedAnswerActivity
import com.dorverex.user.ui.screens.main.MainActivity
import com.dorverex.user.ui.screens.notification.NotificationActivity
import com.dorverex.user.ui.screens.order.order_details.AllOrderDetailsActivity
import com.dorverex.user.ui.screens.referrals.ReferralsActivity
import com.dorverex.user.ui.screens.splash.SplashActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

/** Notifications, push messages, invite links and competitions. */
class NotificationsJobsTest : AppTest() {
    /**
     * Empty: the test launches activities itself and uses the rule only to query Compose nodes and
     * drive the Compose clock.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Fetched from Koin on each access, so it is the same preference store the app reads.
     */
    private val prefs get() = getKoin().get<SharedPreferenceManager>()

    /** The backend replacement's state, to see what it stored. */
    private val backend get() = BackendServer.state!!

    /**
     * Advances the Compose test clock 100 ms on every tick before the base tick runs.
     */
    override fun tick() {
        compose.mainClock.advanceTimeBy(100)
        super.tick()
    }

    /** Lets the requests still on their way finish while the app's Koin runs. */
    @After
    fun settle() {
        // The condition is never true, so the wait runs its full 1,000 budget and runCatching
        // swallows the timeout. Unpausing afterwards keeps the share test's pause from carrying
        // into the next test.
        runCatching { waitFor(1_000) { false } }
        ShadowChoreographer.setPaused(false)
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    /** The next screen the app starts, past its permission requests. */
    private fun awaitScreen(): Intent {
        var intent = awaitStarted()
        while (intent.component == null) intent = awaitStarted()
        return intent
    }

    /**
     * The activity class is loaded by name from the Intent's component, so whichever screen the
     * app started is launched with that same Intent; the cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): ComponentActivity = launch(Class.forName(intent.component!!.className) as Class<ComponentActivity>, intent)

    /** The seed user as the app stores a sign-in; the app starts from its launcher and reaches the main screen. */
    private fun signedInMain(signedIn: Boolean = true): MainActivity {
        prefs.saveLanguage(Language())
        prefs.saveFirstTime()
        if (signedIn) prefs.saveUserToken("test-token-1")
        launch(SplashActivity::class.java)
        return launch(MainActivity::class.java, awaitScreen())
    }

    /** The main toolbar's bell: its right-most button. */
    private fun tapTheBell() {
        // Clickable nodes whose top lies above 300 px in the root count as toolbar buttons, and
        // the one with the largest right edge is tapped. For example, of buttons ending at 200 px
        // and 400 px it picks the one at 400.
        val buttons = compose.onAllNodes(hasClickAction())
        val nodes = buttons.fetchSemanticsNodes()
        buttons[nodes.indices.filter { nodes[it].boundsInRoot.top < 300 }.maxBy { nodes[it].boundsInRoot.right }].performClick()
    }

    private fun unreadCount(main: MainActivity): Int {
        // Reads the lazy delegate field that Kotlin generates for a delegated viewModel property,
        // then calls getState and getNotificationCount by reflection. Renaming either member
        // breaks this.
        val viewModel = MainActivity::class.java.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }.get(main) as Lazy<*>
        val state = viewModel.value!!.javaClass.getMethod("getState").invoke(viewModel.value)
        return state.javaClass.getMethod("getNotificationCount").invoke(state) as Int
    }

    @Test
    fun theBellListsMyNotificationsMarksThemReadAndTheCountDrops() {
        val main = signedInMain()
        // The seed user starts with two unread notifications.
        waitFor { unreadCount(main) == 2 }
        tapTheBell()
        val list = open(awaitScreen())
        waitFor { compose.onAllNodesWithText("Rate your rental").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Welcome!").assertExists()
        // Opening the list must mark every notification read on the backend.
        waitFor { backend.notifications.all { it["isRead"].asBoolean } }
        // Back from the list starts the main screen again, and its fresh count must reach 0.
        list.onBackPressed()
        val back = open(awaitScreen()) as MainActivity
        waitFor { unreadCount(back) == 0 }
    }

    @Test
    fun theListShowsTenRowsAndTheNextTenOnceItsEndIsReached() {
        // Fourteen copies of the first notification get ids 901 to 914. Each is timed two days
        // back and one minute earlier than the one before, so reminder 1 is the newest and they
        // sort 1 to 14.
        val welcome = backend.notifications.first()
        (1..14).forEach { n ->
            backend.notifications += welcome.deepCopy().apply {
                addProperty("id", 900 + n); addProperty("title", "Wash reminder $n"); addProperty("createdAt", fmt(now().minusDays(2).minusMinutes(n.toLong())))
            }
        }
        signedInMain()
        launch(NotificationActivity::class.java, NavigationRoute.openNotificationsScreen())
        // rows: the Earlier heading, Rate your rental, the reminders 1 to 14, Welcome!
        val list = compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText("Wash reminder", substring = true)))
        waitFor { compose.onAllNodesWithText("Wash reminder 1").fetchSemanticsNodes().isNotEmpty() }
        // The first page holds ten rows: the heading, Rate your rental and reminders 1 to 8. So
        // reminder 9 is absent until the list's end is reached.
        list.performScrollToNode(hasText("Wash reminder 8"))
        assertTrue(compose.onAllNodesWithText("Wash reminder 9").fetchSemanticsNodes().isEmpty())
        // The scroll is retried until the next page has loaded Welcome!, the last row.
        waitFor { runCatching { list.performScrollToNode(hasText("Welcome!")) }.isSuccess }
    }

    @Test
    fun aGuestTappingTheBellIsAskedToLogIn() {
        signedInMain(signedIn = false)
        tapTheBell()
        // A guest tapping the bell is sent to AuthActivity.
        assertEquals(AuthActivity::class.java.name, awaitScreen().component!!.className)
    }

    @Test
    fun aNotificationOpensItsOrderStoresTheClickAndBackReturnsToTheList() {
        signedInMain()
        launch(NotificationActivity::class.java, NavigationRoute.openNotificationsScreen())
        waitFor { compose.onAllNodesWithText("Rate your rental").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Rate your rental").performClick()
        // The row's Intent is checked before launching: it must carry order 3 and the rate action,
        // and the backend must record the click on notification 2.
        val target = awaitScreen()
        assertEquals(AllOrderDetailsActivity::class.java.name, target.component!!.className)
        assertEquals(3, target.getIntExtra("orderId", -1))
        assertEquals("rate_order", target.getStringExtra("actionType"))
        waitFor { backend.notifications.first { it["id"].asInt == 2 }["isClicked"].asBoolean }
        val order = open(target)
        waitFor { compose.onAllNodesWithText("R000003", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // Back from an order opened from the list returns to the notification list.
        order.onBackPressedDispatcher.onBackPressed()
        assertEquals(NotificationActivity::class.java.name, awaitScreen().component!!.className)
    }

    @Test
    fun aPushForAnOrderIsPostedAndItsTapOpensTheOrder() {
        signedInMain()
        val service = Robolectric.buildService(GMessagingService::class.java).create().get()
        // The payload is a JSON string under the data key "payload", naming the entity type, its
        // id and the service type, next to a title and body.
        service.onMessageReceived(RemoteMessage(mapOf("payload" to """{"entity_type":"order_details","entity_id":3,"service_type":"spot-rental"}"""),
            RemoteMessage.Notification("Booking confirmed", "Your booking R000003 is confirmed.")))
        val manager = app.getSystemService(NotificationManager::class.java)
        // Exactly one notification is posted, on the "default" channel and with the message's
        // title.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("default", posted.channelId)
        assertEquals("Booking confirmed", shadowOf(posted).contentTitle)
        posted.contentIntent.send()
        tick()
        // The tap starts two screens, the main screen and the order details. associateBy keys them
        // by class, so their order does not matter.
        val opened = listOf(awaitScreen(), awaitScreen()).associateBy { it.component!!.className }
        assertEquals(setOf(MainActivity::class.java.name, AllOrderDetailsActivity::class.java.name), opened.keys)
        open(opened.getValue(AllOrderDetailsActivity::class.java.name))
        waitFor { compose.onAllNodesWithText("R000003", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // The order loads with no error toast.
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun aNewPushTokenIsSentToTheBackendForASignedInUser() {
        signedInMain()
        Robolectric.buildService(GMessagingService::class.java).create().get().onNewToken("device-token-7")
        // The backend must store the token together with the signed-in user's id 1.
        waitFor { backend.fcmTokens.any { it["fcmToken"].asString == "device-token-7" && it["userId"].asInt == 1 } }
    }

    @Test
    fun inviteFriendsCopiesAndSharesTheLinkFromTheBackend() {
        signedInMain()
        ShadowChoreographer.setPaused(true) // the copy button's loading animation loops without end
        val screen = launch(ReferralsActivity::class.java, NavigationRoute.openReferrals())
        // The link text is filled once the backend's link arrives, so the wait ends when the text
        // starts with "http".
        waitFor { text(screen, R.id.txt_link).startsWith("http") }
        val link = text(screen, R.id.txt_link)
        screen.findViewById<View>(R.id.btn_copy)!!.performClick()
        // Copy must place the link as the clipboard's first item.
        assertEquals(link, app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
        screen.findViewById<View>(R.id.btn_share)!!.performClick()
        // Share starts a chooser that wraps an ACTION_SEND Intent, and that Intent's text must end
        // with the link.
        val shared = generateSequence { awaitStarted() }.first { it.action == Intent.ACTION_CHOOSER }.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("in your wallet:\n$link"))
    }

    private fun competition(): CompetitionActivity {
        signedInMain()
        val screen = launch(CompetitionActivity::class.java, NavigationRoute.openCompetition().putExtra("competitionId", 1))
        // The screen is ready once the competition's question has loaded.
        waitFor { text(screen, R.id.txt_question) == "What is the capital of Kuwait?" }
        return screen
    }

    private fun answer(screen: CompetitionActivity, name: String, phone: String) {
        // Picks the first answer's radio button, whose view holder must already be laid out or the
        // !! fails. It then fills the name and phone fields and submits.
        val answers = screen.findViewById<RecyclerView>(R.id.recycler_answers)!!
        answers.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.radio_answer)!!.performClick()
        screen.findViewById<TextView>(R.id.edt_name)!!.text = name
        screen.findViewById<TextView>(R.id.edt_phone)!!.text = phone
        screen.findViewById<View>(R.id.btn_submit)!!.performClick()
    }

    @Test
    fun aCompetitionAnswerIsSentAndItsReplyShownInMyLanguage() {
        val screen = competition()
        answer(screen, "Sara", "50000009")
        // The reply screen must show the backend's message, and the backend must record answer 1.
        // Its try-app button leads to the main screen.
        val reply = open(awaitScreen())
        assertEquals(CompetitionSubmittedAnswerActivity::class.java, reply.javaClass)
        assertEquals("Correct answer! You are in the draw.", text(reply, R.id.txt_thank_message))
        assertEquals(1, backend.answers.single()["answerId"].asInt)
        reply.findViewById<View>(R.id.btn_try_app)!!.performClick()
        assertEquals(MainActivity::class.java.name, awaitScreen().component!!.className)
    }

    @Test
    fun aPhoneTheCheckRejectsShowsItsMessageAndSendsNothing() {
        val screen = competition()
        answer(screen, "Sara", "123")
        // The wait never succeeds: it runs the clock for 2,000 so that any request would have time
        // to reach the backend, and the timeout is swallowed.
        runCatching { waitFor(2_000) { false } }
        // The phone field must show the app's invalid-phone string, and the backend must hold no
        // answer.
        assertEquals(screen.getString(R.string.enter_valid_phone_number), screen.findViewById<TextInputLayout>(R.id.input_phone)!!.error)
        assertTrue(backend.answers.isEmpty())
    }

    @Test
    fun eachPayloadEntityTypeOpensItsScreenWithItsExtras() {
        signedInMain()
        // Builds the PendingIntent for a payload with entity id 7 and service type "car-wash",
        // then returns the last Intent Robolectric saved in it.
        fun opened(type: NotificationPayloadEntityType, loggedIn: Boolean = true): Intent =
            shadowOf(NotificationPayload(type.type, 7, "car-wash").extractPendingIntent(app, loggedIn)).savedIntents.last()
        val order = opened(NotificationPayloadEntityType.ORDER_DETAILS)
        assertEquals(AllOrderDetailsActivity::class.java.name, order.component!!.className)
        // The entity id becomes orderId, the service type becomes orderType, and
        // backToNotification is set.
        assertEquals(listOf(7, "car-wash", true), listOf(order.getIntExtra("orderId", 0), order.getStringExtra("orderType"), order.getBooleanExtra("backToNotification", false)))
        assertEquals("rate_order", opened(NotificationPayloadEntityType.ORDER_DETAILS_RATE).getStringExtra("actionType"))
        val extend = opened(NotificationPayloadEntityType.ORDER_DETAILS_EXTEND)
        // The extend type yields the "extend_order" action with "spot-rental" as its orderType.
        assertEquals(listOf("extend_order", "spot-rental"), listOf(extend.getStringExtra("actionType"), extend.getStringExtra("orderType")))
        val wash = opened(NotificationPayloadEntityType.WASH_PAGE)
        // The wash and car-list types open MainActivity with a move flag and the entity id as
        // storeId.
        assertEquals(listOf(MainActivity::class.java.name, true, 7), listOf(wash.component!!.className, wash.getBooleanExtra("moveToOrder", false), wash.getIntExtra("storeId", 0)))
        assertEquals(MainActivity::class.java.name, opened(NotificationPayloadEntityType.HOME_PAGE).component!!.className)
        assertEquals(7, opened(NotificationPayloadEntityType.CAR_DETAILS).getIntExtra("carId", 0))
        val cars = opened(NotificationPayloadEntityType.CAR_LIST)
        assertEquals(listOf(true, 7), listOf(cars.getBooleanExtra("moveToCars", false), cars.getIntExtra("storeId", 0)))
        val competition = opened(NotificationPayloadEntityType.COMPETITION_PAGE)
        assertEquals(listOf(CompetitionActivity::class.java.name, 7), listOf(competition.component!!.className, competition.getIntExtra("competitionId", 0)))
        // Signed out, the extend type leads to AuthActivity instead.
        assertEquals(AuthActivity::class.java.name, opened(NotificationPayloadEntityType.ORDER_DETAILS_EXTEND, loggedIn = false).component!!.className)
        // An unknown entity type yields no PendingIntent.
        assertNull(NotificationPayload("unknown_page").extractPendingIntent(app, true))
    }
}
