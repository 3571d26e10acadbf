/*
 * Returns a new DefaultMetadataRecorder, exposed only as the interface.
 */
package com.bribetra.dot.core.metadata

import com.bribetra.dot.metadata.DefaultMetadataRecorder

object MetadataRecorderFactory {
    fun create(): MetadataRecorder {
        return DefaultMetadataRecorder()
    }
}
