/*
 * Validates UTF-8 byte ranges, rejecting overlong forms, surrogate code points and values above
 * U+10FFFF. findMalformed skips ASCII quickly and hands the first non-ASCII byte to the slow path.
 * Both return 0 for a complete valid range and -1 for malformed input; any other value packs the
 * bytes of a sequence cut off at the limit. partialIsValidUtf8 takes that packed state back with
 * the next chunk, finishes the pending sequence and carries on, so one stream can be checked chunk
 * by chunk.
 */
package unnamed;

public final class Utf8 {
    /**
     * A range that ends mid-sequence is not well formed here, because only a result of 0 counts.
     */
    public static boolean isWellFormed(byte[] data, int index, int limit) {
        return findMalformed(data, index, limit) == 0;
    }

    public static boolean isWellFormed(byte[] bytes) {
        return isWellFormed(bytes, 0, bytes.length);
    }

    /**
     * index points just past the lead byte, and limit - index (0 to 2) is how many trailing bytes
     * are present. The slow path calls this only from its three- and four-byte branches, which
     * keep that count within range.
     */
    private static int incompleteStateFor(byte[] bytes, int index, int limit) {
        byte byte1 = bytes[index - 1];
        switch (limit - index) {
            case 0:
                return incompleteStateFor(byte1);
            case 1:
                return incompleteStateFor(byte1, bytes[index]);
            case 2:
                return incompleteStateFor(byte1, bytes[index], bytes[index + 1]);
            default:
                throw new AssertionError();
        }
    }

    /**
     * A lead above 0xF4 (byte -12), or a trailing byte above 0xBF (-65, the largest continuation
     * byte), can never complete a sequence, so -1 is returned at once.
     */
    private static int incompleteStateFor(int byte1, int byte2, int byte3) {
        if (byte1 > (byte) -12 || byte2 > (byte) -65 || byte3 > (byte) -65) {
            return -1;
        }
        return (byte1 ^ (byte2 << 8)) ^ (byte3 << 16);
    }

    private static int incompleteStateFor(int byte1) {
        if (byte1 > (byte) -12) {
            return -1;
        }
        return byte1;
    }

    /**
     * Bytes are packed by XOR so each can be read back. The sign-extended lead fills the upper
     * bits with ones, which flips the second byte, and readers undo this with ~. For E2 82:
     * 0xFFFFFFE2 ^ 0xFFFF8200 = 0x7DE2; (byte) of that gives 0xE2, and ~(0x7DE2 >> 8) gives 0x82.
     */
    private static int incompleteStateFor(int byte1, int byte2) {
        if (byte1 > (byte) -12 || byte2 > (byte) -65) {
            return -1;
        }
        return byte1 ^ (byte2 << 8);
    }

    private static int isWellFormedSlowPath(byte[] bytes, int index, int limit) {
        while (index < limit) {
            int next = index + 1;
            byte byte1 = bytes[index];
            if (byte1 < 0) {
                // Two-byte sequence. Leads 0xC0 and 0xC1 (below byte -62) would be overlong and
                // fail. A lone lead at the limit is returned as the pending state.
                if (byte1 < (byte) -32) {
                    if (next >= limit) {
                        return byte1;
                    }
                    if (byte1 >= (byte) -62) {
                        index = next + 1;
                        if (bytes[next] <= (byte) -65) {
                            continue;
                        }
                    }
                    return -1;
                }
                if (byte1 < (byte) -16) {
                    if (next >= limit - 1) {
                        return incompleteStateFor(bytes, next, limit);
                    }
                    int third = next + 1;
                    byte byte2 = bytes[next];
                    // In a three-byte sequence, after E0 the second byte must be at least 0xA0 to
                    // rule out overlong forms. After ED it must be below 0xA0, which excludes
                    // surrogates.
                    if (byte2 <= (byte) -65 && (byte1 != (byte) -32 || byte2 >= (byte) -96)
                            && (byte1 != (byte) -19 || byte2 < (byte) -96)) {
                        index = third + 1;
                        if (bytes[third] <= (byte) -65) {
                            continue;
                        }
                    }
                    return -1;
                }
                if (next >= limit - 2) {
                    return incompleteStateFor(bytes, next, limit);
                }
                int third = next + 1;
                int byte2 = bytes[next];
                if (byte2 > (byte) -65) {
                    return -1;
                }
                // Adding 112 maps continuation bytes 0x90..0xBF to 0..47. With the lead's low bits
                // placed at bit 28, the sum shifted right by 30 is 0 only for U+10000..U+10FFFF.
                // F0 90 gives 0 and passes; F0 8F gives -1 (overlong); F4 90 gives 1 (too large).
                byte2 += 112;
                if (((byte1 << 28) + byte2) >> 30 != 0) {
                    return -1;
                }
                int fourth = third + 1;
                if (bytes[third] > (byte) -65) {
                    return -1;
                }
                next = fourth + 1;
                if (bytes[fourth] > (byte) -65) {
                    return -1;
                }
            }
            index = next;
        }
        return 0;
    }

