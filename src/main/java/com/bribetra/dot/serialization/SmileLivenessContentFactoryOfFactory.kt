/*
 * Builds a smile liveness content factory. The registry schema goes into a schema codec, that
 * codec into a content codec, and the content codec into the implementation. Each create call
 * builds a new chain.
 */
package com.bribetra.dot.serialization

import com.bribetra.dot.schema.ProtoContentRegistry
import com.bribetra.dot.serialization2.ProtoContentCodec
import com.bribetra.dot.serialization2.ProtoSchemaCodec
import com.bribetra.dot.serialization2.SmileLivenessContentFactoryImpl

object SmileLivenessContentFactoryOfFactory {

  private const val PROTO_CONTENT_SCHEMA_VERSION = 2

  /**
   * Create the content factory.
   * @return The content factory instance.
   */
  fun create(): SmileLivenessContentFactory {

    val schemaCodec = ProtoSchemaCodec(ProtoContentRegistry.schema())

    // The content codec wraps the schema codec built above, so their order is fixed.
    val contentCodec = ProtoContentCodec(schemaCodec)

    return SmileLivenessContentFactoryImpl(contentCodec)
  }
}
