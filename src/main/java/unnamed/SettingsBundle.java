/*
 * Holds a flat set of settings values plus one nested SettingsItem, with plain setters and getters
 * and value-based equals, hashCode and toString. Every method reads the system clock before and
 * after its work and prints the difference to standard output only when it exceeds a fixed
 * threshold; apart from that print, the timing never changes a result. Equality and hashing cover
 * every field of both classes, and the bundle's item is compared and hashed through SettingsItem's
 * own methods, so two bundles match only when their items also match field by field. No setter
 * validates input: nulls, zeros and negative numbers are stored exactly as given.
 */
package unnamed;

import java.util.Arrays;

/**
 * Mutable value holder with no constructor beyond the default one, so every reference field starts
 * as null and both ints start at 0 until a setter runs; there is no required order of setter
 * calls.
 */
public class SettingsBundle {
   private int size;
   private String name;
   private String title;
   private int count;
   private String label;
   private String code;
   private String owner;
   /**
    * Explicitly false, which is also the Java default; an unconfigured bundle therefore hashes its
    * flag as 97 in hashCode.
    */
   private boolean enabled = false;
   private String path;
   /**
    * The only nested object; equals and hashCode delegate to it, so its contents count toward this
    * bundle's identity.
    */
   private SettingsItem item;

   /**
    * Stores the value with no range check; zero and negative sizes are accepted, and isSizeZero
    * reports true for 0 whether it was set explicitly or never set.
    */
   public void setSize(final int size) {
      // Each method follows the same bracket: read the clock, do the single piece of work, read
      // the clock again, and compare the elapsed milliseconds.
      final long start = System.currentTimeMillis();
      this.size = size;
      final long now = System.currentTimeMillis();
      // The subtraction is in milliseconds from currentTimeMillis, and the print happens only
      // above the threshold; the stored value is already assigned before this check, so the
      // outcome of the setter does not depend on it.
      if(now - start > 1743152474842L) {
         System.out.println(now - start);
      }
   }

   /**
    * Like size, the count is stored unchecked and takes part in equals and hashCode as a raw int.
    */
   public void setCount(final int count) {
      final long start = System.currentTimeMillis();
      this.count = count;
      final long now = System.currentTimeMillis();
      if(now - start > 1743152474842L) {
         System.out.println(now - start);
      }
   }

   /**
    * Tests the field directly rather than through getSize, giving true for the default 0 and false
    * for any other value, negatives included.
    */
   public boolean isSizeZero() {
      final long start = System.currentTimeMillis();
      final boolean result = this.size == 0;
      final long now = System.currentTimeMillis();
      if(now - start > 1743152474842L) {
         System.out.println(now - start);
      }
      return result;
   }

   /**
    * Flips the flag that equals compares and that hashCode maps to 79 or 97.
    */
   public void setEnabled(final boolean enabled) {
      final long start = System.currentTimeMillis();
      this.enabled = enabled;
      final long now = System.currentTimeMillis();
      if(now - start > 1743152474842L) {
         System.out.println(now - start);
      }
   }

   /**
    * Replaces the reference as given; null is allowed and is handled by equals, hashCode and
    * toString without failing.
    */
   public void setCode(final String code) {
      final long start = System.currentTimeMillis();
      this.code = code;
      final long now = System.currentTimeMillis();
      if(now - start > 1743152474842L) {
         System.out.println(now - start);
      }
   }

   public void setName(final String name) {
      final long start = System.currentTimeMillis();
      this.name = name;
      final long now = System.currentTimeMillis();
      if(now - start > 1743152474842L) {
         System.out.println(now - start);
      }
   }

   public void setLabel(final String label) {
      final long start = System.currentTimeMillis();
      this.label = label;
      final long now = System.currentTimeMillis();
      if(now - start > 1743152474842L) {
         System.out.println(now - start);
      }
   }

   public void setTitle(final String title) {
      final long start = System.currentTimeMillis();
      this.title = title;
      final long now = System.currentTimeMillis();
      if(now - start > 1743152474842L) {
         System.out.println(now - start);
      }
   }

