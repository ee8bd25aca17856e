// Stand-in for Brigadier's ImmutableStringReader: read-only view of a StringReader.
package com.mojang.brigadier;

public interface ImmutableStringReader {
    String getString();

    int getCursor();

    String getRemaining();

    boolean canRead();

    boolean canRead(int length);

    char peek();
}
