/*
 * Loads the VOD categories on the IO dispatcher and puts three fixed entries in front of them:
 * favorites, history, and a "FILMES" entry with a null ID. The combined list goes to the category
 * adapter. Then the first real category that passes the parental check is highlighted, stored as
 * selectedCategory and loaded, so the selected row and the shown content match.
 */
package app.iptv.vod

import android.view.View
import app.auth.ParentalGuard
import logging.AppLog
import com.pelmedor.app.iptv.model.Category
import com.pelmedor.app.iptv.ui.vod.VodBrowserActivity
import com.pelmedor.app.iptv.ui.vod.progressBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CategoriesLoader(private val activity: VodBrowserActivity) {

    suspend fun load() {
        try {
            // Categorias reais
            val realCategories = withContext(Dispatchers.IO) {
                RepositoryFetcher(activity).fetch()
            }

            val specialCats = listOf(
                Category(activity.favoritesCategoryId, "⭐ Favoritos", null),
                Category(activity.historyCategoryId, "📺 Histórico", null),
                Category(null, "FILMES", null)
            )

            // The special entries take indices 0 to 2, so real category i lands at index i + 3.
            val all = specialCats + realCategories

            activity.categoryAdapter.items = all
            activity.categoryAdapter.notifyDataSetChanged()

            // Seleciona a primeira categoria real não bloqueada (pula as 3 especiais)
            val firstReal = realCategories.firstOrNull { category ->
                !(activity.parentalGuard.isPinEnabled() && ParentalGuard.containsAdultKeyword(category.categoryName))
            }
            // A category is skipped only when the PIN is enabled and its name has an adult
            // keyword. With the PIN off, the first real category is chosen, and an empty list
            // falls to the else branch.
            if (firstReal != null) {
                // The clamp keeps the selection off the three special rows. A match found at 5
                // stays 5, while any result below 3 becomes 3.
                val index = all.indexOf(firstReal).let { if (it >= 3) it else 3 }
                activity.categoryAdapter.select(index)
                activity.selectedCategory = firstReal
                activity.loadCategory(firstReal)
            } else {
                // Fallback: seleciona "FILMES" (índice 2)
                activity.categoryAdapter.select(2)
                // last() is the "FILMES" entry, the one at index 2 that gets selected above.
                activity.selectedCategory = specialCats.last()
                activity.loadCategory(specialCats.last())
            }

        } catch (e: Throwable) {
            activity.binding.progressBar.visibility = View.GONE
            AppLog.error("Falha ao carregar categorias: ", e.message, "VodBrowser")
        }
    }
}
