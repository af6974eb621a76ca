/*
 * Chooses and builds a concrete decoder from the leading bits of a BitSource, and gives every
 * subclass that source plus a BitHelper over it. Subclasses turn the bits into a description
 * string through getDescription.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

public abstract class ExpandedDecoder {

    public final BitSource bitSource;
    public final BitHelper bitHelper;

    public ExpandedDecoder(BitSource bitSource) {
        this.bitSource = bitSource;
        this.bitHelper = new BitHelper(bitSource);
    }

    public abstract String getDescription() throws NotFoundException, FormatException;

    // Picks the decoder from the leading bits of the source
    public static ExpandedDecoder create(BitSource bitSource) {
        // Checks run from the shortest prefix to the longest, so each later read can rely on the
        // earlier tests: past this point bit 1 is clear, and past the next test bit 2 is set.
        if (bitSource.isBitSet(1)) {
            return new MethodOneDecoder(bitSource);
        }
        if (!bitSource.isBitSet(2)) {
            return new MethodZeroZeroDecoder(bitSource);
        }
        // Only the values 4 and 5 select a decoder here; any other value falls through to the
        // longer reads below.
        switch (BitHelper.readBits(bitSource, 1, 4)) {
            case 4:
                return new Method0100Decoder(bitSource);
            case 5:
                return new Method0101Decoder(bitSource);
        }
        switch (BitHelper.readBits(bitSource, 1, 5)) {
            case 12:
                return new Method01100Decoder(bitSource);
            case 13:
                return new Method01101Decoder(bitSource);
        }
        // For 56 to 63, an even value picks "310" and an odd one "320", and (value - 56) / 2 picks
        // "11", "13", "15" or "17"; for example, 59 gives "320" and "13".
        switch (BitHelper.readBits(bitSource, 1, 7)) {
            case 56:
                return new Method0111Decoder(bitSource, "310", "11");
            case 57:
                return new Method0111Decoder(bitSource, "320", "11");
            case 58:
                return new Method0111Decoder(bitSource, "310", "13");
            case 59:
                return new Method0111Decoder(bitSource, "320", "13");
            case 60:
                return new Method0111Decoder(bitSource, "310", "15");
            case 61:
                return new Method0111Decoder(bitSource, "320", "15");
            case 62:
                return new Method0111Decoder(bitSource, "310", "17");
            case 63:
                return new Method0111Decoder(bitSource, "320", "17");
        }
        // Reached when none of the prefixes above matches.
        throw new IllegalStateException("unknown decoder: " + bitSource);
    }

    public final BitSource getBitSource() {
        return this.bitSource;
    }

    public final BitHelper getBitHelper() {
        return this.bitHelper;
    }
}
