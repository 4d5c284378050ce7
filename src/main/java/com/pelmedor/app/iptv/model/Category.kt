package com.pelmedor.app.iptv.model

import com.google.gson.annotations.SerializedName

/**
 * Gson leaves missing keys null whatever the Kotlin types say, so every field is nullable.
 */
data class Category(
    @SerializedName("category_id")   val categoryId: String?,
    @SerializedName("category_name") val categoryName: String?,
    @SerializedName("parent_id")     val parentId: Int?
) {
    /** The category id under its short name. */
    val id: String? get() = categoryId
}
