// Stand-in for Brigadier's ParseResults: what CommandDispatcher.parse matched, ready to execute or complete.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.List;
import java.util.Map;

public class ParseResults<S> {
    // One matched node, the input range [start, end) it consumed and its parsed value (null for literals).
    record Parsed<S>(CommandNode<S> node, int start, int end, Object value) {}

    private final CommandContext<S> context;
    private final ImmutableStringReader reader;
    private final Map<CommandNode<S>, CommandSyntaxException> exceptions;
    private final List<Parsed<S>> nodes;

    ParseResults(CommandContext<S> context, ImmutableStringReader reader,
                 Map<CommandNode<S>, CommandSyntaxException> exceptions, List<Parsed<S>> nodes) {
        this.context = context;
        this.reader = reader;
        this.exceptions = exceptions;
        this.nodes = nodes;
    }

    /**
     * Gives a CommandContext, unlike Brigadier, whose ParseResults gives a CommandContextBuilder.
     */
    public CommandContext<S> getContext() {
        return context;
    }

    public ImmutableStringReader getReader() {
        return reader;
    }

    // Failures of the children tried where parsing stopped.
    public Map<CommandNode<S>, CommandSyntaxException> getExceptions() {
        return exceptions;
    }

    List<Parsed<S>> nodes() {
        return nodes;
    }
}
