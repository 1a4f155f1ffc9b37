package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Brigadier's CommandDispatcher: a tree of literal words, run word by word. */
public class CommandDispatcher<S> {
    private final Map<String, LiteralCommandNode<S>> roots = new LinkedHashMap<>();

    public CommandDispatcher() {}

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        roots.put(node.getLiteral(), node);
        return node;
    }

    /** True when the first word names a registered root. */
    public boolean has(String word) {
        return roots.containsKey(word);
    }

    /**
     * Follows the words of {@code input} down the tree and runs the deepest node's command.
     * An unknown word, a node the source may not use, or a node with nothing to run fails.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.trim().split("\\s+");
        Map<String, LiteralCommandNode<S>> level = roots;
        LiteralCommandNode<S> node = null;
        for (String word : words) {
            LiteralCommandNode<S> next = level.get(word);
            if (next == null || !next.canUse(source)) {
                throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            }
            node = next;
            level = next.children();
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source));
    }
}
