package com.dordefen.kg.network.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/** The Gson the HTTP clients read and write with: lenient, so that loosely formed answers still parse. */
object KGApiGson {
    @JvmStatic
    fun createDefaultAPIGson(): Gson = GsonBuilder().setLenient().create()
}
