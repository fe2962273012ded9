/*
 * Builds a Retrofit converter factory whose Gson instance parses every java.util.Date through
 * DateDeserializer, while all other types keep Gson's default handling.
 */
package com.taltatia.hot.pocket.life.api.retrofit2.converter.gson

import com.google.gson.GsonBuilder
import retrofit2.Converter
import java.util.Date

/**
 * Retrofit's Gson converter with DateDeserializer registered for Date.
 */
object GsonConverterFactory {
    fun create(): Converter.Factory = retrofit2.converter.gson.GsonConverterFactory.create(
            GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer()).create())
}
