/*
 * Runs a document photo flow. A capture fragment fills the container, and when the shared camera
 * view model reports a capture, the taken bitmap is shown for review with Save and Discard
 * buttons. Save writes the bitmap to a private JPEG and sends it through the driving-license view
 * model, either as one image or, for two-sided documents, as a front file kept between captures
 * plus a back file taken after a flip prompt. The "type" extra decides whether the request is an
 * upload or an update. Each request's result stream drives a loading dialog and toasts, and on
 * success a profile refresh ends the activity with RESULT_OK.
 */
package com.dorverex.user.ui.screens.camera

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.camera.core.ImageCapture
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.bribetra.dot.document.autocapture.DocumentAutoCaptureConfiguration
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.getLanguageSafety
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.app.helper.ktx.isEnglish
import com.dorverex.user.app.helper.ktx.showToast
import com.dorverex.user.data.models.attachments.Attachment
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.databinding.ActivityAutoCatpureActivtyBinding
import com.dorverex.user.databinding.CustomLoadingDialogBinding
import com.dorverex.user.databinding.FlipLicenseDialogBinding
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.ui.screens.base.BaseActivity
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Hosts the auto-capture fragment in binding.container and moves between the live camera views
 * (container, btnCapture) and the review views (imageViewLicense, actionButtons) by toggling their
 * visibility.
 */
class AutoCaptureActivity : BaseActivity<ActivityAutoCatpureActivtyBinding>() {
    companion object {
        private const val TAG = "AddTaskDialog"
        /**
         * Request code checked in onRequestPermissionsResult; results that carry any other code
         * are ignored there.
         */
        private const val REQUEST_CODE_PERMISSIONS = 10
        /**
         * Only the camera permission is required, and allPermissionsGranted checks every entry of
         * this array.
         */
        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
        private const val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"
    }

    private var documentType: String? = null
    private var imageCapture: ImageCapture? = null
    private var outputDirectory: File? = null
    private var cameraExecutor: ExecutorService? = null
    private var type: String? = null

    private var dialog: Dialog? = null
    /**
     * File written for a "single" shot; it is overwritten by each later save with the same name.
     */
    private var currentImage: File? = null
    /**
     * Front side of a two-sided document. Once non-null, the next Save treats the capture as the
     * back side. Nothing in this class sets it back to null, and Discard leaves it as is, so after
     * the front is saved every later Save sends front plus back.
     */
    private var frontImage: File? = null
    /**
     * Back side file, written only on the second pass of the two-sided flow and sent together with
     * frontImage.
     */
    private var backImage: File? = null

    override val bindingInflater: (LayoutInflater) -> ActivityAutoCatpureActivtyBinding
        get() = ActivityAutoCatpureActivtyBinding::inflate
    private var orderId: Int? = null
    /**
     * viewModel makes the server calls (upload, update, profile fetch, logging), while
     * mainViewModel carries the capture state shared with the fragment: the auto-capture flag, the
     * taken bitmap and manual-capture requests.
     */
    private val viewModel: DrivingLicenseViewModel by viewModel()
    private val mainViewModel: MainCameraViewModel by viewModel()
    private var userId = 0
    private var shotType: String? = null
    private var faceType: String? = null

    private var attachment: Attachment? = null

    private var isLeasing: Boolean? = null
    private var isRequired: Boolean? = null

