package net.minecraft;

import java.util.function.ToIntFunction;

/** Stand-in for BlockBehaviour (yarn: AbstractBlock): the settings-driven behaviour every block shares. */
public abstract class class_4970 {
    final class_2251 properties;

    protected class_4970(class_2251 properties) {
        this.properties = properties;
    }

    /** Mobs may walk through a block whose collision shape is not a full cube. */
    public boolean method_9516(class_2680 state, class_1922 level, class_2338 pos, class_10 type) {
        return !state.method_26234(level, pos);
    }

    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return properties.shape;
    }

    /** Using a block does nothing unless the block says otherwise. */
    public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_1269.field_5811;
    }

    public void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity) {}

    /** The outline shape, or nothing for blocks made without collision. */
    public class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return properties.collision ? method_9530(state, level, pos, context) : class_259.method_1073();
    }

    /** Stand-in glue: resistance to explosions. */
    public float blastResistance() { return properties.resistance; }

    /** Stand-in glue: how the block reacts to a piston pushing it. */
    public class_3619 pushReaction() { return properties.pushReaction; }

    public static class class_2251 {
        class_2498 sounds = class_2498.STONE;
        float hardness;
        float resistance;
        ToIntFunction<class_2680> luminance = state -> 0;
        boolean collision = true;
        class_3619 pushReaction = class_3619.NORMAL;
        class_265 shape = class_259.method_1077();
        boolean replaceable;
        boolean air;
        class_3610 fluid = class_3610.EMPTY;


        public static class_4970.class_2251 method_9637() { return new class_2251(); }

        public class_4970.class_2251 method_9626(class_2498 sounds) { this.sounds = sounds; return this; }

        public class_4970.class_2251 method_9629(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = resistance;
            return this;
        }

        public class_4970.class_2251 method_9631(ToIntFunction<class_2680> luminance) { this.luminance = luminance; return this; }

        public class_4970.class_2251 method_9634() { this.collision = false; return this; }

        /** Not modelled: there are no tools or drops here. */
        public class_4970.class_2251 method_29292() { return this; }

        /** Not modelled: there are no maps here. */
        public class_4970.class_2251 method_31710(class_3620 color) { return this; }

        /** Not modelled: there are no drops here. */
        public class_4970.class_2251 method_42327() { return this; }

        public class_4970.class_2251 method_50012(class_3619 reaction) { this.pushReaction = reaction; return this; }

        /** Stand-in glue: the outline (and collision) shape, full cube unless set. */
        public class_4970.class_2251 shape(class_265 shape) { this.shape = shape; return this; }

        /** Stand-in glue: placing a block here replaces this one. */
        public class_4970.class_2251 replaceable() { this.replaceable = true; return this; }

        /** Stand-in glue: this is air (no collision, replaceable). */
        public class_4970.class_2251 air() { this.air = true; return replaceable().method_9634(); }

        /** Stand-in glue: this block is that fluid (no collision, replaceable, pushed away by pistons). */
        public class_4970.class_2251 fluid(class_3610 fluid) {
            this.fluid = fluid;
            return replaceable().method_9634().method_50012(class_3619.DESTROY);
        }
    }
}
