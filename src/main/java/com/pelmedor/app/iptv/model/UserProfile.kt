package com.pelmedor.app.iptv.model

import java.util.UUID

/**
 * A saved playlist login. Stored with Gson, which can leave any field null.
 */
data class UserProfile(
    val id: String = UUID.randomUUID().toString(),
    val name: String,
    val username: String,
    val password: String,
    val m3uUrl: String,
    val serverUrl: String,
    val responseJson: String,
    val avatarIndex: Int = 0
)
