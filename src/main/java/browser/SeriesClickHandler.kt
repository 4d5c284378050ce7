/*
 * Turns a click in the series browser into an action on that screen or the start of the episode
 * screen. The activity's fields decide which category is special and whether the PIN is on.
 */
package browser

import android.content.Intent
import app.auth.ParentalGuard
import app.home.loader.ActivityCallbackFunction
import app.iptv.vod.PinCancelCallback
import app.parental.ParentalPinDialog
import com.pelmedor.app.iptv.model.Category
import com.pelmedor.app.iptv.model.SeriesItem
import com.pelmedor.app.iptv.ui.vod.EpisodeActivity
import com.pelmedor.app.iptv.ui.vod.SeriesBrowserActivity

/**
 * Click callback of the series browser, like VodItemClickHandler for movies: kind 0 takes a
 * Category, any other kind a SeriesItem, which opens its episodes.
 */
class SeriesClickHandler(private val activity: SeriesBrowserActivity, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(item: Any?) {
        when (kind) {
            0 -> {
                val category = item as Category
                // Set before any branch, so it holds the clicked category even while the PIN
                // dialog is still open.
                activity.selectedCategory = category
                // Favourites and history never ask for the PIN.
                when {
                    category.categoryId == activity.favoritesCategoryId -> activity.loadFavorites()
                    category.categoryId == activity.historyCategoryId -> activity.loadHistory()
                    // The PIN is asked only when it is enabled and the name has an adult keyword.
                    // On success the callback receives the category; on cancel, PinCancelCallback
                    // runs.
                    activity.navigator.isPinEnabled() && ParentalGuard.containsAdultKeyword(category.categoryName) ->
                        ParentalPinDialog(activity, activity.navigator)
                            .requestPin(ActivityCallbackFunction(activity, 9, category), PinCancelCallback.INSTANCE)
                    else -> activity.loadCategory(category)
                }
            }
            else -> {
                val series = item as SeriesItem
                val intent = Intent(activity, EpisodeActivity::class.java)
                // Each extra gets a default, 0 for a missing id and "" for a missing text, so
                // every key is always present with a non-null value.
                intent.putExtra("series_id", series.seriesId ?: 0)
                intent.putExtra("series_name", series.name ?: "")
                intent.putExtra("series_cover", series.cover ?: "")
                intent.putExtra("series_plot", series.plot ?: "")
                intent.putExtra("series_cast", series.cast ?: "")
                intent.putExtra("series_genre", series.genre ?: "")
                intent.putExtra("series_rating", series.rating ?: "")
                activity.startActivity(intent)
            }
        }
    }
}
