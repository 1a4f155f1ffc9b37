package net.minecraft;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for LivingEntity (yarn: LivingEntity): health, damage and death, attributes, effects, equipment, walking physics. */
public abstract class class_1309 extends class_1297 {
    public float field_6241;
    public float field_6259;

    private final Map<class_1320, class_1324> attributes;
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private float health;
    private float movementSpeed;
    /** Stand-in glue: walking input (sideways, forward), set by the move control. */
    protected float sidewaysInput, forwardInput;
    /** Stand-in glue: wants to jump this tick (move control, float goal). */
    protected boolean jumping;
    private int jumpDelay;
    /** Ticks left of the window in which a new hit only counts above the last one. */
    private int hurtCooldown;
    private float lastHurt;
    private int deathTime;
    private boolean dead;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 level) {
        super(type, level);
        class_5132 supplier = FabricDefaultAttributeRegistry.get(type);
        attributes = (supplier != null ? supplier : method_26827().build()).createInstances();
        health = method_6063();
    }

    /** Stand-in glue: for player classes that pass no type or level (the player type; setLevel places it). */
    protected class_1309() {
        this(class_3222.TYPE, null);
    }

    /** createLivingAttributes: max health, knockback resistance and movement speed at their defaults. */
    public static class_5132.class_5133 method_26827() {
        return new class_5132.class_5133().add(class_5134.field_23716).add(class_5134.field_23718).add(class_5134.field_23719);
    }

    // ----- attributes and health -----

    public class_1324 method_5996(class_1320 attribute) {
        return attributes.get(attribute);
    }

    /** getAttributeValue: throws for an attribute this entity does not have. */
    public double method_26825(class_1320 attribute) {
        class_1324 instance = attributes.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute.id);
        return instance.value();
    }

    public float method_6032() { return health; }
    public float method_6063() { return (float) method_26825(class_5134.field_23716); }
    public void method_6033(float health) { this.health = class_3532.method_15363(health, 0.0f, method_6063()); }
    public float method_6029() { return movementSpeed; }
    /** setSpeed: the walking speed travel uses. */
    public void method_6125(float speed) { movementSpeed = speed; }

    @Override
    public boolean method_5805() {
        return !method_31481() && health > 0;
    }

    // ----- damage and death -----

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_5679(source) || method_37908() == null || method_37908().field_9236 || dead || health <= 0) return false;
        if (hurtCooldown > 10) {
            // Within the window only the part above the last hit lands.
            if (amount <= lastHurt) return false;
            method_6033(health - (amount - lastHurt));
        } else {
            hurtCooldown = 20;
            method_6033(health - amount);
        }
        lastHurt = amount;
        class_1297 attacker = source.method_5529();
        if (attacker != null) {
            method_6005(0.4, attacker.method_23317() - method_23317(), attacker.method_23321() - method_23321());
        }
        class_3414 sound = health <= 0 ? method_6002() : method_6011(source);
        if (sound != null) method_5783(sound, method_6107(), method_6017());
        if (health <= 0) method_6078(source);
        return true;
    }

    /** die: marks the entity dead and fires AFTER_DEATH; it is removed twenty ticks later. */
    public void method_6078(class_1282 source) {
        if (method_31481() || dead) return;
        dead = true;
        for (ServerLivingEntityEvents.AfterDeath listener : ServerLivingEntityEvents.AFTER_DEATH.listeners()) {
            listener.afterDeath(this, source);
        }
    }

    public void method_6005(double strength, double x, double z) {
        strength *= 1.0 - method_26825(class_5134.field_23718);
        double length = Math.sqrt(x * x + z * z);
        if (strength <= 0 || length < 1.0E-4) return;
        class_243 v = method_18798();
        method_18800(v.field_1352 / 2 - x / length * strength,
                method_24828() ? Math.min(0.4, v.field_1351 / 2 + strength) : v.field_1351,
                v.field_1350 / 2 - z / length * strength);
    }

    /** Arm swing; only drawn by clients. */
    public void method_6104(class_1268 hand) {}

    public boolean method_6121(class_1297 target) { return false; }
    public boolean method_5973(class_1299<?> type) { return true; }

    public boolean method_6057(class_1297 other) {
        if (other.method_37908() != method_37908()) return false;
        class_243 from = method_33571(), to = other.method_33571();
        if (from.method_1022(to) > 128.0) return false;
        return method_37908().method_17742(new class_3959(from, to, class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348, this)).method_17783() == class_239.class_240.field_1333;
    }

    protected class_3414 method_6002() { return null; }
    protected class_3414 method_6011(class_1282 source) { return null; }
    protected float method_6107() { return 1.0f; }
    public float method_6017() { return (field_5974.method_43057() - field_5974.method_43057()) * 0.2f + 1.0f; }

    // ----- effects -----

    /** Applied unless refused or weaker than the same effect already running (lower amplifier, or as strong but shorter). */
    public boolean method_6092(class_1293 effect) {
        if (!method_6049(effect)) return false;
        class_1293 old = effects.get(effect.effect());
        if (old != null && (old.amplifier() > effect.amplifier()
                || old.amplifier() == effect.amplifier() && old.method_5584() >= effect.method_5584())) {
            return false;
        }
        if (effects.put(effect.effect(), effect) == null) shown("effect " + effect);
        return true;
    }

    public boolean method_6049(class_1293 effect) { return true; }
    public boolean method_6059(class_1291 effect) { return effects.containsKey(effect); }
    public class_1293 method_6112(class_1291 effect) { return effects.get(effect); }
    public boolean method_6016(class_1291 effect) {
        if (effects.remove(effect) == null) return false;
        shown("effect removed " + effect);
        return true;
    }

    /** A player's client shows its effects coming and going. */
    private void shown(String line) {
        if (this instanceof class_3222 player) player.receive(line);
    }

    // ----- equipment -----

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_6047() { return equipment.getOrDefault(class_1304.MAINHAND, class_1799.EMPTY); }
    public class_1799 method_6079() { return equipment.getOrDefault(class_1304.field_6171, class_1799.EMPTY); }
    public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? method_6047() : method_6079(); }

    // ----- ticking and movement -----

    @Override
    public void method_5773() {
        field_6259 = field_6241;
        super.method_5773();
        if (hurtCooldown > 0) hurtCooldown--;
        effects.values().removeIf(effect -> {
            if (effect.tick()) return false;
            shown("effect removed " + effect.effect());
            return true;
        });
        method_32317(Math.max(0, method_32312() - 2));
        if (health <= 0 && !method_31481() && ++deathTime >= 20) method_5650(class_1297.class_5529.KILLED);
        if (!method_31481()) method_6007();
    }

    /** tickMovement: AI (for mobs), jumping, travel, pushing. */
    public void method_6007() {
        if (jumpDelay > 0) jumpDelay--;
        if (health > 0) {
            serverAiStep();
        } else {
            sidewaysInput = 0;
            forwardInput = 0;
            jumping = false;
        }
        if (jumping) {
            if (method_5799()) {
                method_5762(0, 0.04, 0);
            } else if (method_24828() && jumpDelay == 0) {
                method_6043();
                jumpDelay = 10;
            }
        } else {
            jumpDelay = 0;
        }
        jumping = false;
        travel();
        method_6070();
    }

    /** Stand-in glue: the server-side AI of one tick (mobs: goals, navigation, controls). */
    protected void serverAiStep() {}

    /** jumpFromGround. */
    protected void method_6043() {
        class_243 v = method_18798();
        method_18800(v.field_1352, 0.42, v.field_1350);
    }

    /** Stand-in glue: one tick of walking, swimming or falling from the inputs and the velocity. */
    protected void travel() {
        if (method_5799()) {
            accelerate(0.02f);
            move(method_18798());
            float drag = method_6120();
            class_243 v = method_18798();
            method_18800(v.field_1352 * drag, v.field_1351 * 0.8 - (noGravity() ? 0 : 0.005), v.field_1350 * drag);
        } else {
            boolean grounded = method_24828();
            float friction = grounded ? 0.6f * 0.91f : 0.91f;
            accelerate(grounded ? method_6029() : 0.02f);
            move(method_18798());
            class_243 v = method_18798();
            method_18800(v.field_1352 * friction, (v.field_1351 - (noGravity() ? 0 : 0.08)) * 0.98, v.field_1350 * friction);
        }
    }

    private void move(class_243 v) {
        move(v.field_1352, v.field_1351, v.field_1350);
    }

    /** Adds the walking input, scaled to amount and turned to the yaw, to the velocity. */
    private void accelerate(float amount) {
        double length = sidewaysInput * sidewaysInput + forwardInput * forwardInput;
        if (length < 1.0E-7) return;
        double scale = amount / Math.max(1.0, Math.sqrt(length));
        double side = sidewaysInput * scale, forward = forwardInput * scale;
        double sin = Math.sin(Math.toRadians(method_36454())), cos = Math.cos(Math.toRadians(method_36454()));
        method_5762(side * cos - forward * sin, 0, forward * cos + side * sin);
    }

    /** Water drag. */
    protected float method_6120() { return 0.8f; }

    /** tickCramming: pushes the pushable entities this one overlaps. */
    protected void method_6070() {
        if (method_37908() == null) return;
        for (class_1297 other : method_37908().method_8390(class_1297.class, method_5829(), e -> e != this && e.method_5810())) {
            method_6087(other);
        }
    }

    /** pushAway: the two entities move apart a little. */
    protected void method_6087(class_1297 other) {
        double dx = other.method_23317() - method_23317(), dz = other.method_23321() - method_23321();
        double d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d < 0.01) return;
        d = Math.sqrt(d);
        double push = Math.min(1.0, 1.0 / d) * 0.05 / d;
        other.method_5762(dx * push, 0, dz * push);
        if (method_5810()) method_5762(-dx * push, 0, -dz * push);
    }

    /** onClimbable: standing in a ladder, the stand-in's one climbable block. */
    public boolean method_6101() {
        return method_37908().method_8320(method_24515()).method_27852(class_2246.LADDER);
    }

    @Override
    public boolean method_5810() { return method_5805() && !method_7325(); }

    @Override
    public boolean method_5863() { return !method_31481(); }

    @Override
    public void method_5847(float headYaw) { field_6241 = headYaw; }

    public class_5819 method_6051() { return field_5974; }

    protected float method_18394(class_4050 pose, class_4048 dimensions) {
        return dimensions.field_18068 * 0.85f;
    }

    // ----- NBT -----

    @Override
    protected void method_5693() {}

    @Override
    public void method_5652(class_2487 tag) {
        tag.method_10548("Health", health);
    }

    @Override
    public void method_5749(class_2487 tag) {
        if (tag.method_10545("Health")) method_6033(tag.method_10583("Health"));
    }

    @Override
    public class_2596<class_2602> method_18002() { return new class_2604(this); }
}
