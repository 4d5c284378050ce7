/*
 * Turns one byte into two uppercase hex digits: 5 gives "05", and -1 gives "FF".
 */
package com.pelmedor.app.iptv.data

private object StableMacByteFormatter : (Byte) -> CharSequence {
    override fun invoke(byte: Byte): CharSequence =
        String.format("%02X", byte)
}
