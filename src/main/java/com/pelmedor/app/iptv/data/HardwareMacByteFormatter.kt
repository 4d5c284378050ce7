/*
 * Turns one byte into two uppercase hex digits: 10 gives "0A", and a negative byte -1 gives "FF".
 */
package com.pelmedor.app.iptv.data

private object HardwareMacByteFormatter : (Byte) -> CharSequence {
    override fun invoke(byte: Byte): CharSequence = String.format("%02X", byte)
}
