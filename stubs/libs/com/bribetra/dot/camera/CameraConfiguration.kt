// Stand-in for the DOT SDK (not in the tree): camera.CameraConfiguration, CameraFacing and CameraPreviewScaleType, the
// camera settings of DocumentAutoCaptureConfiguration (Serializable, as the configuration is a fragment argument).
package com.bribetra.dot.camera

import java.io.Serializable

enum class CameraFacing { FRONT, BACK }

enum class CameraPreviewScaleType { FIT, FILL }

data class CameraConfiguration(
    val cameraFacing: CameraFacing,
    val cameraPreviewScaleType: CameraPreviewScaleType,
) : Serializable