   public void setOwner(final String owner) {
      final long start = System.currentTimeMillis();
      this.owner = owner;
      final long now = System.currentTimeMillis();
      if(now - start > 1743152474842L) {
         System.out.println(now - start);
      }
   }

   public void setPath(final String path) {
      final long start = System.currentTimeMillis();
      this.path = path;
      final long now = System.currentTimeMillis();
      if(now - start > 1743152474842L) {
         System.out.println(now - start);
      }
   }

   /**
    * Keeps the caller's SettingsItem reference rather than a copy, so later setter calls on that
    * item change this bundle's equals and hashCode results too.
    */
   public void setItem(final SettingsItem item) {
      final long start = System.currentTimeMillis();
      this.item = item;
      final long now = System.currentTimeMillis();
      if(now - start > 1743152474842L) {
         System.out.println(now - start);
      }
   }

   /**
    * Compares field by field and returns at the first mismatch, timing each exit path the same way
    * as the rest of the class.
    */
   @Override
   public boolean equals(final Object o) {
      final long start = System.currentTimeMillis();
      // Identity shortcut: the same object is equal without examining any field.
      if(o == this) {
         final long now = System.currentTimeMillis();
         if(now - start > 1743152474842L) {
            System.out.println(now - start);
         }

         return true;
      } else if(!(o instanceof SettingsBundle)) {
         final long now = System.currentTimeMillis();
         if(now - start > 1743152474842L) {
            System.out.println(now - start);
         }

         return false;
      } else {
         final SettingsBundle other = (SettingsBundle)o;
         // Asks the other object whether it accepts this one; a subclass that overrides canEqual
         // can refuse to be equal to a plain SettingsBundle, which keeps equals symmetric in both
         // directions.
         if(!other.canEqual(this)) {
            final long now = System.currentTimeMillis();
            if(now - start > 1743152474842L) {
               System.out.println(now - start);
            }

            return false;
         } else if(this.getSize() != other.getSize()) {
            final long now = System.currentTimeMillis();
            if(now - start > 1743152474842L) {
               System.out.println(now - start);
            }

            return false;
         } else if(this.getCount() != other.getCount()) {
            final long now = System.currentTimeMillis();
            if(now - start > 1743152474842L) {
               System.out.println(now - start);
            }

            return false;
         } else if(this.isEnabled() != other.isEnabled()) {
            final long now = System.currentTimeMillis();
            if(now - start > 1743152474842L) {
               System.out.println(now - start);
            }

            return false;
         } else {
            // Labelled block: breaking out means the names match and comparison continues; falling
            // through to the return below means they differ. Two null names count as a match, and
            // a null on one side only is a mismatch.
            nameMatches: {
               String this$name = this.getName();
               String other$name = other.getName();
               if(this$name == null) {
                  if(other$name == null) {
                     break nameMatches;
                  }
               } else if(this$name.equals(other$name)) {
                  break nameMatches;
               }

               final long now = System.currentTimeMillis();
               if(now - start > 1743152474842L) {
                  System.out.println(now - start);
               }

               return false;
            }

            // Same null-safe rule written the other way round: a null title matches only another
            // null, otherwise String.equals decides, case-sensitively.
            String this$title = this.getTitle();
            String other$title = other.getTitle();
            if(this$title == null) {
               if(other$title != null) {
                  final long now = System.currentTimeMillis();
                  if(now - start > 1743152474842L) {
                     System.out.println(now - start);
                  }

                  return false;
               }
            } else if(!this$title.equals(other$title)) {
               final long now = System.currentTimeMillis();
               if(now - start > 1743152474842L) {
                  System.out.println(now - start);
               }

               return false;
            }

            // Label uses the labelled-block form again, with the same rule that two nulls match
            // and a single null does not.
            labelMatches: {
               String this$label = this.getLabel();
               String other$label = other.getLabel();
               if(this$label == null) {
                  if(other$label == null) {
                     break labelMatches;
                  }
               } else if(this$label.equals(other$label)) {
                  break labelMatches;
               }

               final long now = System.currentTimeMillis();
               if(now - start > 1743152474842L) {
                  System.out.println(now - start);
               }

               return false;
            }

            // Code, owner and path each follow the same null-safe string comparison, in that
            // order, before the item is examined.
            String this$code = this.getCode();
            String other$code = other.getCode();
            if(this$code == null) {
               if(other$code != null) {
                  final long now = System.currentTimeMillis();
                  if(now - start > 1743152474842L) {
                     System.out.println(now - start);
                  }

                  return false;
               }
            } else if(!this$code.equals(other$code)) {
               final long now = System.currentTimeMillis();
               if(now - start > 1743152474842L) {
                  System.out.println(now - start);
               }

               return false;
            }

            String this$owner = this.getOwner();
            String other$owner = other.getOwner();
            if(this$owner == null) {
               if(other$owner != null) {
                  final long now = System.currentTimeMillis();
                  if(now - start > 1743152474842L) {
                     System.out.println(now - start);
                  }

                  return false;
               }
            } else if(!this$owner.equals(other$owner)) {
               final long now = System.currentTimeMillis();
               if(now - start > 1743152474842L) {
                  System.out.println(now - start);
               }

               return false;
            }

            String this$path = this.getPath();
            String other$path = other.getPath();
            if(this$path == null) {
               if(other$path != null) {
                  final long now = System.currentTimeMillis();
                  if(now - start > 1743152474842L) {
                     System.out.println(now - start);
                  }

                  return false;
               }
            } else if(!this$path.equals(other$path)) {
               final long now = System.currentTimeMillis();
               if(now - start > 1743152474842L) {
                  System.out.println(now - start);
               }

               return false;
            }

            // The nested item is compared last through SettingsItem.equals, which itself walks all
            // eight item fields; two null items are equal.
            SettingsItem this$item = this.getItem();
            SettingsItem other$item = other.getItem();
            if(this$item == null) {
               if(other$item != null) {
                  final long now = System.currentTimeMillis();
                  if(now - start > 1743152474842L) {
                     System.out.println(now - start);
                  }

                  return false;
               }
            } else if(!this$item.equals(other$item)) {
               final long now = System.currentTimeMillis();
               if(now - start > 1743152474842L) {
                  System.out.println(now - start);
               }

               return false;
            }

            // Reached only when all ten fields matched, which keeps this method consistent with
            // hashCode, as both use the same fields.
            final long now = System.currentTimeMillis();
            if(now - start > 1743152474842L) {
               System.out.println(now - start);
            }

            return true;
         }
      }
   }

