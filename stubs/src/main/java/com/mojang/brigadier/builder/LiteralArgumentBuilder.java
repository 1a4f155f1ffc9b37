package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.LiteralCommandNode;

/** Stand-in for Brigadier's LiteralArgumentBuilder: builds a word node and its children. */
public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    protected LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    public LiteralCommandNode<S> build() {
        LiteralCommandNode<S> node = new LiteralCommandNode<>(literal, requirement, command);
        for (ArgumentBuilder<S, ?> child : arguments) {
            // Casts each child to a literal builder, whereas Brigadier calls each child's own
            // build.
            node.addChild(((LiteralArgumentBuilder<S>) child).build());
        }
        return node;
    }
}
