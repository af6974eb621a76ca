/*
 * Decodes one pixel row as a Code 93 barcode. findStartPattern slides a six-counter window along
 * the row until toPattern of the window equals the asterisk encoding. c then reads one six-element
 * symbol after another with uq1.f, turns each into a character through toPattern and
 * patternToChar, and stops at the next asterisk. The two trailing check characters are verified by
 * verifyChecksums and cut off, and the rest is expanded by decodeExtended. The counters array and
 * the decodeRowResult builder belong to the instance and are overwritten on each call, so
 * concurrent calls on one instance would share them.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;

import java.util.Arrays;
import java.util.Map;

public final class Code93Reader extends uq1 {
   /**
    * A character's index here is its value in the checksum sums, so '0' counts 0, 'A' 10 and '*'
    * 47; a to d are the shift characters.
    */
   public static final char[] ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%abcd*".toCharArray();
   /**
    * CHARACTER_ENCODINGS[i] is the bar pattern for ALPHABET[i], and patternToChar depends on that
    * index pairing. ASTERISK_ENCODING takes index 47, the '*' at the end of ALPHABET.
    */
   public static final int[] CHARACTER_ENCODINGS = new int[]{276, 328, 324, 322, 296, 292, 290, 336, 274, 266, 424, 420, 418, 404, 402, 394, 360, 356, 354, 308, 282, 344, 332, 326, 300, 278, 436, 434, 428, 422, 406, 410, 364, 358, 310, 314, 302, 468, 466, 458, 366, 374, 430, 294, 474, 470, 306, 350};
   public static final int ASTERISK_ENCODING = CHARACTER_ENCODINGS[47];
   public final int[] counters = new int[6];
   public final StringBuilder decodeRowResult;

   public Code93Reader() {
      this.decodeRowResult = new StringBuilder(20);
   }

   /**
    * Checks the second-to-last character with weights up to 20 over the data. It then checks the
    * last character with weights up to 15 over the data plus that first check character. c calls
    * it only with at least two characters.
    */
   public static void verifyChecksums(CharSequence result) throws ChecksumException {
      int length = result.length();
      checkChecksums(result, length - 2, 20);
      checkChecksums(result, length - 1, 15);
   }

   // Weighted sum of the preceding characters, weights cycling from 1 to weightMax
   public static void checkChecksums(CharSequence result, int checkPosition, int weightMax) throws ChecksumException {
      int total = 0;
      int weight = 1;

      // Example: for "AB" followed by a check character at index 2, 'B' counts 11 with weight 1
      // and 'A' counts 10 with weight 2. The total is 31, so the check character must be
      // ALPHABET[31], which is 'V'.
      for(int index = checkPosition - 1; index >= 0; --index) {
         total += "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%abcd*".indexOf(result.charAt(index)) * weight;
         if(++weight > weightMax) {
            weight = 1;
         }
      }

      if(result.charAt(checkPosition) != ALPHABET[total % 47]) {
         throw ChecksumException.a();
      }
   }

   // The shift characters a-d select the full ASCII value of the character that follows them
   public static String decodeExtended(CharSequence encoded) throws FormatException {
      int length = encoded.length();
      StringBuilder decoded = new StringBuilder(length);

      for(int index = 0; index < length; ++index) {
         char current = encoded.charAt(index);
         // Characters 97 to 100 are 'a' to 'd'. A shift as the last character has no partner and
         // raises FormatException.
         if(current >= 97 && current <= 100) {
            if(index >= length - 1) {
               throw FormatException.a();
            }

            ++index;
            char next = encoded.charAt(index);
            char decodedChar;
            switch(current) {
            // 'a' shifts A to Z down to 1 to 26, so "aA" gives character 1.
            case 97:
               if(next < 65 || next > 90) {
                  throw FormatException.a();
               }

               decodedChar = (char)(next - 64);
               break;
            // 'b' maps bands of five letters by fixed offsets: "bA" gives 65 - 38 = 27 and "bP"
            // gives 80 + 43 = 123. U, V and W map to single values, and X to Z all map to 127.
            case 98:
               if(next >= 65 && next <= 69) {
                  decodedChar = (char)(next - 38);
                  break;
               }

               if(next >= 70 && next <= 74) {
                  decodedChar = (char)(next - 11);
                  break;
               }

               if(next >= 75 && next <= 79) {
                  decodedChar = (char)(next + 16);
                  break;
               }

               if(next >= 80 && next <= 84) {
                  decodedChar = (char)(next + 43);
                  break;
               }

               if(next == 85) {
                  decodedChar = 0;
                  break;
               }

               if(next == 86) {
                  decodedChar = 64;
                  break;
               }

               if(next == 87) {
                  decodedChar = 96;
                  break;
               }

               if(next < 88 || next > 90) {
                  throw FormatException.a();
               }

               decodedChar = 127;
               break;
            // 'c' maps A to O onto 33 to 47, so "cA" gives '!', and it maps Z to ':'; any other
            // letter fails.
            case 99:
               if(next >= 65 && next <= 79) {
                  decodedChar = (char)(next - 32);
                  break;
               }

               if(next != 90) {
                  throw FormatException.a();
               }

               decodedChar = 58;
               break;
            // 'd' shifts A to Z up by 32 to lowercase, so "dA" gives 'a'.
            case 100:
               if(next < 65 || next > 90) {
                  throw FormatException.a();
               }

               decodedChar = (char)(next + 32);
               break;
            default:
               decodedChar = 0;
               break;
            }

            decoded.append(decodedChar);
         } else {
            decoded.append(current);
         }
      }

      return decoded.toString();
   }

   /**
    * Returns {patternStart, position}: the start of the matching window and the position where it
    * ended. The scan begins at row.i(0). It adds each position whose row.g value differs from
    * isWhite to the current counter, and moves to the next counter when the value flips.
    */
   public final int[] findStartPattern(ak row) throws NotFoundException {
      int width = row.k();
      int patternStart = row.i(0);
      Arrays.fill(this.counters, 0);
      int[] theCounters = this.counters;
      int patternLength = theCounters.length;
      boolean isWhite = false;
      int counterPosition = 0;

      for(int position = patternStart; position < width; ++position) {
         if(row.g(position) != isWhite) {
            ++theCounters[counterPosition];
         } else {
            // When all six counters are filled, either the window matches the asterisk or it
            // slides forward by one bar and one space. Sliding drops the first two counts, adds
            // them to patternStart and shifts the other four left by two.
            if(counterPosition == patternLength - 1) {
               if(toPattern(theCounters) == ASTERISK_ENCODING) {
                  return new int[]{patternStart, position};
               }

               patternStart += theCounters[0] + theCounters[1];
               System.arraycopy(theCounters, 2, theCounters, 0, counterPosition - 1);
               theCounters[counterPosition - 1] = 0;
               theCounters[counterPosition] = 0;
               --counterPosition;
            } else {
               ++counterPosition;
            }

            // The run that has just begun already has length 1, counting the current position.
            theCounters[counterPosition] = 1;
            isWhite = !isWhite;
         }
      }

      // Reached width without any window matching the asterisk.
      throw NotFoundException.a();
   }

   /**
    * Linear search of CHARACTER_ENCODINGS. Any pattern not in the table raises NotFoundException.
    */
   public static char patternToChar(int pattern) throws NotFoundException {
      int index = 0;

      while(true) {
         if(index >= CHARACTER_ENCODINGS.length) {
            throw NotFoundException.a();
         }

         if(CHARACTER_ENCODINGS[index] == pattern) {
            return ALPHABET[index];
         }

         ++index;
      }
   }

   // Bars become runs of 1 bits and spaces runs of 0 bits, widths normalised to 9 modules
   public static int toPattern(int[] counters) {
      int sum = 0;

      for(int counter : counters) {
         sum += counter;
      }

      int length = counters.length;
      int pattern = 0;

      for(int index = 0; index < length; ++index) {
         // Each element must scale to 1 to 4 modules out of 9, else the method returns -1.
         // Example: counters {1,1,1,1,1,4} sum to 9 and give bits 1, 0, 1, 0, 1, 0000, so the
         // pattern is 101010000, which is 336. All-zero counters divide 0 by 0; Math.round of NaN
         // is 0, so the result is -1.
         int scaled = Math.round((float)counters[index] * 9.0F / (float)sum);
         if(scaled < 1 || scaled > 4) {
            return -1;
         }

         if((index & 1) == 0) {
            for(int bit = 0; bit < scaled; ++bit) {
               pattern = pattern << 1 | 1;
            }
         } else {
            pattern <<= scaled;
         }
      }

      return pattern;
   }

   @Override
   public kb2 c(int rowNumber, ak row, Map<DecodeHintType, ?> hints) throws NotFoundException, ChecksumException, FormatException {
      int[] start = this.findStartPattern(row);
      // Decoding starts at row.i applied to the end of the start pattern, so the first asterisk
      // read in the loop is the stop character.
      int nextStart = row.i(start[1]);
      int end = row.k();
      int[] theCounters = this.counters;
      Arrays.fill(theCounters, 0);
      StringBuilder result = this.decodeRowResult;
      result.setLength(0);

      while(true) {
         // uq1.f refills theCounters for the symbol at nextStart. A width pattern that normalises
         // to -1 ends the attempt with NotFoundException.
         uq1.f(row, nextStart, theCounters);
         int pattern = toPattern(theCounters);
         if(pattern < 0) {
            throw NotFoundException.a();
         }

         char decodedChar = patternToChar(pattern);
         result.append(decodedChar);
         int patternEnd = nextStart;

         for(int counter : theCounters) {
            patternEnd += counter;
         }

         int followingStart = row.i(patternEnd);
         // 42 is '*', the stop character, and it is removed from the text before the checks.
         if(decodedChar == 42) {
            result.deleteCharAt(result.length() - 1);
            int lastPatternSize = 0;

            for(int counter : theCounters) {
               lastPatternSize += counter;
            }

            // After the stop character there must be a position before end at which row.g is true;
            // otherwise no barcode is reported.
            if(followingStart == end || !row.g(followingStart)) {
               throw NotFoundException.a();
            }

            // Fewer than two characters leaves no room for the two check characters.
            if(result.length() < 2) {
               throw NotFoundException.a();
            }

            verifyChecksums(result);
            // Both check characters are dropped before shifts are expanded, so they never reach
            // the returned text.
            result.setLength(result.length() - 2);
            String resultString = decodeExtended(result);
            // left is the middle of the start pattern. The right point is the middle of the stop
            // symbol, nextStart plus half its width, and both points lie on rowNumber.
            float left = (float)(start[1] + start[0]) / 2.0F;
            kb2 decoded = new kb2(resultString, null, new lb2[]{new lb2(left, (float)rowNumber), new lb2((float)nextStart + (float)lastPatternSize / 2.0F, (float)rowNumber)}, BarcodeFormat.CODE_93);
            decoded.h(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]G0");
            return decoded;
         }

         nextStart = followingStart;
      }
   }
}
