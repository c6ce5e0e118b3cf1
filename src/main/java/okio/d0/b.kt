/*
 * Converts UTF-8 bytes into a UTF-16 character offset, and supplies helpers for hex digits and for
 * writing byte strings. The decoder c walks the array one code point at a time. It counts code
 * points in j and adds up UTF-16 units until j reaches beginIndex. The other members are
 * standalone helpers with no shared state.
 */
package okio.d0

import okio.Buffer
import okio.ByteString

/**
 * Returns the number of UTF-16 chars before code point number beginIndex, or the total if the
 * array ends first. It returns -1 for a control character other than newline or carriage return,
 * for U+FFFD, or for malformed input met before beginIndex. Malformed input found exactly at
 * beginIndex still returns the count so far.
 */
private fun c(s: ByteArray, beginIndex: Int): Int {
  val endIndex = s.size
  var i = 0
  var j = 0
  var charCount = 0
  while (i < endIndex) {
    val c = s[i].toInt()
    if (c >= 0) {
      if (j++ == beginIndex) return charCount
      if ((c != '\n'.toInt() && c != '\r'.toInt() && (c in 0x0000..0x001f || c in 0x007f..0x009f)) || c == 0xfffd) return -1
      charCount += if (c < 0x10000) 1 else 2
      i++
      while (i < endIndex && s[i] >= 0) {
        val d = s[i++].toInt()
        if (j++ == beginIndex) return charCount
        if ((d != '\n'.toInt() && d != '\r'.toInt() && (d in 0x0000..0x001f || d in 0x007f..0x009f)) || d == 0xfffd) return -1
        charCount += if (d < 0x10000) 1 else 2
      }
    } else if (c shr 5 == -0x2) {
      if (endIndex <= i + 1) return if (j == beginIndex) charCount else -1
      val d0 = s[i + 0].toInt()
      val d = s[i + 1].toInt()
      if (d and 0xc0 != 0x80) return if (j == beginIndex) charCount else -1
      // The sign-extended bits cancel under the xor with 0xf80. For the bytes 0xC3 0xA9, the
      // result is 0xE9, which is U+00E9.
      val codePoint = d0 shl 0x6 xor d xor 0xf80
      // Values under 0x80 are over-long encodings of ASCII, so they are rejected.
      if (codePoint < 0x80) return if (j == beginIndex) charCount else -1
      if (j++ == beginIndex) return charCount
      if ((codePoint != '\n'.toInt() && codePoint != '\r'.toInt() && (codePoint in 0x0000..0x001f || codePoint in 0x007f..0x009f)) || codePoint == 0xfffd) return -1
      charCount += if (codePoint < 0x10000) 1 else 2
      i += 2
    } else if (c shr 4 == -0x2) {
      if (endIndex <= i + 2) return if (j == beginIndex) charCount else -1
      val d0 = s[i + 0].toInt()
      val d1 = s[i + 1].toInt()
      if (d1 and 0xc0 != 0x80) return if (j == beginIndex) charCount else -1
      val d = s[i + 2].toInt()
      if (d and 0xc0 != 0x80) return if (j == beginIndex) charCount else -1
      val codePoint = d0 shl 0xc xor (d1 shl 0x6) xor d xor 0xfffe1f80.toInt()
      if (codePoint < 0x800) return if (j == beginIndex) charCount else -1
      if (codePoint in 0xd800..0xdfff) return if (j == beginIndex) charCount else -1 // Reject partial surrogates.
      if (j++ == beginIndex) return charCount
      if ((codePoint != '\n'.toInt() && codePoint != '\r'.toInt() && (codePoint in 0x0000..0x001f || codePoint in 0x007f..0x009f)) || codePoint == 0xfffd) return -1
      charCount += if (codePoint < 0x10000) 1 else 2
      i += 3
    } else if (c shr 3 == -0x2) {
      if (endIndex <= i + 3) return if (j == beginIndex) charCount else -1
      val d0 = s[i + 0].toInt()
      val d1 = s[i + 1].toInt()
      if (d1 and 0xc0 != 0x80) return if (j == beginIndex) charCount else -1
      val d2 = s[i + 2].toInt()
      if (d2 and 0xc0 != 0x80) return if (j == beginIndex) charCount else -1
      val d = s[i + 3].toInt()
      if (d and 0xc0 != 0x80) return if (j == beginIndex) charCount else -1
      val codePoint = d0 shl 0x12 xor (d1 shl 0xc) xor (d2 shl 0x6) xor d xor 0x381f80
      if (codePoint > 0x10ffff) return if (j == beginIndex) charCount else -1 // Reject code points that don't exist.
      if (codePoint in 0xd800..0xdfff) return if (j == beginIndex) charCount else -1 // Reject partial surrogates.
      if (codePoint < 0x10000) return if (j == beginIndex) charCount else -1 // Reject over-long code points.
      if (j++ == beginIndex) return charCount
      if ((codePoint != '\n'.toInt() && codePoint != '\r'.toInt() && (codePoint in 0x0000..0x001f || codePoint in 0x007f..0x009f)) || codePoint == 0xfffd) return -1
      charCount += if (codePoint < 0x10000) 1 else 2
      i += 4
    } else {
      return if (j == beginIndex) charCount else -1 // Not UTF-8.
    }
  }
  return charCount
}

/**
 * Copies byteCount bytes of this string's data, starting at offset, into buffer.
 */
fun ByteString.commonWrite(buffer: Buffer, offset: Int, byteCount: Int) {
  buffer.write(data, offset, byteCount)
}

/**
 * Maps one hex digit, upper or lower case, to its value, so 'B' gives 11. Any other char throws.
 */
private fun e(c: Char): Int {
  return when (c) {
    in '0'..'9' -> c - '0'
    in 'a'..'f' -> c - 'a' + 10
    in 'A'..'F' -> c - 'A' + 10
    else -> throw IllegalArgumentException("Unexpected hex digit: $c")
  }
}

/**
 * Lowercase hex digits indexed by nibble value, so a[10] is 'a'.
 */
val a = charArrayOf(
  '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
)
