package net.minecraft;

import net.minecraft.server.MinecraftServer;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/** Stand-in for Entity (yarn: Entity): position, rotation, velocity, box collision with blocks, removal, NBT. */
public abstract class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final double EPSILON = 1.0E-7;

    public boolean field_5960;
    public double field_5971;
    protected final class_5819 field_5974;
    public double field_5989;
    public float field_6004;
    protected final class_2945 field_6011 = new class_2945();
    public int field_6012;
    public boolean field_6037;
    public double field_6038;

    private final class_1299<?> type;
    private class_1937 level;
    private final int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yaw, pitch;
    private class_243 velocity = class_243.field_1353;
    private class_4048 dimensions;
    private float eyeHeight;
    private class_4050 pose = class_4050.STANDING;
    private class_238 box;
    private class_5529 removal;
    private boolean onGround, noGravity, invulnerable;
    private float stepHeight;
    private int fireTicks, frozenTicks;
    /** Distance walked on the ground since the last step sound. */
    private double walked;

    public class_1297(class_1299<?> type, class_1937 level) {
        this.type = type;
        this.level = level;
        // The random source is seeded with the entity id, unlike Minecraft's Entity, whose random
        // source is unseeded.
        this.field_5974 = class_5819.method_43049(id);
        this.dimensions = type.dimensions();
        this.box = dimensions.method_30231(0, 0, 0);
        method_5693();
        this.eyeHeight = eyeHeightFor(dimensions);
    }

    /** Stand-in glue: moves this entity object to another level (players changing level). */
    public void setLevel(class_1937 level) {
        this.level = level;
    }

    public int method_5628() { return id; }
    public UUID method_5667() { return uuid; }
    public class_1299<?> method_5864() { return type; }
    public class_1937 method_37908() { return level; }
    public MinecraftServer method_5682() { return level == null ? null : level.method_8503(); }

    // ----- position, rotation, size -----

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public double method_23320() { return y + eyeHeight; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_243 method_33571() { return new class_243(x, y + eyeHeight, z); }
    public class_2338 method_24515() { return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z)); }
    public class_238 method_5829() { return box; }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public float method_17681() { return dimensions.width; }
    public float method_17682() { return dimensions.field_18068; }
    public class_4050 method_18376() { return pose; }
    public boolean method_18276() { return pose == class_4050.CROUCHING; }

    void setYaw(float yaw) { this.yaw = yaw; }
    void setPitch(float pitch) { this.pitch = pitch; }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.box = dimensions.method_30231(x, y, z);
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
        method_5814(x, y, z);
        method_22862();
    }

    public void method_29495(class_243 pos) {
        method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
        method_22862();
    }

    public void method_22862() {
        field_6038 = x;
        field_5971 = y;
        field_5989 = z;
        field_6004 = pitch;
    }

    /** Head yaw; only living entities have a head that turns apart from the body. */
    public void method_5847(float headYaw) {}

    /** Stand-in glue: sets the pose (e.g. sneaking) and resizes the box for it. */
    public void setPose(class_4050 pose) {
        this.pose = pose;
        method_18382();
    }

    public class_4048 method_18377(class_4050 pose) {
        return type.dimensions();
    }

    public void method_18382() {
        dimensions = method_18377(pose);
        eyeHeight = eyeHeightFor(dimensions);
        box = dimensions.method_30231(x, y, z);
    }

    /** Living entities answer through their eye-height hook; others sit at 85% of the height. */
    private float eyeHeightFor(class_4048 dims) {
        return this instanceof class_1309 living ? living.method_18394(pose, dims) : dims.field_18068 * 0.85f;
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_5858(class_1297 other) { return method_5649(other.x, other.y, other.z); }
    public float method_5739(class_1297 other) { return (float) Math.sqrt(method_5858(other)); }

    /**
     * The partial tick is ignored and the current rotation is used; Minecraft interpolates between
     * the previous and current rotation by it.
     */
    public class_243 method_5828(float partialTick) {
        double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    /**
     * The anchor is ignored and the origin is always the eyes; Minecraft measures from the feet or
     * the eyes, as the anchor says.
     */
    public void method_5702(class_2183.class_2184 anchor, class_243 target) {
        double dx = target.field_1352 - x, dy = target.field_1351 - (y + eyeHeight), dz = target.field_1350 - z;
        pitch = class_3532.method_15393((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
        yaw = class_3532.method_15393((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0f);
        method_5847(yaw);
        field_6004 = pitch;
        // A server player's client is told to turn.
        if (this instanceof class_3222 player) {
            player.receive(String.format("look-at %.2f %.2f %.2f", target.field_1352, target.field_1351, target.field_1350));
        }
    }

    // ----- movement -----

    public class_243 method_18798() { return velocity; }
    public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); }
    public void method_5762(double x, double y, double z) { velocity = velocity.method_1031(x, y, z); }
    public boolean method_24828() { return onGround; }
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }
    /** Stand-in glue: no-gravity flag. */
    public boolean noGravity() { return noGravity; }
    public float method_49476() { return stepHeight; }
    public void method_49477(float stepHeight) { this.stepHeight = stepHeight; }

    /**
     * Stand-in glue: moves by (dx, dy, dz) against the full-cube collision boxes of the blocks, one axis at a
     * time, stepping up to the step height; sets on-ground, zeroes blocked velocity and plays step sounds.
     */
    public void move(double dx, double dy, double dz) {
        if (field_5960) {
            method_5814(x + dx, y + dy, z + dz);
            return;
        }
        class_238 moved = collide(box, dx, dy, dz);
        double mx = moved.minX - box.minX, my = moved.minY - box.minY, mz = moved.minZ - box.minZ;
        boolean landed = dy < 0 && my > dy + EPSILON;
        if (stepHeight > 0 && (onGround || landed) && (Math.abs(mx - dx) > EPSILON || Math.abs(mz - dz) > EPSILON)) {
            // Try again from stepHeight higher, then settle back down onto whatever is there.
            class_238 stepped = collide(collide(box, 0, stepHeight, 0), dx, 0, dz);
            double down = -(stepped.minY - box.minY) + Math.min(dy, 0);
            class_238 settled = collide(stepped, 0, down, 0);
            double sx = settled.minX - box.minX, sz = settled.minZ - box.minZ;
            if (sx * sx + sz * sz > mx * mx + mz * mz + EPSILON) {
                moved = settled;
                mx = sx;
                my = settled.minY - box.minY;
                mz = sz;
                landed = settled.minY - stepped.minY > down + EPSILON;
            }
        }
        x += mx;
        y = moved.minY;
        z += mz;
        box = dimensions.method_30231(x, y, z);
        onGround = landed;
        velocity = new class_243(Math.abs(mx - dx) > EPSILON ? 0 : velocity.field_1352,
                Math.abs(my - dy) > EPSILON ? 0 : velocity.field_1351,
                Math.abs(mz - dz) > EPSILON ? 0 : velocity.field_1350);
        if (onGround && level != null) {
            walked += Math.sqrt(mx * mx + mz * mz);
            if (walked >= 1.0) {
                walked = 0;
                class_2338 below = new class_2338(class_3532.method_15357(x), class_3532.method_15357(y - 0.2), class_3532.method_15357(z));
                class_2680 state = level.method_8320(below);
                if (!state.method_26215()) method_5712(below, state);
            }
        }
    }

    /** The box moved by y, then x, then z, each clipped against solid blocks. */
    private class_238 collide(class_238 b, double dx, double dy, double dz) {
        dy = clip(b, 1, dy);
        b = b.method_989(0, dy, 0);
        dx = clip(b, 0, dx);
        b = b.method_989(dx, 0, 0);
        dz = clip(b, 2, dz);
        return b.method_989(0, 0, dz);
    }

    /** How far the box can move along one axis (0 x, 1 y, 2 z) before it meets a block with a collision shape. */
    private double clip(class_238 b, int axis, double d) {
        if (d == 0 || level == null) return d;
        double[] min = {b.minX, b.minY, b.minZ};
        double[] max = {b.maxX, b.field_1325, b.maxZ};
        double[] lo = min.clone(), hi = max.clone();
        if (d > 0) hi[axis] += d; else lo[axis] += d;
        int[] from = new int[3], to = new int[3];
        for (int i = 0; i < 3; i++) {
            from[i] = class_3532.method_15357(lo[i] + (i == axis ? 0 : EPSILON));
            to[i] = class_3532.method_15357(hi[i] - (i == axis ? 0 : EPSILON));
        }
        for (int bx = from[0]; bx <= to[0]; bx++) {
            for (int by = from[1]; by <= to[1]; by++) {
                for (int bz = from[2]; bz <= to[2]; bz++) {
                    int cell = axis == 0 ? bx : axis == 1 ? by : bz;
                    if (d > 0 ? cell < max[axis] - EPSILON : cell + 1 > min[axis] + EPSILON) continue;
                    class_2338 p = new class_2338(bx, by, bz);
                    // Any block whose collision shape is not empty blocks the whole cell as a full
                    // cube; Minecraft collides against the shape itself, so slabs, fences and
                    // similar blocks differ.
                    if (level.method_8320(p).method_26220(level, p).method_1110()) continue;
                    d = d > 0 ? Math.min(d, cell - max[axis]) : Math.max(d, cell + 1 - min[axis]);
                }
            }
        }
        return d;
    }

    /**
     * Any non-empty fluid counts here, lava included; Minecraft's check is for water only.
     */
    public boolean method_5799() {
        if (level == null) return false;
        for (int bx = class_3532.method_15357(box.minX); bx <= class_3532.method_15357(box.maxX - EPSILON); bx++) {
            for (int by = class_3532.method_15357(box.minY); by <= class_3532.method_15357(box.field_1325 - EPSILON); by++) {
                for (int bz = class_3532.method_15357(box.minZ); bz <= class_3532.method_15357(box.maxZ - EPSILON); bz++) {
                    if (!level.method_8320(new class_2338(bx, by, bz)).method_26227().method_15769()) return true;
                }
            }
        }
        return false;
    }

    // ----- ticking, removal, damage -----

    public void method_5773() {
        method_22862();
        field_6012++;
        if (fireTicks > 0) {
            // Here, being in any fluid only takes 4 ticks off per tick. Minecraft does that only
            // for fire-immune entities, and water puts the fire out at once.
            if (method_5753() || method_5799()) {
                fireTicks = Math.max(0, fireTicks - 4);
            } else {
                if (fireTicks % 20 == 0 && level != null) method_5643(level.method_48963().onFire(), 1.0f);
                fireTicks--;
            }
        }
        if (level != null) level.touchBlocks(this);
        // Fallen out of the world.
        if (level != null && y < level.method_31607() - 64) method_31472();
    }

    /**
     * No fire-protection reduction is applied; Minecraft shortens the duration for living entities
     * before it keeps the larger value.
     */
    public void method_5639(int seconds) {
        fireTicks = Math.max(fireTicks, seconds * 20);
    }

    public int method_32312() { return frozenTicks; }
    public void method_32317(int ticks) { frozenTicks = ticks; }

    public boolean method_5655() { return invulnerable; }
    public void method_5684(boolean invulnerable) { this.invulnerable = invulnerable; }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    /**
     * There is no exception for damage from a creative-mode player, which in Minecraft also gets
     * through invulnerability.
     */
    public boolean method_5679(class_1282 source) {
        return method_31481()
                || invulnerable && !source.method_48789(class_8103.field_42242)
                || source.method_48789(class_8103.field_42246) && method_5753();
    }

    public boolean method_5805() { return removal == null; }
    public boolean method_31481() { return removal != null; }
    public void method_31472() { method_5650(class_5529.DISCARDED); }

    public void method_5650(class_1297.class_5529 reason) {
        if (removal == null) removal = reason;
    }

    public boolean method_7325() { return false; }
    public boolean method_5753() { return type.fireImmune(); }
    public boolean method_5722(class_1297 other) { return false; }
    public boolean method_5779(class_1297 other) { return this == other; }
    public boolean method_5810() { return false; }
    public boolean method_30948() { return false; }
    public boolean method_5863() { return false; }
    public boolean method_5862() { return fireTicks > 0 && !method_7325(); }
    public class_238 method_5830() { return box; }
    public boolean method_31746() { return type.canSerialize() && removal == null; }

    /** Water splash; a show for the client only. */
    protected void method_5746() {}

    /** Equipment; only living entities have any. */
    public void method_5673(class_1304 slot, class_1799 stack) {}

    /**
     * There is no silent check; Minecraft's Entity plays nothing while the entity is silent.
     */
    public void method_5783(class_3414 sound, float volume, float pitch) {
        if (level == null) return;
        class_3419 source = this instanceof class_1657 ? class_3419.field_15248 : class_3419.field_15251;
        level.method_43128(null, x, y, z, sound, source, volume, pitch);
    }

    protected void method_5712(class_2338 pos, class_2680 state) {
        method_5783(state.method_26231().method_10594(), 0.15f, 1.0f);
    }

    public abstract class_2596<class_2602> method_18002();

    // ----- NBT -----

    public class_2487 method_5647(class_2487 tag) {
        // Pos, Motion and Rotation are written as compounds with named keys; Minecraft writes them
        // as lists of doubles and floats, so its tags do not read back here.
        tag.method_10566("Pos", vector(x, y, z));
        tag.method_10566("Motion", vector(velocity.field_1352, velocity.field_1351, velocity.field_1350));
        class_2487 rotation = new class_2487();
        rotation.method_10548("Yaw", yaw);
        rotation.method_10548("Pitch", pitch);
        tag.method_10566("Rotation", rotation);
        tag.method_25927("UUID", uuid);
        tag.method_10556("OnGround", onGround);
        tag.method_10556("NoGravity", noGravity);
        tag.method_10556("Invulnerable", invulnerable);
        // This is written as an int; Minecraft stores Fire as a short.
        tag.method_10569("Fire", fireTicks);
        tag.method_10569("TicksFrozen", frozenTicks);
        method_5652(tag);
        return tag;
    }

    public void method_5651(class_2487 tag) {
        class_2487 pos = tag.method_10562("Pos");
        class_2487 motion = tag.method_10562("Motion");
        class_2487 rotation = tag.method_10562("Rotation");
        method_5808(pos.method_10574("X"), pos.method_10574("Y"), pos.method_10574("Z"),
                rotation.method_10583("Yaw"), rotation.method_10583("Pitch"));
        method_5847(yaw);
        method_18800(motion.method_10574("X"), motion.method_10574("Y"), motion.method_10574("Z"));
        if (tag.method_25928("UUID")) uuid = tag.method_25926("UUID");
        onGround = tag.method_10577("OnGround");
        noGravity = tag.method_10577("NoGravity");
        invulnerable = tag.method_10577("Invulnerable");
        fireTicks = tag.method_10550("Fire");
        frozenTicks = tag.method_10550("TicksFrozen");
        method_5749(tag);
    }

    private static class_2487 vector(double x, double y, double z) {
        class_2487 tag = new class_2487();
        tag.method_10549("X", x);
        tag.method_10549("Y", y);
        tag.method_10549("Z", z);
        return tag;
    }

    protected abstract void method_5693();
    protected abstract void method_5749(class_2487 tag);
    protected abstract void method_5652(class_2487 tag);

    public enum class_5529 {
        /** Stand-in glue: the reasons the stand-in removes entities for. */
        KILLED, DISCARDED;
    }
}
