/*
 * Decodes a 60-bit information field into text by appending a compressed GTIN and then a
 * compressed weight to one builder, both through inherited helpers.
 */
package unnamed;

import com.google.zxing.NotFoundException;

public abstract class AbstractGeneralDecoder extends AbstractBitDecoder {

    public AbstractGeneralDecoder(final BitSource information) {
        super(information);
    }

    @Override
    public String getDescription() throws NotFoundException {
        // Any size other than exactly 60 is rejected with the shared NotFoundException instance.
        if (getInformation().getSize() != 60) {
            throw NotFoundException.getNotFoundInstance();
        }
        final StringBuilder buff = new StringBuilder();
        encodeCompressedGtin(buff, 5);
        encodeCompressedWeight(buff, 45, 15);
        return buff.toString();
    }

}
