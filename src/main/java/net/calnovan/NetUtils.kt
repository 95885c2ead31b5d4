/*
 * Static byte, stream, host and alert helpers: hex encoding and decoding, stream copying, a
 * printable-text check for okio buffers, host normalization built on a private IPv6 parser, a
 * serial descriptor hash, a coroutine completion step, and alert sound and vibration. The only
 * shared state is the lazily created player and vibrator that playAlert keeps.
 */
package net.calnovan

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Vibrator
import app.AppContextHolder
import com.quasabex.talk.R
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.completeWith
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.elementDescriptors
import okhttp3.internal.parseHexDigit
import okio.Buffer
import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.Locale
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class NetUtils {

	companion object {

		private var vibrator: Vibrator? = null
		private var mediaPlayer: MediaPlayer? = null

		@JvmStatic
		fun toHex(buf: ByteArray?): String? {
			if (buf == null) return null
			val result = StringBuilder(2 * buf.size)
			for (b in buf) {
				result.append(Character.forDigit((b.toInt() and 0xf0) shr 4, 16))
				result.append(Character.forDigit(b.toInt() and 0xf, 16))
			}
			return result.toString()
		}

		@JvmStatic
		@Throws(IOException::class)
		fun copy(input: InputStream, output: OutputStream, bufferSize: Int): Long {
			val buffer = ByteArray(bufferSize)

			var byteCount = 0L
			var readByteCount = input.read(buffer)
			while (readByteCount >= 0) {
				output.write(buffer, 0, readByteCount)
				byteCount += readByteCount.toLong()
				readByteCount = input.read(buffer)
			}

			return byteCount
		}

		/**
		 * Parses an IPv6 address.
		 */
		private fun parseIpv6(input: String, pos: Int, limit: Int): InetAddress? {
			// Fills 16 bytes from input[pos, limit). Here b is the next byte to write and compress
			// is the index just after "::"; any malformed input returns null.
			val address = ByteArray(16)
			var b = 0
			var compress = -1
			var groupOffset = -1

			var i = pos
			while (i < limit) {
				if (b == address.size) {
					return null // Too many groups.
				}

				// Read a delimiter.
				if (i + 2 <= limit && input.startsWith("::", i)) {
					// Compression "::" delimiter, which is anywhere in the input, including its
					// prefix.
					if (compress != -1) {
						return null // Multiple '::' delimiters.
					}
					i += 2
					// Reserves one zero group for the "::" before marking where compression
					// starts; for "1::2", b goes from 2 to 4 and compress becomes 4.
					b += 2
					compress = b
					if (i == limit) break
				} else if (b != 0) {
					// Group separator ":" delimiter.
					if (input.startsWith(":", i)) {
						i++
					} else if (input.startsWith(".", i)) {
						// If we see a '.', rewind to the beginning of the previous group and parse as
						// IPv4.
						val ipv4Start = b - 2
						var ipv4Offset = ipv4Start
						var cursor = groupOffset
						while (cursor < limit) {
							if (ipv4Offset == address.size) {
								return null // Too many groups.
							}
							// Read a '.' separator before every octet but the first.
							if (ipv4Offset != ipv4Start) {
								if (input[cursor] != '.') {
									return null
								}
								cursor++
							}
							// Read one octet in decimal.
							var digitEnd = cursor
							var value = 0
							while (digitEnd < limit) {
								val c = input[digitEnd]
								if (c < '0' || c > '9') {
									break
								}
								// A zero followed by more digits fails, so "01" is rejected while
								// "0" passes.
								if (value == 0 && cursor != digitEnd) {
									return null // Leading zero.
								}
								value = value * 10 + c.code - '0'.code
								if (value > 255) {
									return null // Octet out of range.
								}
								digitEnd++
							}
							if (digitEnd - cursor == 0) {
								return null // No digits.
							}
							address[ipv4Offset] = value.toByte()
							ipv4Offset++
							cursor = digitEnd
						}
						if (ipv4Offset != b + 2) {
							return null // Not exactly four octets.
						}
						b += 2 // We've successfully parsed an IPv4 address.
						break
					} else {
						return null // Wrong delimiter.
					}
				}

				// Read a group, one to four hex digits.
				groupOffset = i
				var group = 0
				while (i < limit) {
					val hexDigit = input[i].parseHexDigit()
					if (hexDigit == -1) {
						break
					}
					group = (group shl 4) + hexDigit
					i++
				}
				val groupLength = i - groupOffset
				if (groupLength == 0 || groupLength > 4) {
					return null // Group is the wrong size.
				}

				// Save the group.
				address[b++] = ((group ushr 8) and 0xff).toByte()
				address[b++] = (group and 0xff).toByte()
			}

			// All done. If compression happened, patch the compressed array.
			if (b != address.size) {
				if (compress == -1) {
					return null // Address didn't have compression or enough groups.
				}
				System.arraycopy(address, compress, address, address.size - (b - compress), b - compress)
				Arrays.fill(address, compress, compress + (address.size - b), 0.toByte())
			}

			return InetAddress.getByAddress(address)
		}

		// Returns 1 when the low eight bits of a and b are equal, else 0.
		@JvmStatic
		fun xorParity(a: Int, b: Int): Int {
			// The shift-or steps fold bits 0..7 of a xor b into bit 0. For example, a = 0x1A5 and
			// b = 0x0A5 differ only in bit 8, so the result is 1.
			val x = a xor b

			val xorH8 = x or (x shr 4)
			val xorH8L4 = xorH8 or (xorH8 shr 2)
			val xorH8L4L2 = xorH8L4 or (xorH8L4 shr 1)
			return 0x1 and xorH8L4L2.inv()
		}

		@JvmStatic
		fun typeHashCode(descriptor: SerialDescriptor, typeParameterDescriptors: Array<SerialDescriptor>): Int {
			// Folds element names and element kinds in separate 31-multiplier passes seeded with
			// 1, so descriptors that share names but differ in kinds hash differently.
			val result = descriptor.serialName.hashCode() * 31 + typeParameterDescriptors.contentHashCode()
			val elements = descriptor.elementDescriptors

			var namesHash = 1
			for (element in elements) {
				val name = element.serialName
				namesHash = namesHash * 31 + (name?.hashCode() ?: 0)
			}

			var kindsHash = 1
			for (element in elements) {
				val kind = element.kind
				kindsHash = kindsHash * 31 + (kind?.hashCode() ?: 0)
			}

			return (result * 31 + namesHash) * 31 + kindsHash
		}

		@JvmStatic
		fun fromHex(hex: String): ByteArray {
			val len = hex.length
			// Expects an even length, with each digit pair becoming one byte, so "0aff" gives
			// {0x0A, -1}; an odd length indexes past the end and throws.
			val data = ByteArray(len / 2)
			var i = 0
			while (i < len) {
				data[i / 2] = ((Character.digit(hex[i], 16) shl 4)
						+ Character.digit(hex[i + 1], 16)).toByte()
				i += 2
			}
			return data
		}

		@JvmStatic
		fun isPrintableText(buffer: Buffer): Boolean {
			try {
				// Copies at most 64 bytes so the caller's buffer is not consumed. Sixteen UTF-8
				// code points need at most 64 bytes, so the prefix covers the loop unless the
				// buffer is shorter.
				val prefix = Buffer()
				val byteCount = buffer.size.coerceAtMost(64L)
				buffer.copyTo(prefix, 0L, byteCount)

				for (i in 0 until 16) {
					if (prefix.exhausted()) {
						break
					}
					val codePoint = prefix.readUtf8CodePoint()
					if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
						return false
					}
				}
				return true
			} catch (e: EOFException) {
				return false
			}
		}

		@JvmStatic
		@Throws(IOException::class)
		fun readAllBytes(inputStream: InputStream): ByteArray {
			// Sizes the output at the larger of 8192 bytes and available(), then copies to end of
			// stream.
			val result = ByteArrayOutputStream(Math.max(8192, inputStream.available()))
			copy(inputStream, result, 8192)
			return result.toByteArray()
		}

		/**
		 * Releases the alert sound player.
		 */
		@JvmStatic
		fun releasePlayer() {
			// The field is cleared only if release returns; a swallowed exception leaves it set.
			val player = mediaPlayer ?: return
			try {
				player.release()
				mediaPlayer = null
			} catch (ignored: Throwable) {
			}
		}

		/**
		 * Plays the alert sound and/or vibrates; a long alert vibrates twice.
		 */
		@JvmStatic
		fun playAlert(sound: Boolean, vibrate: Boolean, longv: Boolean) {
			try {
				if (sound) {
					// The first sound creates the player from a raw resource on the music stream;
					// later calls restart it only when it is not playing.
					val player = mediaPlayer
					if (player == null) {
						mediaPlayer = MediaPlayer.create(
							AppContextHolder.getContext(),
							R.raw.facebook_chat_open
						)
						mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
						mediaPlayer!!.start()
					} else if (!player.isPlaying) {
						mediaPlayer!!.start()
					}
				}
				// The vibrator is fetched even when vibrate is false; the assertions below run
				// only when vibrate is true, and the catch swallows any failure.
				if (vibrator == null) {
					vibrator = AppContextHolder.getContext().getSystemService(
						Context.VIBRATOR_SERVICE
					) as Vibrator?
				}

				if (vibrate && vibrator!!.hasVibrator()) {
					// The long pattern waits 0 ms, vibrates 75 ms, pauses 200 ms, then vibrates 75
					// ms; repeat index -1 plays it once.
					vibrator!!.cancel()
					if (!longv) {
						vibrator!!.vibrate(200L)
					} else {
						val pattern = longArrayOf(0L, 75L, 200L, 75L)
						vibrator!!.vibrate(pattern, -1)
					}
				}
			} catch (ignored: Throwable) {
			}
		}

		// Runs the block without dispatching and completes the holder with its result.
		@JvmStatic
		fun runCoroutine(
			holder: CompletableDeferred<Any?>,
			receiver: CompletableDeferred<Any?>,
			block: (CompletableDeferred<Any?>, CompletableDeferred<Any?>) -> Any?
		): Any? {
			// The block receives receiver first and holder second; a thrown exception is captured
			// as a failure.
			val result: Result<Any?> = try {
				Result.success(block.invoke(receiver, holder))
			} catch (e: Throwable) {
				Result.failure(e)
			}
			var outcome: Any? = COROUTINE_SUSPENDED
			// A COROUTINE_SUSPENDED return leaves the holder untouched and returns the marker. Any
			// other result completes the holder, and its value is returned or its exception
			// rethrown.
			if (result.getOrNull() !== COROUTINE_SUSPENDED) {
				holder.completeWith(result)
				if (holder.isCompleted) {
					outcome = result.getOrThrow()
				}
			}
			return outcome
		}

		@JvmStatic
		fun normalizeHost(host: String): String? {
			val hasColon = host.contains(":")

			if (hasColon) {
				// Either "[::1]" or "::1".
				val address = (if (host.startsWith("[") && host.endsWith("]")) {
					parseIpv6(host, 1, host.length - 1)
				} else {
					parseIpv6(host, 0, host.length)
				}) ?: return null
				val bytes = address.address
				// The longest run of at least two zero groups becomes "::", with the first run
				// winning a tie, and the other groups print in hex without leading zeros. For
				// example, 2001:db8:0:0:1:0:0:1 prints as 2001:db8::1:0:0:1.
				if (bytes.size == 16) {
					// Find the longest run of zero groups (at least two) to compress as "::".
					var longestRunOffset = -1
					var longestRunLength = 0
					var runStart = 0
					while (runStart < bytes.size) {
						var runEnd = runStart
						while (runEnd < 16 && bytes[runEnd].toInt() == 0 && bytes[runEnd + 1].toInt() == 0) {
							runEnd += 2
						}
						val runLength = runEnd - runStart
						if (runLength > longestRunLength && runLength >= 4) {
							longestRunOffset = runStart
							longestRunLength = runLength
						}
						runStart = runEnd + 2
					}

					val result = Buffer()
					var i = 0
					while (i < bytes.size) {
						// This ':' plus the one the next group writes gives "::". A run that
						// reaches the end adds a second ':', so an all-zero address prints "::".
						if (i == longestRunOffset) {
							result.writeByte(':'.code)
							i += longestRunLength
							if (i == 16) {
								result.writeByte(':'.code)
							}
							continue
						}
						if (i > 0) {
							result.writeByte(':'.code)
						}
						val group = ((bytes[i].toInt() and 0xff) shl 8) or (bytes[i + 1].toInt() and 0xff)
						result.writeHexadecimalUnsignedLong(group.toLong())
						i += 2
					}
					return result.readUtf8()
				}
				if (bytes.size != 4) {
					throw AssertionError("Invalid IPv6 address: '" + host + '\'')
				}
				return address.hostAddress
			} else {
				val asciiHost: String
				try {
					// A failed IDN conversion returns null. Lowercasing with a fixed US locale
					// keeps the result independent of the device locale.
					val result = IDN.toASCII(host)
					val locale = Locale.US
					asciiHost = result.lowercase(locale)
				} catch (e: IllegalArgumentException) {
					return null
				}
				if (asciiHost.isEmpty()) {
					return null
				} else {
					var index = 0
					val length = asciiHost.length
					while (index < length) {
						val c = asciiHost[index]
						// Every character must be in 0x20..0x7E and outside space, #, %, /, :, ?,
						// @, [, \ and ]; the first one that fails makes the result null.
						if (c > '\u001f' && c < '\u007f') {
							if (" #%/:?@[\\]".indexOf(c) == -1) {
								++index
								continue
							}
						}
						return null
					}
					return asciiHost
				}
			}
		}
	}
}
