/*
 * Holds a message as unparsed bytes or as a parsed LiteMessage and parses on first read. getValue
 * goes through ensureParsed, which uses double-checked locking on the volatile value; setValue
 * replaces the value and drops the bytes.
 */
package unnamed;

import java.io.IOException;

public class LazyField{

    private LiteExtensionRegistry extensionRegistry;

    private LiteByteString delayedBytes;

    public volatile LiteMessage value;

    private volatile boolean hasValue;

    public LiteMessage getValue(LiteMessage defaultInstance) {
      ensureParsed(defaultInstance);
      return value;
    }

    public LiteMessage setValue(LiteMessage v) {
      final LiteMessage originalValue = value;
      value = v;
      delayedBytes = null;
      hasValue = true;
      return originalValue;
    }

   public void ensureParsed(LiteMessage defaultInstance) {
      if (value != null) {
        return;
      }
      synchronized (this) {
        if (value != null) {
          return;
        }
        // If parseFrom throws IOException, value stays null, getValue returns null and the next
        // call parses again.
        try {
          if (delayedBytes != null) {
              value = (LiteMessage)(defaultInstance.getParserForType().parseFrom(delayedBytes, extensionRegistry));
          } else {
            value = defaultInstance;
          }
        } catch (IOException e) {
        }
      }
    }

   /**
    * Only setValue sets hasValue, so a value parsed from delayedBytes still reports the byte
    * count.
    */
   public int getSerializedSize() {
      if (hasValue) {
        return value.getSerializedSize();
      } else {
        return delayedBytes != null ? delayedBytes.size() : 0;
      }
    }
  }