    /**
     * Attaches a fresh capture fragment first, then reads the launch extras. It starts observing
     * captures right away when the permission is already held, and asks for the permission
     * otherwise.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        restartActivity()
        userId = intent.getIntExtra("userId", 0)
        type = intent.getStringExtra("type")
        documentType = intent.getStringExtra("documentType")
        shotType = intent.getStringExtra("shotType")
        faceType = intent.getStringExtra("faceType")
        isLeasing = intent.getBooleanExtra("isLeasing", false)
        orderId = intent.getIntExtra("orderId", 0)
        isRequired = intent.getBooleanExtra("isRequired", false)
        // The "attachment" extra is cast to a non-null Attachment, so the activity must be
        // launched with it; the title below reads it as well.
        attachment =
            intent.getSerializableExtra("attachment") as Attachment
        // Request camera permissions
        if (allPermissionsGranted()) {
            Timber.d("Permissions Granted", "Camera Permission Granted")
            startDetectingCamera()
            handleRetryButton()
        } else {
            ActivityCompat.requestPermissions(
                this@AutoCaptureActivity, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS
            )
        }

        binding.close.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // The title is the translated media name (empty when getTextSafety returns null) followed
        // by the face label in parentheses: face_en when isEnglish is true, otherwise face_ar.
        binding.title.text = "${getTextSafety(attachment!!.mediaTranstlation, this) ?: ""}" + " (" + (if (isEnglish(LanguageSetting,this)) "${attachment!!.face_en}" else "${attachment!!.face_ar}") + ")"

        cameraExecutor = Executors.newSingleThreadExecutor()
        handleRetryButton()

        binding.btnCapture.setContent {

                // The clickable modifier sits on the full-width outer box, so a tap anywhere
                // across the row, not only on the circle, calls requestManualCapture(true).
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {mainViewModel.requestManualCapture(true)},
                    contentAlignment = Alignment.Center
                ) {
                    // Round capture button
                    Box(
                        modifier = Modifier
                            .size(76.dp) // Total size
                            .border(4.dp, Color(0xFFD9D9D9), CircleShape), // Light grey border
                        contentAlignment = Alignment.TopStart) {
                         // The 8dp padding leaves a filled disc of 76 − 2×8 = 60dp inside the 76dp
                         // ring, with a 4dp gap between the disc and the 4dp border.
                         Box(
                             modifier = Modifier
                                 .padding(8.dp)
                                 .fillMaxSize()
                                 .clip(CircleShape)
                                 .background(Color(0xFFD9D9D9))
                         )
                    }
                }

        }
        binding.actionButtons.setContent {
            Column(
                modifier = Modifier
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Because clickable comes before padding in the modifier chain, the 16dp vertical
                // padding lies inside the tap area. The Discard button below uses the same order.
                Text(
                    text = stringResource(R.string.save),
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            Color(0xFF4B246B),
                            shape = RoundedCornerShape(8.dp)
                        )
                        .clickable {
                            // Hands the reviewed bitmap to onProceedClicked, which decides between
                            // single, front and back handling.
                            onProceedClicked()
                        }
                        .padding(top = 16.dp, bottom = 16.dp),
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500),
                        fontFamily = appFontFamily,
                        textAlign = TextAlign.Center,
                        lineHeight = 24.sp,
                         color = Color.White

                    )
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.discard),
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            2.dp,
                            Color(0x80D3D7E0),
                            shape = RoundedCornerShape(8.dp)
                        )
                        .clickable {
                            // Returns to the camera views and swaps in a new fragment, dropping
                            // the reviewed bitmap without saving it. A frontImage that is already
                            // set is kept, so a discarded back capture is simply retaken.
                            binding.imageViewLicense.visibility = View.INVISIBLE
                            binding.container.visibility = View.VISIBLE
                            binding.actionButtons.visibility = View.INVISIBLE
                            binding.btnCapture.visibility = View.VISIBLE
                            restartActivity()

                        }
                        .padding(top = 16.dp, bottom = 16.dp),
                    style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = appFontFamily,
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp,
                    color = Color(0xFFFFFFFF),
                )
                )
            }
        }
    }

    /**
     * True only when checkSelfPermission reports PERMISSION_GRANTED for each entry of
     * REQUIRED_PERMISSIONS.
     */
    private fun allPermissionsGranted() = REQUIRED_PERMISSIONS.all {
        ContextCompat.checkSelfPermission(
            this@AutoCaptureActivity, it
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun logAttachmentUploaded(
        documentType: String,
        isRequired: Boolean,
        userId: Int
    ) {
        // Forwards to the view model with the arguments reordered to (documentType, userId,
        // isRequired).
        viewModel.logAttachmentUploaded(documentType, userId, isRequired)
    }
    /**
     * Routes the current mainViewModel.takenpicture by shot type. "single" saves one file and
     * uploads or updates it. Any other shotType uses two passes: the first Save stores the front
     * and returns to the camera with a flip prompt, and the second stores the back and sends both
     * files in one request.
     */
    fun onProceedClicked() {

        // Kotlin's String?.equals extension returns false for a null receiver, so a missing
        // shotType takes the two-sided branch.
        if(shotType.equals("single")) {
            // The name joins documentType, type and spaces. For example, documentType "license"
            // and type "upload" give "license upload .jpg", and a null value prints as "null".
            currentImage =
            saveBitmapAsfile(documentType + " " + type + " ", mainViewModel.takenpicture)
            // Only the exact value "upload" calls the upload endpoint; any other value, null
            // included, calls the update variant.
            if (type == "upload") {
                // Each Loading emission opens a new loading dialog stored in the dialog field, and
                // Finished dismisses whatever that field holds at that moment.
                viewModel.uploadSingleImage(currentImage!!, documentType!!, faceType!!)
                    .observe(this) { result ->
                        when (result) {
                            is Resource.Success -> {
                                // A Success with isValid false is a rejection from the server: its
                                // message is shown and the activity closes without setting
                                // RESULT_OK.
                                if (result.result.isValid) {
                                    showToast(
                                        this,
                                        getString(R.string.image_uploaded_successfully)
                                    )
                                    updateSavedDrivingLicense()
                                    // Logging uses viewModel.user.id, not the userId extra, and
                                    // happens only on the upload path. It runs right after
                                    // updateSavedDrivingLicense, which only registers an observer,
                                    // so it is not delayed until the profile fetch finishes.
                                    logAttachmentUploaded(documentType!!, isRequired!!, viewModel.user.id)
                                } else {
                                    showToast(
                                        this,
                                        result.result.msg[getLanguageSafety(
                                            LanguageSetting,
                                            this
                                        )]!!
                                    )
                                    finish()
                                }
                            }

                            is Resource.Error -> {
                                showToast(this, result.message)
                                finish()
                            }

                            is Resource.Loading -> showLoadingDialog()
                            is Resource.Finished -> dialog?.dismiss()
                        }
                    }
            } else {
                // Same result handling as the upload branch, but through updateSingleImage and
                // without the logging call.
                viewModel.updateSingleImage(currentImage!!, documentType!!, faceType!!).observe(this) { result ->
                    when (result) {
                        is Resource.Success -> {
                            if (result.result.isValid) {
                                showToast(this, getString(R.string.image_uploaded_successfully))
                                updateSavedDrivingLicense()
                            } else {
                                showToast(
                                    this,
                                    result.result.msg[getLanguageSafety(
                                        LanguageSetting,
                                        this
                                    )]!!
                                )
                                finish()
                            }
                        }

                        is Resource.Error -> {
                            showToast(this, result.message)
                            finish()
                        }

                        is Resource.Loading -> showLoadingDialog()
                        is Resource.Finished -> dialog?.dismiss()
                    }
                }

            }
        }else{
        if (frontImage != null) {
            // The back side is saved as back.jpg in the same private Images directory, next to
            // front.jpg from the first pass.
            backImage = saveBitmapAsfile("back", mainViewModel.takenpicture)

            if (type == "upload") {
                // Sends front, back and documentType in one upload; the results are handled the
                // same way as in the single-image branches.
                viewModel.uploadDrivingLicenseWithValidation(frontImage!!, backImage!!, documentType!!).observe(this) { result ->
                        when (result) {
                            is Resource.Success -> {
                                if (result.result.isValid) {
                                    showToast(
                                        this,
                                        getString(R.string.image_uploaded_successfully)
                                    )
                                    updateSavedDrivingLicense()
                                } else {
                                    showToast(
                                        this,
                                        result.result.msg[getLanguageSafety(
                                            LanguageSetting,
                                            this
                                        )]!!
                                    )
                                    finish()
                                }
                            }

                            is Resource.Error -> {
                                showToast(this, result.message)
                                finish()
                            }

                            is Resource.Loading -> showLoadingDialog()
                            is Resource.Finished -> dialog?.dismiss()
                        }
                    }
            } else {
                // The update counterpart of the two-sided upload, with identical result handling.
                viewModel.updateDrivingLicenseWithValidation(frontImage!!, backImage!!, documentType!!).observe(this) { result ->
                        when (result) {
                            is Resource.Success -> {
                                if (result.result.isValid) {
                                    showToast(
                                        this,
                                        getString(R.string.image_uploaded_successfully)
                                    )
                                    updateSavedDrivingLicense()
                                } else {
                                    showToast(
                                        this,
                                        result.result.msg[getLanguageSafety(
                                            LanguageSetting,
                                            this
                                        )]!!
                                    )
                                    finish()
                                }
                            }

                            is Resource.Error -> {
                                showToast(this, result.message)
                                finish()
                            }

                            is Resource.Loading -> showLoadingDialog()
                            is Resource.Finished -> dialog?.dismiss()
                        }
                    }
            }
        }
        else {

            // First pass: the front is kept as front.jpg, the camera views return, a fresh
            // fragment is attached and a flip prompt asks for the other side.
            frontImage = saveBitmapAsfile("front", mainViewModel.takenpicture)
            binding.container.visibility = View.VISIBLE
            binding.imageViewLicense.visibility = View.INVISIBLE
            binding.actionButtons.visibility = View.INVISIBLE
            binding.btnCapture.visibility = View.VISIBLE
            restartActivity()
            showFlipCardDialog()
        }
        }
    }

    /**
     * Registers the observer that switches from camera to review whenever autoCaptureState emits
     * true; false emissions leave the views unchanged.
     */
    private fun startDetectingCamera() {
        lifecycleScope.launch{
                // With the activity as lifecycle owner, values arrive only while it is at least
                // started, and the observer is removed on destroy.
                mainViewModel.autoCaptureState.observe(this@AutoCaptureActivity){
                    if(it){
                        // The bitmap is placed into imageViewLicense before the review views
                        // become visible.
                        setupDocumentAutoCaptureViewModel()
                        binding.btnCapture.visibility = View.INVISIBLE
                        binding.container.visibility = View.INVISIBLE
                        binding.imageViewLicense.visibility = View.VISIBLE
                        binding.actionButtons.visibility = View.VISIBLE
                        }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the camera request handled here is acted on. If the user denies it, a toast is
        // shown and no observer is registered, so the review step never appears.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (allPermissionsGranted()) {
                startDetectingCamera()
                showToast(this, "Permissions granted by the user.")
                // After the grant, the existing capture fragment is replaced by a fresh one.
                restartActivity()
            } else {
                showToast(this, "Permissions not granted by the user.")
            }
        }
    }

    // Show the captured picture for review
    private fun setupDocumentAutoCaptureViewModel() {
        // Shows mainViewModel.takenpicture, the same bitmap that Save later writes to disk.
        binding.imageViewLicense.setImageBitmap(mainViewModel.takenpicture)

    }

    /**
     * Refreshes the profile before leaving. Error only shows a toast, while Finished sets
     * RESULT_OK and closes the activity.
     */
    private fun updateSavedDrivingLicense() {
        viewModel.fetchProfile().observe(this) { result ->
            when (result) {
                is Resource.Error -> showToast(this, result.message)
                is Resource.Finished -> {
                    setResult(RESULT_OK)
                    finish()
                }

                else -> {}
            }
        }
    }
    private fun showFlipCardDialog() {

        // The flip dialog uses the same dialog field as the loading dialog, so later dismiss calls
        // act on whichever dialog was assigned last.
        dialog = Dialog(this)
        val binding = FlipLicenseDialogBinding.inflate(layoutInflater)
        dialog!!.setContentView(binding.root)
        // Taps outside do not close the prompt; only the OK button dismisses it.
        dialog!!.setCanceledOnTouchOutside(false)
        binding.txtTitle.text = getString(R.string.flip_the_document)
        binding.btnOk.setOnClickListener {
            dialog!!.dismiss()
        }

        val params = WindowManager.LayoutParams()
        // Copying the current window attributes first keeps every other value, so only width and
        // height change to WRAP_CONTENT.
        params.copyFrom(dialog!!.window?.attributes)
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog!!.window?.setBackgroundDrawableResource(R.drawable.bg_white_with_corner_radius_24)
        dialog!!.window?.attributes = params

        dialog!!.show()
    }

    private fun showLoadingDialog() {
        // Same window setup as the flip dialog but with no button; only a Resource.Finished in
        // onProceedClicked dismisses it.
        dialog = Dialog(this)
        val binding = CustomLoadingDialogBinding.inflate(layoutInflater)
        dialog!!.setContentView(binding.root)
        dialog!!.setCanceledOnTouchOutside(false)

        val params = WindowManager.LayoutParams()
        params.copyFrom(dialog!!.window?.attributes)
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog!!.window?.setBackgroundDrawableResource(R.drawable.bg_white_with_corner_radius_24)
        dialog!!.window?.attributes = params

        dialog!!.show()
    }

    /**
     * Keeps the activity and swaps only the fragment: builds a new
     * BasicDocumentAutoCaptureFragment with a default DocumentAutoCaptureConfiguration and
     * replaces whatever fragment is in container.
     */
    private fun restartActivity() {

        val fragment = BasicDocumentAutoCaptureFragment()

        // Provide necessary arguments for the fragment
        val fragmentArgs = bundleOf(
            "configuration" to DocumentAutoCaptureConfiguration.Builder().build()
        )
        // Clears the manual-capture request before the new fragment is committed.
        mainViewModel.requestManualCapture(false)
        // The replacement is done with commitNow, so the new fragment is attached by the time this
        // method returns.
        fragment.arguments = fragmentArgs

        // Replace the fragment in the container
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commitNow()
    }


    /**
     * save bitmap file to the internal storage.
     * storage directory : the app's private "Images" directory
     * file name         : [filename].jpg
     * @param bmp        : the bitmap file to save.
     */
    private fun saveBitmapAsfile(filename: String, bmp: Bitmap): File {
        // initialize ContextWrapper.
        val wrapper = ContextWrapper(this)

        // directory in internal storage
        val directory = wrapper.getDir("Images", Context.MODE_PRIVATE)

        // create a file to save the image
        val file = File(directory, "$filename.jpg")

        // get the file output stream
        val stream: OutputStream =
            FileOutputStream(file)

        // compress bitmap
        bmp.compress(Bitmap.CompressFormat.JPEG, 25, stream)

        // flush the stream
        stream.flush()

        // close stream
        stream.close()
        // return the path of image
        return file
    }

    private fun handleRetryButton() {
    }
}
