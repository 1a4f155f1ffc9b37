/*
 * A mob's server step ticks goals, then navigation, then the move and look controls, and its
 * server tick handles despawning and ambient sounds.
 */
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

/** Stand-in for Mob (yarn: MobEntity): goals, target, navigation, move and look controls, despawning. */
public abstract class class_1308 extends class_1309 {
    public final class_1355 field_6185 = new class_1355();
    protected int field_6194;
    protected final class_1355 field_6201 = new class_1355();

    private final class_1333 lookControl = new class_1333(this);
    private final class_1335 moveControl = new class_1335(this);
    private final class_1408 navigation;
    private final Map<class_7, Float> pathfindingMalus = new EnumMap<>(class_7.class);
    private class_1309 target;
    private boolean persistent, noAi;
    private int ambientSoundTime;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 level) {
        super(type, level);
        navigation = method_5965(level);
        if (level != null && !level.field_9236) method_5959();
    }

    /** createMobAttributes: the living ones plus follow range 16. */
    public static class_5132.class_5133 method_26828() {
        return class_1309.method_26827().method_26868(class_5134.field_23717, 16.0);
    }

    protected void method_5959() {}

    protected class_1408 method_5965(class_1937 level) {
        return new class_1409(this, level);
    }

    public class_1408 method_5942() { return navigation; }
    public class_1335 method_5962() { return moveControl; }
    public class_1333 method_5988() { return lookControl; }

    public class_1309 method_5968() { return target; }
    public void method_5980(class_1309 target) { this.target = target; }

    public void method_5971() { persistent = true; }
    public void method_5977(boolean noAi) { this.noAi = noAi; }
    public boolean method_5987() { return noAi; }

    public void method_5930(float forward) { forwardInput = forward; }
    public void method_5938(float sideways) { sidewaysInput = sideways; }

    /** Mobs walk forward at the speed they are given. */
    @Override
    public void method_6125(float speed) {
        super.method_6125(speed);
        forwardInput = speed;
    }

    public void method_5941(class_7 type, float malus) { pathfindingMalus.put(type, malus); }

    /** Stand-in glue: this mob's path cost for a node type (negative = impassable). */
    public float pathfindingMalus(class_7 type) {
        return pathfindingMalus.getOrDefault(type, type.malus);
    }

    /** Spawn set-up; the stand-in has nothing to roll, so the group data comes back as given. */
    public class_1315 method_5943(class_5425 level, class_1266 difficulty, class_3730 reason, class_1315 data, class_2487 tag) {
        return data;
    }

    public boolean method_5957(class_4538 level) {
        class_238 box = method_5829();
        // Only blocks are checked: a hitbox cell with a collision shape or any fluid fails. The
        // game also fails when other entities are in the way.
        for (int x = class_3532.method_15357(box.minX); x <= class_3532.method_15357(box.maxX - 1.0E-7); x++) {
            for (int y = class_3532.method_15357(box.minY); y <= class_3532.method_15357(box.field_1325 - 1.0E-7); y++) {
                for (int z = class_3532.method_15357(box.minZ); z <= class_3532.method_15357(box.maxZ - 1.0E-7); z++) {
                    class_2338 p = new class_2338(x, y, z);
                    class_2680 state = level.method_8320(p);
                    if (!state.method_26220(level, p).method_1110() || !state.method_26227().method_15769()) return false;
                }
            }
        }
        return true;
    }

    public boolean method_6121(class_1297 target) {
        // Only the attack-damage attribute is dealt. The game also adds weapon enchantment damage,
        // knockback and fire from the weapon.
        float damage = (float) method_26825(class_5134.field_23721);
        return target.method_5643(method_37908().method_48963().method_48812(this), damage);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_31481() || method_37908() == null || method_37908().field_9236) return;
        checkDespawn();
        if (method_5805() && field_5974.method_43048(1000) < ambientSoundTime++) {
            ambientSoundTime = -method_5970();
            class_3414 sound = method_5994();
            if (sound != null) method_5783(sound, method_6107(), method_6017());
        }
    }

    /** Removed in peaceful when disallowed there, or when no player is within 128 blocks and it may go. */
    private void checkDespawn() {
        // Only the far despawn happens in this stub. The game also removes idle mobs more than 32
        // blocks from a player at random.
        class_1937 level = method_37908();
        if (level.method_8407() == class_1267.field_5801 && method_23734()) {
            method_31472();
            return;
        }
        if (persistent || method_17326()) return;
        double nearest = Double.MAX_VALUE;
        for (class_3222 player : level.method_18456()) nearest = Math.min(nearest, method_5858(player));
        if (nearest != Double.MAX_VALUE && nearest > 128.0 * 128.0 && method_5974(nearest)) method_31472();
    }

    /** Goals every other tick (those that ask, every tick), then navigation, move and look controls. */
    @Override
    protected void serverAiStep() {
        if (noAi) {
            forwardInput = 0;
            sidewaysInput = 0;
            return;
        }
        boolean full = (field_6012 + method_5628()) % 2 == 0 || field_6012 <= 1;
        field_6185.tick(full);
        field_6201.tick(full);
        navigation.tick();
        moveControl.tick();
        lookControl.tick();
    }

    public int method_5970() { return 80; }
    public boolean method_5974(double distanceSquared) { return true; }
    protected class_3414 method_5994() { return null; }
    public boolean method_17326() { return false; }
    protected boolean method_23734() { return false; }
}