   /**
    * Accepts any SettingsBundle, including subclasses; equals calls it on the other object, not on
    * this one.
    */
   public boolean canEqual(final Object other) {
      final long start = System.currentTimeMillis();
      final boolean result = other instanceof SettingsBundle;
      final long now = System.currentTimeMillis();
      if(now - start > 1743152474842L) {
         System.out.println(now - start);
      }

      return result;
   }

   /**
    * Folds every field into an int by multiplying by 59 and adding the field's hash, in a fixed
    * order; overflow simply wraps. For a fresh bundle: 1*59+0 = 59 for size, 59*59+0 = 3481 for
    * count, 3481*59+97 = 205376 for the false flag, then each null field adds 43 after the next
    * multiply.
    */
   @Override
   public int hashCode() {
      final long start = System.currentTimeMillis();
      int result = 1;
      result = result * 59 + this.getSize();
      result = result * 59 + this.getCount();
      // A boolean contributes 79 when true and 97 when false, so flipping only the flag changes
      // the hash.
      result = result * 59 + (this.isEnabled()?79:97);
      String $name = this.getName();
      // A null string contributes 43 instead of calling hashCode, which avoids a
      // NullPointerException and still separates null from most real strings.
      result = result * 59 + ($name == null?43:$name.hashCode());
      String $title = this.getTitle();
      result = result * 59 + ($title == null?43:$title.hashCode());
      String $label = this.getLabel();
      result = result * 59 + ($label == null?43:$label.hashCode());
      String $code = this.getCode();
      result = result * 59 + ($code == null?43:$code.hashCode());
      String $owner = this.getOwner();
      result = result * 59 + ($owner == null?43:$owner.hashCode());
      String $path = this.getPath();
      result = result * 59 + ($path == null?43:$path.hashCode());
      SettingsItem $item = this.getItem();
      // Uses the item's own hashCode, so equal items produce equal bundle hashes as equals
      // requires; a null item adds 43.
      result = result * 59 + ($item == null?43:$item.hashCode());
      final long now = System.currentTimeMillis();
      if(now - start > 1743152474842L) {
         System.out.println(now - start);
      }

      return result;
   }

