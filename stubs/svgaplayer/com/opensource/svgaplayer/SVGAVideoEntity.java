// Stand-in for SVGAPlayer-Android's SVGAVideoEntity (com.opensource.svgaplayer), which no registry serves.
// Written from its callers; only the members they use.
package com.opensource.svgaplayer;

/**
 * A parsed animation as handed out by {@link SVGAParser}. The stand-in keeps the raw bytes of the
 * file only; nothing decodes or renders them.
 */
public class SVGAVideoEntity {

    /** The bytes read from the animation file. */
    final byte[] data;

    /**
     * @param data the bytes read from the animation file
     */
    SVGAVideoEntity(byte[] data) {
        this.data = data;
    }
}
