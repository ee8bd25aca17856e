// Stand-in for Brigadier's SuggestionsBuilder: collects the completions of one token.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final List<Suggestion> result = new ArrayList<>();

    public SuggestionsBuilder suggest(String text) {
        // Adds every text; Brigadier skips one equal to the rest of the typed input.
        result.add(new Suggestion(text));
        return this;
    }

    public Suggestions build() {
        return new Suggestions(result);
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(build());
    }
}
