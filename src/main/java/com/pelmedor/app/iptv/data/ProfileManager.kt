/*
 * Persists user profiles as one Gson-serialized JSON list in private shared preferences, with the
 * active profile's id stored under a separate key. Every read deserializes the whole list, and
 * every save or delete rewrites it. The active profile is looked up in that same list, and
 * deleting the active profile clears the stored id. Avatars are chosen by index into a fixed
 * drawable array.
 */
package com.pelmedor.app.iptv.data

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelmedor.app.R
import com.pelmedor.app.iptv.model.UserProfile

class ProfileManager(context: Context) {

    companion object {
        private const val PREFS_NAME = "webplayer_profiles"
        private const val KEY_PROFILES = "profiles_list"
        private const val KEY_ACTIVE_PROFILE_ID = "active_profile_id"

        val AVATAR_DRAWABLES = intArrayOf(
            R.drawable.perfil0,
            R.drawable.perfil1,
            R.drawable.perfil2,
            R.drawable.perfil3,
            R.drawable.perfil4,
            R.drawable.perfil5,
            R.drawable.perfil8
        )

        /**
         * Indices that are negative or not less than the array size map to the first drawable;
         * with seven entries, index 9 gives perfil0.
         */
        fun getAvatarResource(avatarIndex: Int): Int {
            return if (avatarIndex in AVATAR_DRAWABLES.indices) {
                AVATAR_DRAWABLES[avatarIndex]
            } else {
                AVATAR_DRAWABLES[0]
            }
        }
    }

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    fun getProfiles(): List<UserProfile> {
        val json = prefs.getString(KEY_PROFILES, null) ?: return emptyList()
        return try {
            val type = object : TypeToken<List<UserProfile>>() {}.type
            val loaded: List<UserProfile> = gson.fromJson(json, type)
            // Entries without an id or username are dropped, and unparseable JSON yields an empty
            // list through the catch.
            loaded.filter { it.id != null && it.username != null }
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun saveProfile(profile: UserProfile) {
        val currentProfiles = getProfiles().toMutableList()
        // Profiles are keyed by id: a match is replaced in place, keeping its position, and
        // otherwise the profile is appended.
        val index = currentProfiles.indexOfFirst { it.id == profile.id }

        if (index >= 0) {
            currentProfiles[index] = profile
        } else {
            currentProfiles.add(profile)
        }

        val json = gson.toJson(currentProfiles)
        prefs.edit().putString(KEY_PROFILES, json).apply()
    }

    fun deleteProfile(profileId: String) {
        val currentProfiles = getProfiles().toMutableList()
        currentProfiles.removeAll { it.id == profileId }

        val json = gson.toJson(currentProfiles)
        prefs.edit().putString(KEY_PROFILES, json).apply()

        // Se o perfil excluído for o ativo, limpar ativo
        if (activeProfileId == profileId) {
            activeProfileId = null
        }
    }

    /**
     * Setting null passes null to putString, which removes the key.
     */
    var activeProfileId: String?
        get() = prefs.getString(KEY_ACTIVE_PROFILE_ID, null)
        set(value) = prefs.edit().putString(KEY_ACTIVE_PROFILE_ID, value).apply()

    val activeProfile: UserProfile?
        get() {
            val currentActiveId = activeProfileId ?: return null
            return getProfiles().find { it.id == currentActiveId }
        }

    fun hasProfiles(): Boolean {
        return getProfiles().isNotEmpty()
    }

    fun getProfileCount(): Int {
        return getProfiles().size
    }

    /**
     * Returns the lowest index that no profile uses; with indices {0,1,3} it returns 2, and when
     * all seven are taken it returns 0.
     */
    fun getNextAvailableAvatarIndex(): Int {
        val existingIndices = getProfiles().map { it.avatarIndex }.toSet()
        for (i in 0 until AVATAR_DRAWABLES.size) {
            if (i !in existingIndices) {
                return i
            }
        }
        return 0
    }

    /**
     * Removes both keys in one edit.
     */
    fun deleteAllProfiles() {
        prefs.edit().remove(KEY_PROFILES).remove(KEY_ACTIVE_PROFILE_ID).apply()
    }
}
