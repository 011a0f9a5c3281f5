package com.jalvanex.PenguinsAdventure.debug;

/**
 * Only the type of Jewels.debug, which nothing assigns or reads.
 */
public class JewelsDebug {
}
