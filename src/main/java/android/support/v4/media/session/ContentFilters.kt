package android.support.v4.media.session

import com.pelmedor.app.iptv.model.Category
import util.ViewFinder

/** Keyword filters of the streaming-platform screen. */
object ContentFilters {

    /** Keywords for a platform id missing from the fixed list: the id itself, lower case. */
    fun keywordFallback(platformId: String): List<String> =
        if (platformId.isBlank()) emptyList() else listOf(platformId.lowercase())

    /** Category id to name; categories without an id are left out, a null name becomes "". */
    fun buildCategoryNameMap(categories: List<Category>): Map<String, String> =
        categories.filter { it.categoryId != null }.associate { it.categoryId!! to (it.categoryName ?: "") }

    /**
     * An item belongs to the platform when its category is one of the matching ones, or when its
     * category's name or its own name holds one of the platform's keywords.
     */
    fun matches(
        categoryId: String?,
        categoryNames: Map<String, String>,
        itemName: String?,
        platformKeywords: List<String>,
        allowedCategoryIds: Set<String>
    ): Boolean {
        if (categoryId != null && categoryId in allowedCategoryIds) return true
        val categoryName = categoryId?.let { categoryNames[it] }
        return ViewFinder.matchesKeywords(categoryName, platformKeywords) ||
            ViewFinder.matchesKeywords(itemName, platformKeywords)
    }
}