    public static int findMalformed(byte[] bytes, int index, int limit) {
        while (index < limit && bytes[index] >= (byte) 0) {
            index++;
        }
        return index >= limit ? 0 : isWellFormedSlowPath(bytes, index, limit);
    }

    /**
     * A state of 0 means the previous chunk ended cleanly. An empty chunk returns the state
     * unchanged, so it carries over to the next call.
     */
    public static int partialIsValidUtf8(int state, byte[] bytes, int index, int limit) {
        if (state == 0) {
            return findMalformed(bytes, index, limit);
        }
        if (index >= limit) {
            return state;
        }
        byte byte1 = (byte) state;
        int next;
        if (byte1 < (byte) -32) {
            if (byte1 < (byte) -62) {
                return -1;
            }
            next = index + 1;
            if (bytes[index] > (byte) -65) {
                return -1;
            }
        } else if (byte1 < (byte) -16) {
            // This is 0 when only the lead was stored, because the sign-extended lead leaves all
            // ones above bit 8. In that case the second byte is read from this chunk instead.
            byte byte2 = (byte) ~(state >> 8);
            if (byte2 == 0) {
                int after = index + 1;
                byte2 = bytes[index];
                if (after >= limit) {
                    return incompleteStateFor(byte1, byte2);
                }
                index = after;
            }
            if (byte2 > (byte) -65 || byte1 == (byte) -32 && byte2 < (byte) -96
                    || byte1 == (byte) -19 && byte2 >= (byte) -96) {
                return -1;
            }
            next = index + 1;
            if (bytes[index] > (byte) -65) {
                return -1;
            }
        } else {
            int byte2 = (byte) ~(state >> 8);
            byte byte3 = 0;
            if (byte2 == 0) {
                int after = index + 1;
                byte2 = bytes[index];
                if (after >= limit) {
                    return incompleteStateFor(byte1, byte2);
                }
                index = after;
            } else {
                // The third byte sits in bits 16..23 unflipped, because the sign bits of the lead
                // and the second byte cancel there.
                byte3 = (byte) (state >> 16);
            }
            if (byte3 == 0) {
                int after = index + 1;
                byte3 = bytes[index];
                if (after >= limit) {
                    return incompleteStateFor(byte1, byte2, byte3);
                }
                index = after;
            }
            if (byte2 > (byte) -65) {
                return -1;
            }
            byte2 += 112;
            if (((byte1 << 28) + byte2) >> 30 != 0 || byte3 > (byte) -65) {
                return -1;
            }
            next = index + 1;
            if (bytes[index] > (byte) -65) {
                return -1;
            }
        }
        index = next;
        // Once the pending sequence is complete, the rest of the chunk is checked from scratch.
        return findMalformed(bytes, index, limit);
    }
}