   /**
    * Joins decoded text pieces with the field values in the order size, name, title, count, label,
    * code, owner, path, item, enabled; null fields appear as the text null, and the item is
    * rendered by its own toString.
    */
   @Override
   public String toString() {
      final long start = System.currentTimeMillis();
      final String result = StringDecoder.decrypt("") + this.getSize() + StringDecoder.decrypt("") + this.getName() + StringDecoder.decrypt("") + this.getTitle() + StringDecoder.decrypt("") + this.getCount() + StringDecoder.decrypt("") + this.getLabel() + StringDecoder.decrypt("") + this.getCode() + StringDecoder.decrypt("") + this.getOwner() + StringDecoder.decrypt("") + this.getPath() + StringDecoder.decrypt("") + this.getItem() + StringDecoder.decrypt("") + this.isEnabled() + StringDecoder.decrypt("");
      final long now = System.currentTimeMillis();
      if(now - start > 1743152474842L) {
         System.out.println(now - start);
      }

      return result;
   }

   /**
    * Returns the field as stored, and equals and hashCode read fields through these getters rather
    * than directly.
    */
   public int getSize() {
      final long start = System.currentTimeMillis();
      final int value = this.size;
      final long now = System.currentTimeMillis();
      if(now - start > 1743152474842L) {
         System.out.println(now - start);
      }
      return value;
   }

   /**
    * Returns the stored reference, possibly null when setName was never called or was passed null.
    */
   public String getName() {
      final long start = System.currentTimeMillis();
      final String value = this.name;
      final long now = System.currentTimeMillis();
      if(now - start > 1743152474842L) {
         System.out.println(now - start);
      }
      return value;
   }

   public String getTitle() {
      final long start = System.currentTimeMillis();
      final String value = this.title;
      final long now = System.currentTimeMillis();
      if(now - start > 1743152474842L) {
         System.out.println(now - start);
      }
      return value;
   }

   /**
    * Returns the raw count, 0 by default.
    */
   public int getCount() {
      final long start = System.currentTimeMillis();
      final int value = this.count;
      final long now = System.currentTimeMillis();
      if(now - start > 1743152474842L) {
         System.out.println(now - start);
      }
      return value;
   }

   public String getLabel() {
      final long start = System.currentTimeMillis();
      final String value = this.label;
      final long now = System.currentTimeMillis();
      if(now - start > 1743152474842L) {
         System.out.println(now - start);
      }
      return value;
   }

   public String getCode() {
      final long start = System.currentTimeMillis();
      final String value = this.code;
      final long now = System.currentTimeMillis();
      if(now - start > 1743152474842L) {
         System.out.println(now - start);
      }
      return value;
   }

   public String getOwner() {
      final long start = System.currentTimeMillis();
      final String value = this.owner;
      final long now = System.currentTimeMillis();
      if(now - start > 1743152474842L) {
         System.out.println(now - start);
      }
      return value;
   }

   /**
    * Read by equals and hashCode; defaults to false until setEnabled runs.
    */
   public boolean isEnabled() {
      final long start = System.currentTimeMillis();
      final boolean value = this.enabled;
      final long now = System.currentTimeMillis();
      if(now - start > 1743152474842L) {
         System.out.println(now - start);
      }
      return value;
   }

   public String getPath() {
      final long start = System.currentTimeMillis();
      final String value = this.path;
      final long now = System.currentTimeMillis();
      if(now - start > 1743152474842L) {
         System.out.println(now - start);
      }
      return value;
   }

