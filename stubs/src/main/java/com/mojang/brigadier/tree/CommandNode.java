// Stand-in for Brigadier's CommandNode: a node of the command tree with its command and children.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class CommandNode<S> {
    private Command<S> command;
    // Kept apart so that literals are tried (and listed) before arguments.
    private final Map<String, CommandNode<S>> literals = new LinkedHashMap<>();
    private final Map<String, CommandNode<S>> arguments = new LinkedHashMap<>();

    protected CommandNode(Command<S> command) {
        this.command = command;
    }

    public abstract String getName();

    public Command<S> getCommand() {
        return command;
    }

    // Literal children first, then argument children, each in insertion order.
    public Collection<CommandNode<S>> getChildren() {
        List<CommandNode<S>> all = new ArrayList<>(literals.values());
        all.addAll(arguments.values());
        return all;
    }

    public CommandNode<S> getChild(String name) {
        CommandNode<S> literal = literals.get(name);
        return literal != null ? literal : arguments.get(name);
    }

    // Adds a child; a child of the same kind and name is merged: new command wins, children are merged in.
    public void addChild(CommandNode<S> node) {
        // Unlike Brigadier, a RootCommandNode child is not rejected, and a same-named literal and
        // argument stay apart.
        Map<String, CommandNode<S>> map = node instanceof LiteralCommandNode ? literals : arguments;
        CommandNode<S> existing = map.get(node.getName());
        if (existing == null) {
            map.put(node.getName(), node);
            return;
        }
        if (node.command != null) existing.command = node.command;
        for (CommandNode<S> child : node.getChildren()) {
            existing.addChild(child);
        }
    }
}
