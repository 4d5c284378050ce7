/*
 * Gives Gson the full generic type of a nullable UserProfile list.
 */
package app.auth

import com.google.gson.reflect.TypeToken
import com.pelmedor.app.iptv.model.UserProfile

class UserProfileListType : TypeToken<List<UserProfile?>?>()
