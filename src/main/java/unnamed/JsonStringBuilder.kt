/*
 * Builds JSON text in a growable char buffer, taken from CharBufferPool unless one is supplied.
 * Each write first calls reserve, which may replace array with a larger copy, then writes at count
 * and advances it. writeString copies the raw string between quotes. Only if it finds a character
 * marked in EscapeTables does it hand the rest to writeEscaped, which rewrites the output from
 * that character on. toString reads the first count characters, and flushBuffer hands the current
 * array back to the pool.
 */
package unnamed

import java.io.IOException

/**
 * 用于高效构建JSON字符串的工具类.
 * 它维护一个字符数组缓冲区,并根据需要动态扩展其容量.
 *
 */
open class JsonStringBuilder {
    /**
     * 实际存储JSON字符串的字符数组缓冲区.
     * 这是一个公开的数组,允许外部直接访问.
     */
    @JvmField
    var array: CharArray

    /**
     * 使用给定的字符数组作为缓冲区.
     *
     * @param array 初始字符数组缓冲区.
     */
    constructor(array: CharArray) {
        // The array is used as it is, and count starts at zero, so any existing content gets
        // overwritten.
        this.array = array
    }

    /**
     * 使用从缓冲池中取出的字符数组作为缓冲区.
     */
    constructor() : this(CharBufferPool.take())

    /**
     * 当前已写入缓冲区的字符数量,也代表了下一个可用字符的索引.
     */
    private var count: Int = 0

    /**
     * 获取构建的字符串.
     *
     * @return 表示当前缓冲区内容的字符串.
     */
    override fun toString(): String = String(array,0,count)

    /**
     * 确保缓冲区在当前尺寸之后还能容纳指定数量的字符.
     *
     * @param expected 需要额外容纳的字符数.
     */
    private fun ensureCapacity(expected: Int) {
        // reserve measures from count, so the growth covers exactly the characters about to be
        // written.
        reserve(count,expected)
    }

    /**
     * 将字符串内容追加到缓冲区.
     *
     * @param string 要追加的字符串.
     */
    fun append(string: String) {
        val length = string.length
        ensureCapacity(length)
        val i = count
        // Copies into the buffer starting at the old count, which ensureCapacity has just made
        // room for.
        string.toCharArray(this.array, i, 0, length)
        count += length
    }

    /**
     * 作为JSON字符串写入.
     *
     * @param string 要追加的字符串.
     */
    fun writeString(string: String) {
        // The two extra slots hold the quotes. Any extra room that escapes need is reserved later,
        // inside writeEscaped.
        ensureCapacity(string.length + 2)
        val i = count
        val i2 = i+1
        this.array[i] = '"'
        val length = string.length
        string.toCharArray(this.array, i2, 0, length)
        val i3 = i2 + length
        // Scans the characters already copied into the buffer, so a string with no escapes costs
        // one copy and one pass.
        if (i2 < i3) {
            var pos = i2
            while (true) {
                val i4 = pos+1
                val ch = this.array[pos]
                // A character whose code is past the end of the marker table never needs escaping.
                if (ch.code < EscapeTables.escapeMarkers().size) {
                    val it = EscapeTables.escapeMarkers()[ch.code].toInt()
                    if (it != 0) {
                        // count still points at the opening quote here, and writeEscaped
                        // overwrites from pos and sets count itself. For a, quote, b written at
                        // count 0, the quote sits at buffer 2 and string index 1, so the call is
                        // writeEscaped(1, 2, string).
                        writeEscaped(pos - i2, pos,string)
                        return
                    }
                }
                if (i4 >= i3) break
                pos = i4
            }
        }
        // With no escapes, the closing quote goes right after the copy. For example, ab written at
        // count 0 ends with count 4.
        val i5 = i3+1
        this.array[i3] = '"'
        count = i5
    }

    /**
     * 从第一个需要转义的字符开始,逐字符转义写入字符串的剩余部分,并补上结尾的引号.
     *
     * @param firstEscapedChar 字符串中第一个需要转义的字符的下标.
     * @param currentSize 该字符在缓冲区中的写入位置.
     * @param string 正在写入的原始字符串.
     */
    private fun writeEscaped(firstEscapedChar: Int, currentSize: Int, string: String) {
        var index = firstEscapedChar
        var currentSize0 = currentSize
        val length = string.length
        while (index < length) {
            val i = index++
            currentSize0 = reserve(currentSize0,2)
            val it = string[i]
            if (it.code >= EscapeTables.escapeMarkers().size) {
                this.array[currentSize0++] = it
                continue
            }
            val b = EscapeTables.escapeMarkers()[it.code].toInt()
            if (b == 0) {
                this.array[currentSize0++] = it
                continue
            }
            // Marker 1 takes the replacement text from escapeStrings. Any other non-zero marker is
            // itself the character written after the backslash.
            if (b == 1) {
                val s = EscapeTables.escapeStrings()[it.code]
                val i2 = reserve(currentSize0,s!!.length)
                s.toCharArray(this.array, i2,startIndex = 0, endIndex = s.length)
                currentSize0 = i2 + s.length
                count = currentSize0
            } else {
                this.array[currentSize0++] = '\\'
                this.array[currentSize0++] = b.toChar()
                count = currentSize0
            }
        }

        // The closing quote needs one more slot after the last character written.
        currentSize0 = reserve(currentSize0,1)
        this.array[currentSize0] = '"'
        count = currentSize0 + 1
    }

    fun getSize(): Int {
        return count
    }

    fun appendLong(value: Long) {
        append(value.toString())
    }

    fun appendChar(ch: Char) {
        ensureCapacity(1)
        array[count++] = ch
    }

    /**
     * Sets count directly, so a caller can rewind to a value saved from getSize and overwrite what
     * followed.
     */
    fun setSize(size: Int) {
        count = size
    }

    /**
     * 确保底层缓冲区能够容纳 oldSize + additional 个字符,
     * 如果容量不足则扩展缓冲区.
     *
     * @param oldSize 当前已使用的容量.
     * @param additional 需要额外容纳的字符数.
     * @return 传入的 oldSize.
     */
    open fun reserve(oldSize: Int, additional: Int): Int {
        // Grows when the buffer is full or would overflow, to at least twice oldSize. With size
        // 16, oldSize 10 and additional 6, the total is 16, so the array becomes max(16, 20) = 20
        // chars.
        val totalSize: Int = additional+oldSize
        if (array.size <= totalSize) {
            val result = totalSize.coerceAtLeast(oldSize shl 1)
            this.array = array.copyOf(result)
        }
        // Returns oldSize unchanged, so callers can use the result as their write index.
        return oldSize
    }
    @Throws(IOException::class)
    open fun flushBuffer(){
        CharBufferPool.release(array)
    }
}
