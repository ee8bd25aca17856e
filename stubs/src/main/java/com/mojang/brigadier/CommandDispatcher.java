// Stand-in for Brigadier's CommandDispatcher: holds the command tree, parses, executes and completes input.
package com.mojang.brigadier;

import com.mojang.brigadier.ParseResults.Parsed;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private static final char SEPARATOR = ' ';
    private static final SimpleCommandExceptionType UNKNOWN =
            new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command"));
    private static final SimpleCommandExceptionType TRAILING = new SimpleCommandExceptionType(
            new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));

    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        // Returns the node now in the tree, which after a merge is the earlier one, whereas
        // Brigadier returns the newly built node.
        return (LiteralCommandNode<S>) root.getChild(node.getLiteral()); // the merged node if one existed
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        ImmutableStringReader reader = parse.getReader();
        if (reader.canRead()) {
            // Throws the first recorded argument error even when several children failed, where
            // Brigadier rethrows one only when exactly one failed.
            if (!parse.getExceptions().isEmpty()) throw parse.getExceptions().values().iterator().next();
            throw UNKNOWN.createWithContext(reader);
        }
        List<Parsed<S>> nodes = parse.nodes();
        Command<S> command = nodes.isEmpty() ? null : nodes.get(nodes.size() - 1).node().getCommand();
        if (command == null) throw UNKNOWN.createWithContext(reader);
        // Runs the last node's command once, with no redirects, forks or result consumers, unlike
        // Brigadier.
        return command.run(parse.getContext());
    }

    // Walks the tree one space-separated token at a time; stops at the first token no child matches.
    public ParseResults<S> parse(String input, S source) {
        StringReader reader = new StringReader(input);
        List<Parsed<S>> nodes = new ArrayList<>();
        Map<String, Object> arguments = new LinkedHashMap<>();
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            Parsed<S> match = null;
            for (CommandNode<S> child : node.getChildren()) {
                // Takes the first child that matches and never backtracks, whereas Brigadier tries
                // every child and keeps the best parse.
                match = tryChild(child, reader, errors);
                if (match != null) break;
            }
            if (match == null) break;
            errors = new LinkedHashMap<>();
            nodes.add(match);
            if (match.node() instanceof ArgumentCommandNode) arguments.put(match.node().getName(), match.value());
            node = match.node();
            // Only a separator followed by more text moves on; a trailing space is left unread.
            if (!reader.canRead(2)) break;
            reader.skip();
        }
        return new ParseResults<>(new CommandContext<>(source, arguments), reader, errors, nodes);
    }

    // Matches one child at the cursor; on failure the cursor is restored (and an argument's error recorded).
    private Parsed<S> tryChild(CommandNode<S> child, StringReader reader,
                               Map<CommandNode<S>, CommandSyntaxException> errors) {
        int start = reader.getCursor();
        String input = reader.getString();
        if (child instanceof LiteralCommandNode<S> literal) {
            int end = start + literal.getLiteral().length();
            if (input.startsWith(literal.getLiteral(), start)
                    && (end == input.length() || input.charAt(end) == SEPARATOR)) {
                reader.setCursor(end);
                return new Parsed<>(child, start, end, null);
            }
            return null;
        }
        if (child instanceof ArgumentCommandNode<S, ?> argument) {
            try {
                Object value = argument.getType().parse(reader);
                if (reader.canRead() && reader.peek() != SEPARATOR) throw TRAILING.createWithContext(reader);
                return new Parsed<>(child, start, reader.getCursor(), value);
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                reader.setCursor(start);
            }
        }
        return null;
    }

    // Completes the token after the last space, from the children of the node matched just before it.
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.getReader().getString();
        int start = input.lastIndexOf(SEPARATOR) + 1;
        CommandNode<S> parent = start == 0 ? root : null;
        Map<String, Object> arguments = new LinkedHashMap<>();
        for (Parsed<S> parsed : parse.nodes()) {
            if (parsed.end() >= start) break;
            if (parsed.node() instanceof ArgumentCommandNode) arguments.put(parsed.node().getName(), parsed.value());
            if (parsed.end() == start - 1) parent = parsed.node();
        }
        if (parent == null) return CompletableFuture.completedFuture(new Suggestions(List.of()));

        CommandContext<S> context = new CommandContext<>(parse.getContext().getSource(), arguments);
        String typed = input.substring(start).toLowerCase(Locale.ROOT);
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren()) {
            if (child instanceof LiteralCommandNode<S> literal) {
                if (literal.getLiteral().toLowerCase(Locale.ROOT).startsWith(typed)) {
                    futures.add(new SuggestionsBuilder().suggest(literal.getLiteral()).buildFuture());
                }
            } else if (child instanceof ArgumentCommandNode<S, ?> argument) {
                SuggestionProvider<S> provider = argument.getCustomSuggestions();
                // An argument without custom suggestions offers nothing here, whereas Brigadier
                // falls back to the argument type's own suggestions.
                if (provider == null) continue;
                try {
                    futures.add(provider.getSuggestions(context, new SuggestionsBuilder()));
                } catch (CommandSyntaxException ignored) {
                    // a provider that cannot suggest contributes nothing
                }
            }
        }
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new)).thenApply(done -> {
            Map<String, Suggestion> merged = new LinkedHashMap<>();
            for (CompletableFuture<Suggestions> future : futures) {
                for (Suggestion suggestion : future.join().getList()) {
                    merged.putIfAbsent(suggestion.getText(), suggestion);
                }
            }
            // Kept in first-seen order, while Brigadier's merge sorts suggestions.
            return new Suggestions(new ArrayList<>(merged.values()));
        });
    }
}