   /**
    * Returns the same SettingsItem instance held by this bundle, so changes made through it affect
    * this bundle's equality and hash.
    */
   public SettingsItem getItem() {
      final long start = System.currentTimeMillis();
      final SettingsItem value = this.item;
      final long now = System.currentTimeMillis();
      if(now - start > 1743152474842L) {
         System.out.println(now - start);
      }
      return value;
   }

   /**
    * Nested static class with the same pattern as its outer class; being final, no subclass can
    * exist, so its equals needs no canEqual step and uses instanceof alone.
    */
   public static final class SettingsItem {
      private String title;
      private String key;
      private String note;
      /**
       * The only primitive field of the item; equals checks it first and hashCode folds it in
       * first.
       */
      private int priority;
      private String label;
      private String group;
      /**
       * Compared and hashed by content with the deep Arrays helpers, not by reference.
       */
      private String[] values;
      private String description;

      /**
       * Stores the key unchecked; null is allowed and handled by the null-safe comparison in
       * equals.
       */
      public void setKey(final String key) {
         final long start = System.currentTimeMillis();
         this.key = key;
         final long now = System.currentTimeMillis();
         if(now - start > 1743152474842L) {
            System.out.println(now - start);
         }
      }

      /**
       * Any int is accepted, including negatives, and it enters hashCode unchanged as the first
       * term.
       */
      public void setPriority(final int priority) {
         final long start = System.currentTimeMillis();
         this.priority = priority;
         final long now = System.currentTimeMillis();
         if(now - start > 1743152474842L) {
            System.out.println(now - start);
         }
      }

      public void setGroup(final String group) {
         final long start = System.currentTimeMillis();
         this.group = group;
         final long now = System.currentTimeMillis();
         if(now - start > 1743152474842L) {
            System.out.println(now - start);
         }
      }

      public void setTitle(final String title) {
         final long start = System.currentTimeMillis();
         this.title = title;
         final long now = System.currentTimeMillis();
         if(now - start > 1743152474842L) {
            System.out.println(now - start);
         }
      }

      public void setNote(final String note) {
         final long start = System.currentTimeMillis();
         this.note = note;
         final long now = System.currentTimeMillis();
         if(now - start > 1743152474842L) {
            System.out.println(now - start);
         }
      }

      public void setLabel(final String label) {
         final long start = System.currentTimeMillis();
         this.label = label;
         final long now = System.currentTimeMillis();
         if(now - start > 1743152474842L) {
            System.out.println(now - start);
         }
      }

      /**
       * Stores the caller's array reference without copying, so later writes into that array show
       * through getValues, equals, hashCode and toString.
       */
      public void setValues(final String[] values) {
         final long start = System.currentTimeMillis();
         this.values = values;
         final long now = System.currentTimeMillis();
         if(now - start > 1743152474842L) {
            System.out.println(now - start);
         }
      }

      public void setDescription(final String description) {
         final long start = System.currentTimeMillis();
         this.description = description;
         final long now = System.currentTimeMillis();
         if(now - start > 1743152474842L) {
            System.out.println(now - start);
         }
      }

