package com.dorverex.user.app.helper.network

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Converter
import retrofit2.Retrofit

object PolymorphicConverter {

    /**
     * Writes a body as JSON of its runtime class, so a subclass passed where the interface is
     * declared sends its own fields rather than the interface's (none).
     */
    class PolymorphicRequestBodyConverter(private val gson: Gson) : Converter<Any, RequestBody> {
        override fun convert(value: Any): RequestBody =
            gson.toJson(value, value.javaClass).toRequestBody(JSON)

        companion object {
            private val JSON = "application/json; charset=UTF-8".toMediaType()

            /**
             * Claims every body whose declared type is baseType or a subtype of it, and leaves the
             * rest to the next factory.
             */
            fun newFactory(baseType: Class<*>): Converter.Factory = object : Converter.Factory() {
                override fun requestBodyConverter(
                    type: Type,
                    parameterAnnotations: Array<out Annotation>,
                    methodAnnotations: Array<out Annotation>,
                    retrofit: Retrofit
                ): Converter<*, RequestBody>? =
                    if (baseType.isAssignableFrom(TypeToken.get(type).rawType)) PolymorphicRequestBodyConverter(Gson())
                    else null
            }
        }
    }
}
