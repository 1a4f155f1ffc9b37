/*
 * Only four damage-type tags, unlike the game's many.
 */
package net.minecraft;

/** Stand-in for DamageTypeTags (yarn: DamageTypeTags). */
public interface class_8103 {
    class_6862<class_8110> field_42242 = tag("bypasses_invulnerability");
    class_6862<class_8110> field_42246 = tag("is_fire");
    class_6862<class_8110> field_42250 = tag("is_fall");
    class_6862<class_8110> field_42251 = tag("is_drowning");

    private static class_6862<class_8110> tag(String path) {
        return new class_6862<>(class_5321.ofRegistry(new class_2960("damage_type")), new class_2960(path));
    }
}