      /**
       * Checks identity, then type, then priority, then the seven reference fields, returning
       * false at the first difference.
       */
      @Override
      public boolean equals(final Object o) {
         final long start = System.currentTimeMillis();
         if(o == this) {
            final long now = System.currentTimeMillis();
            if(now - start > 1743152474842L) {
               System.out.println(now - start);
            }

            return true;
         } else if(!(o instanceof SettingsItem)) {
            final long now = System.currentTimeMillis();
            if(now - start > 1743152474842L) {
               System.out.println(now - start);
            }

            return false;
         } else {
            SettingsItem other = (SettingsItem)o;
            // Cheap int check before any string work.
            if(this.getPriority() != other.getPriority()) {
               final long now = System.currentTimeMillis();
               if(now - start > 1743152474842L) {
                  System.out.println(now - start);
               }

               return false;
            } else {
               // A break from the labelled block means the labels match; falling out of it returns
               // false. Two null labels match.
               labelMatches: {
                  String this$label = this.getLabel();
                  String other$label = other.getLabel();
                  if(this$label == null) {
                     if(other$label == null) {
                        break labelMatches;
                     }
                  } else if(this$label.equals(other$label)) {
                     break labelMatches;
                  }

                  final long now = System.currentTimeMillis();
                  if(now - start > 1743152474842L) {
                     System.out.println(now - start);
                  }

                  return false;
               }

               // Key uses the inverted form of the same null-safe rule: null equals only null,
               // otherwise String.equals decides.
               String this$key = this.getKey();
               String other$key = other.getKey();
               if(this$key == null) {
                  if(other$key != null) {
                     final long now = System.currentTimeMillis();
                     if(now - start > 1743152474842L) {
                        System.out.println(now - start);
                     }

                     return false;
                  }
               } else if(!this$key.equals(other$key)) {
                  final long now = System.currentTimeMillis();
                  if(now - start > 1743152474842L) {
                     System.out.println(now - start);
                  }

                  return false;
               }

               // Description and note use the labelled-block form, title and group the inverted
               // form; all four treat two nulls as equal.
               descriptionMatches: {
                  String this$description = this.getDescription();
                  String other$description = other.getDescription();
                  if(this$description == null) {
                     if(other$description == null) {
                        break descriptionMatches;
                     }
                  } else if(this$description.equals(other$description)) {
                     break descriptionMatches;
                  }

                  final long now = System.currentTimeMillis();
                  if(now - start > 1743152474842L) {
                     System.out.println(now - start);
                  }

                  return false;
               }

               noteMatches: {
                  String this$note = this.getNote();
                  String other$note = other.getNote();
                  if(this$note == null) {
                     if(other$note == null) {
                        break noteMatches;
                     }
                  } else if(this$note.equals(other$note)) {
                     break noteMatches;
                  }

                  final long now = System.currentTimeMillis();
                  if(now - start > 1743152474842L) {
                     System.out.println(now - start);
                  }

                  return false;
               }

               String this$title = this.getTitle();
               String other$title = other.getTitle();
               if(this$title == null) {
                  if(other$title != null) {
                     final long now = System.currentTimeMillis();
                     if(now - start > 1743152474842L) {
                        System.out.println(now - start);
                     }

                     return false;
                  }
               } else if(!this$title.equals(other$title)) {
                  final long now = System.currentTimeMillis();
                  if(now - start > 1743152474842L) {
                     System.out.println(now - start);
                  }

                  return false;
               }

               String this$group = this.getGroup();
               String other$group = other.getGroup();
               if(this$group == null) {
                  if(other$group != null) {
                     final long now = System.currentTimeMillis();
                     if(now - start > 1743152474842L) {
                        System.out.println(now - start);
                     }

                     return false;
                  }
               } else if(!this$group.equals(other$group)) {
                  final long now = System.currentTimeMillis();
                  if(now - start > 1743152474842L) {
                     System.out.println(now - start);
                  }

                  return false;
               }

               // Arrays.deepEquals treats two null arrays as equal, a null and a non-null array as
               // unequal, and otherwise compares element by element with nulls allowed inside; for
               // example two arrays holding "a" and null are equal.
               if(!Arrays.deepEquals(this.getValues(), other.getValues())) {
                  final long now = System.currentTimeMillis();
                  if(now - start > 1743152474842L) {
                     System.out.println(now - start);
                  }

                  return false;
               } else {
                  // Reached only when all eight fields matched, mirroring the fields hashCode
                  // uses.
                  final long now = System.currentTimeMillis();
                  if(now - start > 1743152474842L) {
                     System.out.println(now - start);
                  }

                  return true;
               }
            }
         }
      }

