/*
 * Gson deserializer that parses JSON strings shaped like "yyyy-MM-dd HH:mm:ss" into Date values.
 */
package com.taltatia.hot.pocket.life.api.retrofit2.converter.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date

/**
 * json字符串转Date类型的自定义反序列化规则
 */

class DateDeserializer : JsonDeserializer<Date> {


    val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Date {

        try {
            if (json != null) return df.parse(json.asString)

        } catch (e: Exception) {
        }

        // This is reached when json is null or parsing throws, so a missing or malformed value
        // yields the current time instead of an error.
        return Date()
    }
}
