package com.zerog.common.io.codecs.macbinary;

import com.zerog.common.io.codecs.Decoder;

/** Makes the decoders of MacBinary files. */
public class MBDecoderFactory {
    public static Decoder createDecoder() {
        return new MBDecoder();
    }
}
