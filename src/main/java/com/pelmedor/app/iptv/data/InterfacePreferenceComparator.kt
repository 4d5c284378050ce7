/*
 * Orders network interfaces by where their lowercased name appears in M3URepo.macInterfaceNames.
 * Listed names come first, in list order, and unlisted names all tie at Int.MAX_VALUE. For
 * example, with a list of ["wlan0", "eth0"], "ETH0" gets rank 1 and "lo" gets MAX_VALUE.
 */
package com.pelmedor.app.iptv.data

import app.auth.M3URepo
import java.net.NetworkInterface
import java.util.Locale

private class InterfacePreferenceComparator<T> : Comparator<Any?> {
    override fun compare(lhs: Any?, rhs: Any?): Int {
        // Each argument must be a NetworkInterface, or this cast throws ClassCastException.
        val l = lhs as NetworkInterface
        val r = rhs as NetworkInterface
        // Interfaces not in the preferred list sort last
        val li = M3URepo.macInterfaceNames.indexOf(l.name.lowercase(Locale.US)).let {
            if (it < 0) Int.MAX_VALUE else it
        }
        val ri = M3URepo.macInterfaceNames.indexOf(r.name.lowercase(Locale.US)).let {
            if (it < 0) Int.MAX_VALUE else it
        }
        // compareValues avoids the overflow that subtracting MAX_VALUE from a small index would
        // cause.
        return compareValues(li, ri)
    }
}
