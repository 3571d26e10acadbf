/*
 * Wraps the user's document and media network calls for the camera screens, turning local image
 * files into multipart parts and handing each request to a repository inside the base class emit
 * helper, whose LiveData the caller observes. Front/back document uploads and updates go through
 * DrivingLicenseRepository, while single images, deletion, attachments and the profile go through
 * UserRepository. A fetched profile is also saved to the shared preference store on completion,
 * and an attachment log event can be sent separately through AllLogServicesRepository.
 */
package com.dorverex.user.ui.screens.camera

import androidx.lifecycle.LiveData

import com.dorverex.user.app.helper.enum_.MediaTypeEnum
import com.dorverex.user.data.models.attachments.Attachments
import com.dorverex.user.data.models.user.UploadDrivingLicenseRequestNetwork
import com.dorverex.user.data.models.user.UploadLicenseResult
import com.dorverex.user.data.models.user.UploadSingleImageRequestNetwork
import com.dorverex.user.data.models.user.User
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.DrivingLicenseRepository
import com.dorverex.user.data.remote.repositories.UserRepository
import com.dorverex.user.data.remote.repositories.logevents.AllLogServicesRepository
import com.dorverex.user.ui.screens.base.BaseViewModel

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody.Part.Companion.createFormData
import okhttp3.RequestBody.Companion.asRequestBody

class DrivingLicenseViewModel(
    private val drivingLicenseRepository: DrivingLicenseRepository,
    private val userRepository: UserRepository,
    private val allLogServicesRepository: AllLogServicesRepository
) : BaseViewModel() {

    fun uploadDrivingLicenseWithValidation(
        frontImage: File,
        backImage: File,
        documentType: String
    ): LiveData<Resource<UploadLicenseResult>> {

        // The body is built from the File itself, so the file must still exist on disk when the
        // request is actually written, not just when this method runs.
        val frontRequestBody = frontImage.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        // The multipart field names "front" and "back" are what the repository request carries;
        // the original file name is sent as the part's filename.
        val frontImagePart = createFormData("front", frontImage.name, frontRequestBody)

        val backRequestBody = backImage.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val backImagePart = createFormData("back", backImage.name, backRequestBody)
        // The request defaults to the driving licence media type; only the exact, case-sensitive
        // string "civilId" swaps it, so any other value, including an empty one, uploads as a
        // driving licence.
        var uploadDrivingLicenseRequest = UploadDrivingLicenseRequestNetwork(mediaType = MediaTypeEnum.DrivingLicense.type)

        if (documentType == "civilId"){
            uploadDrivingLicenseRequest = UploadDrivingLicenseRequestNetwork(mediaType = MediaTypeEnum.CivilId.type)
        }

        // The parts and request are built eagerly, before emit runs the repository call.
        return emit {
            drivingLicenseRepository.uploadDrivingLicenseWithValidation(
                frontFile = frontImagePart,
                backFile = backImagePart,
                uploadDrivingLicenseRequest = uploadDrivingLicenseRequest
            )
        }

    }

    /**
     * Sends one image under the "image" field, with type and face passed through unchanged in the
     * request model; no validation is done here.
     */
    fun uploadSingleImage(
        image: File,
        type: String,
        face: String
    ): LiveData<Resource<UploadLicenseResult>> {

        val imageRequestBody = image.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val imagePart = createFormData("image", image.name, imageRequestBody)

        val requestBody = UploadSingleImageRequestNetwork(type = type, face = face)

        return emit {
            userRepository.uploadSingleImage(
                image = imagePart,
                network = requestBody
            )
        }

    }

    /**
     * Builds the same parts as uploadSingleImage, but calls the repository's update endpoint
     * instead of the upload one.
     */
    fun updateSingleImage(
        image: File,
        type: String,
        face: String
    ): LiveData<Resource<UploadLicenseResult>> {

        val imageRequestBody = image.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val imagePart = createFormData("image", image.name, imageRequestBody)

        val requestBody = UploadSingleImageRequestNetwork(type = type, face = face)

        return emit {
            userRepository.updateSingleImage(
                image = imagePart,
                network = requestBody
            )
        }
    }

    fun deleteSingleMedia(mediaId: String): LiveData<Resource<String>> {
        return emit {
            userRepository.deleteSingleMedia(
                mediaId
            )
        }
    }


    fun getAttachments(): LiveData<Resource<Attachments>> {
        return emit {
            userRepository.getUserAttachments()
        }
    }

    /**
     * Mirrors uploadDrivingLicenseWithValidation step for step, including the "civilId" switch,
     * and differs only in calling the repository's update method.
     */
    fun updateDrivingLicenseWithValidation(
         frontImage: File,
         backImage: File,
         documentType: String
     ): LiveData<Resource<UploadLicenseResult>> {

        val frontRequestBody = frontImage.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val frontImagePart = createFormData("front", frontImage.name, frontRequestBody)

        val backRequestBody = backImage.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val backImagePart = createFormData("back", backImage.name, backRequestBody)
         var uploadDrivingLicenseRequest = UploadDrivingLicenseRequestNetwork(mediaType = MediaTypeEnum.DrivingLicense.type)

         if (documentType == "civilId"){
             uploadDrivingLicenseRequest = UploadDrivingLicenseRequestNetwork(mediaType = MediaTypeEnum.CivilId.type)
         }

        return emit {
            drivingLicenseRepository.updateDrivingLicenseWithValidation(
                frontFile = frontImagePart,
                backFile = backImagePart,
                uploadDrivingLicenseRequest = uploadDrivingLicenseRequest
            )
        }

    }

    /**
     * Besides returning the profile, it stores the result's data through the inherited
     * sharedPreferenceManagerRepo once the call completes.
     */
    fun fetchProfile(): LiveData<Resource<User>> {
        return emit(
            apiMethod = {
                userRepository.profile()
            },
            onComplete = {
                sharedPreferenceManagerRepo.saveUser(it.data)
            }
        )
    }

    /**
     * Fire-and-forget: it only forwards to the log repository and returns nothing to observe.
     */
    fun logAttachmentUploaded(documentType: String, userId: Int, required: Boolean) {
        allLogServicesRepository.documentType(documentTpe = documentType, userId = userId, required = required)
    }
}
