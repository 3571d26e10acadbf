/*
 * Drives the document screens under Robolectric against the in-process backend's state. Setup
 * signs the seed user in through the splash, grants the camera, and gives the capture fragment a
 * small PNG file. captureFor waits for the capture screen that a requesting activity asked for,
 * runs it with that request's intent, taps capture and then Save, and hands its result code back.
 * Tests first trim the seed user's stored media with withoutDocuments, then read the backend's
 * upload log through uploaded as "type face" strings.
 */
package com.dorverex.user

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import backend.BackendServer
import com.bribetra.dot.document.autocapture.DocumentAutoCaptureFragment
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.data.local.SharedPreferenceManager
import com.dorverex.user.data.models.attachments.Attachment
import com.dorverex.user.data.models.language.Language
import com.dorverex.user.ui.screens.attachments.AttachmentsActivity
import com.dorverex.user.ui.screens.camera.AutoCaptureActivity
import com.dorverex.user.ui.screens.main.MainActivity
import com.dorverex.user.ui.screens.profile.ProfileActivity
import com.dorverex.user.ui.screens.splash.SplashActivity
import com.dorverex.user.ui.screens.verification.AttachmentVerificationActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Documents (on a tall screen, so that every document's row is laid out): my documents, verification before renting, the licence front then back; which documents are missing, the expiry check. */
@Config(qualifiers = "w411dp-h1800dp")
class DocumentsJobsTest : AppTest() {
    /**
     * Empty because each test starts its own activities; the rule only reaches their Compose
     * content and clock.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Each tick first moves the Compose test clock 100 ms, so delayed Compose work advances
     * alongside the base class's tick.
     */
    override fun tick() {
        compose.mainClock.advanceTimeBy(100)
        super.tick()
    }

    /**
     * Returns the backend's own JsonObject for user 1, not a copy, so edits made through it change
     * what the backend serves. It fails if the backend state is absent or holds no such user.
     */
    private val seedUser: JsonObject get() = BackendServer.state!!.users.first { it.get("id").asInt == 1 }

    /**
     * Joins each upload's type and face, for example "passport front", which is the same form
     * withoutDocuments takes.
     */
    private fun uploaded() = BackendServer.state!!.uploads.map { it.get("type").asString + " " + it.get("face").asString }

    /** The seed user without the documents named "type face". */
    private fun withoutDocuments(vararg documents: String) = seedUser.add("media", JsonArray().apply {
        // Keeps every media entry whose "type face" key is not listed, copies them into a new
        // array, and stores that as the user's media. For example,
        // withoutDocuments("drivingLicense back") keeps the licence front and drops only the back.
        seedUser.getAsJsonArray("media").filterNot { it.asJsonObject.let { m -> m.get("type").asString + " " + m.get("face").asString } in documents }.forEach(::add)
    })

    /** The seed user signed in as a returning user (the splash loads the profile), with the camera allowed and a document in front of it. */
    @Before
    fun signedInWithADocumentBeforeTheCamera() {
        // The saved language and first-time flag, together with the token, make the splash treat
        // this as a returning signed-in user. The assertion checks that it routed to MainActivity.
        val prefs = getKoin().get<SharedPreferenceManager>()
        prefs.saveLanguage(Language())
        prefs.saveFirstTime()
        prefs.saveUserToken("test-token-1")
        launch(SplashActivity::class.java)
        assertEquals(MainActivity::class.java.name, awaitStarted().component!!.className)
        // The permission is granted before any capture screen starts. The fragment's camera image
        // is then set to a freshly written 64×40 solid-colour PNG.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        DocumentAutoCaptureFragment.cameraImage = File.createTempFile("document", ".png").apply {
            val picture = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(30, 90, 160)) }
            outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    /**
     * Sends a down event and an up event at the view's centre through dispatchTouchEvent, both
     * with one timestamp. The view therefore sees real touch events rather than only a call to its
     * click listener.
     */
    private fun View.tap() {
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            dispatchTouchEvent(MotionEvent.obtain(time, time, it, width / 2f, height / 2f, 0))
        }
    }

    /** On the capture screen: the capture button takes the picture, then Save (once the picture is shown). */
    private fun AutoCaptureActivity.captureAndSave() {
        // The native action_buttons view must become visible before the Compose Save node is
        // clicked, so Save is only looked for after the picture is taken.
        findViewById<View>(R.id.btn_capture)!!.tap()
        waitFor { findViewById<View>(R.id.action_buttons)!!.visibility == View.VISIBLE }
        compose.onNodeWithText("Save").performClick()
    }

    /** Starts the capture screen that [screen] asked for, captures and saves, and hands its result back. */
    private fun captureFor(screen: Activity): AutoCaptureActivity {
        var started: ShadowActivity.IntentForResult? = null
        // Polls the screen's started-for-result queue until an entry targets AutoCaptureActivity;
        // any other entry taken on the way is dropped.
        waitFor { shadowOf(screen).nextStartedActivityForResult?.takeIf { it.intent.component?.className == AutoCaptureActivity::class.java.name }?.also { started = it } != null }
        val request = started!!
        // The capture screen is launched with the very request intent, so it gets the requester's
        // extras.
        val capture = launch(AutoCaptureActivity::class.java, request.intent).apply { captureAndSave() }
        waitFor { capture.isFinishing }
        // Only the result code is delivered back, with no data Intent. It is sent under the
        // original request intent so the requesting screen can match it to its request.
        shadowOf(screen).receiveResult(request.intent, shadowOf(capture).resultCode, null)
        return capture
    }

    @Test
    fun myDocumentsUploadsTheMissingPhotoAndShowsIt() {
        val profile = launch(ProfileActivity::class.java, NavigationRoute.openProfile())
        profile.findViewById<View>(R.id.layout_documents)!!.performClick()
        val documents = launch(AttachmentsActivity::class.java, awaitStarted())
        // The list is scrolled to "Upload now" first because a lazy list composes only the rows
        // near the screen, even on this tall display.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Upload now"))
        compose.onNodeWithText("Upload now").performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(captureFor(documents)).resultCode)
        // Only the passport front was missing for the seed user, so it is the single upload.
        assertEquals(listOf("passport front"), uploaded())
        // Once the list has scrolled back to the passport row, no "Upload now" may remain anywhere
        // in it.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Passport", substring = true))
        waitFor { compose.onAllNodesWithText("Upload now").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun verificationBeforeRentingTakesTheMissingLicencePhotoThenTheCheckoutGoesOn() {
        withoutDocuments("drivingLicense back")
        val verification = launch(AttachmentVerificationActivity::class.java, NavigationRoute.openAttachmentVerificationScreen())
        // Exactly one Upload button is expected, for the one licence face that was removed.
        waitFor { compose.onAllNodesWithText("Upload").fetchSemanticsNodes().size == 1 }
        compose.onNodeWithText("Upload").performClick()
        captureFor(verification)
        assertEquals(listOf("drivingLicense back"), uploaded())
        waitFor { compose.onAllNodesWithText("Upload").fetchSemanticsNodes().isEmpty() }
        // With nothing missing, Proceed finishes the verification screen with RESULT_OK.
        compose.onNodeWithText("Proceed").performClick()
        assertTrue(verification.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(verification).resultCode)
    }

    @Test
    fun licenceCaptureTakesTheFrontThenAfterTheFlipTheBack() {
        // The attachment handed to the capture screen, for the drivingLicense front face.
        val licence = Attachment("أمامي", "front", false, 3, hashMapOf("en" to "Driving licence", "ar" to "رخصة القيادة"), true, "drivingLicense", "", "")
        // The "double" shot type starting at the "front" face makes one capture screen take both
        // faces in turn.
        val capture = launch(
            AutoCaptureActivity::class.java, NavigationRoute.openDrivingLicense().putExtra("userId", 1).putExtra("type", "upload")
                .putExtra("documentType", "drivingLicense").putExtra("shotType", "double").putExtra("faceType", "front")
                .putExtra("attachment", licence)
        )
        capture.captureAndSave()
        // After the first Save a dialog must be showing, and its OK button moves on to the back
        // face.
        val flip = ShadowDialog.getLatestDialog()
        assertTrue(flip.isShowing)
        flip.findViewById<View>(R.id.btn_ok)!!.performClick()
        // Nothing is uploaded after the front alone. Both faces arrive, front then back, once the
        // second Save finishes the screen.
        assertEquals(emptyList<String>(), uploaded())
        capture.captureAndSave()
        waitFor { capture.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(capture).resultCode)
        assertEquals(listOf("drivingLicense front", "drivingLicense back"), uploaded())
    }

    @Test
    fun verificationAsksOnlyForTheRequiredDocumentsStillMissingAndHoldsTheCheckoutUntilThen() {
        // Two required faces are removed, so two Upload buttons appear. The passport is not
        // offered at all.
        withoutDocuments("civilId back", "drivingLicense front")
        val verification = launch(AttachmentVerificationActivity::class.java, NavigationRoute.openAttachmentVerificationScreen())
        waitFor { compose.onAllNodesWithText("Upload").fetchSemanticsNodes().size == 2 }
        assertTrue(compose.onAllNodesWithText("Passport", substring = true).fetchSemanticsNodes().isEmpty())
        // While documents are missing, Proceed is refused with a toast and the screen stays open.
        compose.onNodeWithText("Proceed").performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Please add the required attachments" }
        assertFalse(verification.isFinishing)
    }

    @Test
    fun anExpiredLicenceIsRefusedWithTheBackendsMessageAndTheCheckoutDoesNotGoOn() {
        withoutDocuments("drivingLicense back")
        // A past expiry date on the seed user makes the backend refuse the licence upload.
        seedUser.addProperty("licenseExpiryDate", "2020-01-31")
        val verification = launch(AttachmentVerificationActivity::class.java, NavigationRoute.openAttachmentVerificationScreen())
        waitFor { compose.onAllNodesWithText("Upload").fetchSemanticsNodes().size == 1 }
        compose.onNodeWithText("Upload").performClick()
        val capture = captureFor(verification)
        // The backend's message shows as a toast and the capture screen cancels. Nothing is
        // stored, and Proceed still does not finish the verification.
        assertEquals("Your driving licence has expired", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).resultCode)
        assertEquals(emptyList<String>(), uploaded())
        compose.onNodeWithText("Proceed").performClick()
        assertFalse(verification.isFinishing)
    }
}