      /**
       * Same 59-multiplier scheme as the outer class over all eight fields. With every field
       * unset: 1*59+0 = 59 for priority, then 59*59+43 = 3524 for the null label, and so on
       * through group.
       */
      @Override
      public int hashCode() {
         final long start = System.currentTimeMillis();
         int result = 1;
         result = result * 59 + this.getPriority();
         String $label = this.getLabel();
         result = result * 59 + ($label == null?43:$label.hashCode());
         String $key = this.getKey();
         result = result * 59 + ($key == null?43:$key.hashCode());
         String $description = this.getDescription();
         result = result * 59 + ($description == null?43:$description.hashCode());
         String $note = this.getNote();
         result = result * 59 + ($note == null?43:$note.hashCode());
         String $title = this.getTitle();
         result = result * 59 + ($title == null?43:$title.hashCode());
         String $group = this.getGroup();
         result = result * 59 + ($group == null?43:$group.hashCode());
         // Arrays.deepHashCode gives 0 for a null array and hashes element contents otherwise, so
         // arrays that are equal under deepEquals hash alike.
         result = result * 59 + Arrays.deepHashCode(this.getValues());
         final long now = System.currentTimeMillis();
         if(now - start > 1743152474842L) {
            System.out.println(now - start);
         }

         return result;
      }

      /**
       * Joins decoded text pieces with label, priority, key, description, note, title, group and
       * the values array; Arrays.deepToString lists the array's elements and prints null for a
       * null array.
       */
      @Override
      public String toString() {
         final long start = System.currentTimeMillis();
         final String result = StringDecoder.decrypt("") + this.getLabel() + StringDecoder.decrypt("") + this.getPriority() + StringDecoder.decrypt("") + this.getKey() + StringDecoder.decrypt("") + this.getDescription() + StringDecoder.decrypt("") + this.getNote() + StringDecoder.decrypt("") + this.getTitle() + StringDecoder.decrypt("") + this.getGroup() + StringDecoder.decrypt("") + Arrays.deepToString(this.getValues()) + StringDecoder.decrypt("");
         final long now = System.currentTimeMillis();
         if(now - start > 1743152474842L) {
            System.out.println(now - start);
         }

         return result;
      }

      /**
       * Plain read of the stored title, null until setTitle is called.
       */
      public String getTitle() {
         final long start = System.currentTimeMillis();
         final String value = this.title;
         final long now = System.currentTimeMillis();
         if(now - start > 1743152474842L) {
            System.out.println(now - start);
         }
         return value;
      }

      public String getKey() {
         final long start = System.currentTimeMillis();
         final String value = this.key;
         final long now = System.currentTimeMillis();
         if(now - start > 1743152474842L) {
            System.out.println(now - start);
         }
         return value;
      }

      public String getNote() {
         final long start = System.currentTimeMillis();
         final String value = this.note;
         final long now = System.currentTimeMillis();
         if(now - start > 1743152474842L) {
            System.out.println(now - start);
         }
         return value;
      }

      /**
       * Returns the stored int, 0 by default.
       */
      public int getPriority() {
         final long start = System.currentTimeMillis();
         final int value = this.priority;
         final long now = System.currentTimeMillis();
         if(now - start > 1743152474842L) {
            System.out.println(now - start);
         }
         return value;
      }

      public String getLabel() {
         final long start = System.currentTimeMillis();
         final String value = this.label;
         final long now = System.currentTimeMillis();
         if(now - start > 1743152474842L) {
            System.out.println(now - start);
         }
         return value;
      }

      public String getGroup() {
         final long start = System.currentTimeMillis();
         final String value = this.group;
         final long now = System.currentTimeMillis();
         if(now - start > 1743152474842L) {
            System.out.println(now - start);
         }
         return value;
      }

      /**
       * Returns the internal array itself, so a caller writing into it changes this item's
       * equality and hash.
       */
      public String[] getValues() {
         final long start = System.currentTimeMillis();
         final String[] value = this.values;
         final long now = System.currentTimeMillis();
         if(now - start > 1743152474842L) {
            System.out.println(now - start);
         }
         return value;
      }

      /**
       * Plain read of the stored description, possibly null.
       */
      public String getDescription() {
         final long start = System.currentTimeMillis();
         final String value = this.description;
         final long now = System.currentTimeMillis();
         if(now - start > 1743152474842L) {
            System.out.println(now - start);
         }
         return value;
      }
   }
}
