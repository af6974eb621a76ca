/*
 * Builds, once at class load, two unmodifiable maps between each primitive type (void included)
 * and its wrapper class. addPair writes every pair into both maps, so each map is the exact
 * inverse of the other.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class PrimitiveWrappers {
   public static final Map<Class<?>, Class<?>> PRIMITIVE_TO_WRAPPER;
   public static final Map<Class<?>, Class<?>> WRAPPER_TO_PRIMITIVE;

   static {
      // Insertion order is kept, so iteration runs boolean, byte, char, double, float, int, long,
      // short, void. 16 slots hold the nine pairs without resizing.
      LinkedHashMap primitiveToWrapper = new LinkedHashMap(16);
      LinkedHashMap wrapperToPrimitive = new LinkedHashMap(16);
      addPair(primitiveToWrapper, wrapperToPrimitive, Boolean.TYPE, Boolean.class);
      addPair(primitiveToWrapper, wrapperToPrimitive, Byte.TYPE, Byte.class);
      addPair(primitiveToWrapper, wrapperToPrimitive, Character.TYPE, Character.class);
      addPair(primitiveToWrapper, wrapperToPrimitive, Double.TYPE, Double.class);
      addPair(primitiveToWrapper, wrapperToPrimitive, Float.TYPE, Float.class);
      addPair(primitiveToWrapper, wrapperToPrimitive, Integer.TYPE, Integer.class);
      addPair(primitiveToWrapper, wrapperToPrimitive, Long.TYPE, Long.class);
      addPair(primitiveToWrapper, wrapperToPrimitive, Short.TYPE, Short.class);
      addPair(primitiveToWrapper, wrapperToPrimitive, Void.TYPE, Void.class);
      PRIMITIVE_TO_WRAPPER = Collections.unmodifiableMap(primitiveToWrapper);
      WRAPPER_TO_PRIMITIVE = Collections.unmodifiableMap(wrapperToPrimitive);
   }

   public static void addPair(Map<Class<?>, Class<?>> forward, Map<Class<?>, Class<?>> backward, Class<?> key, Class<?> value) {
      forward.put(key, value);
      backward.put(value, key);
   }

   public static Set<Class<?>> getWrapperTypes() {
      // This is the key set of an unmodifiable map, so callers cannot add or remove wrapper types
      // through it.
      return WRAPPER_TO_PRIMITIVE.keySet();
   }
}
