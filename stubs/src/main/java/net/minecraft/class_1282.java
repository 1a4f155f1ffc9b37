package net.minecraft;

/** Stand-in for DamageSource (yarn: DamageSource): a damage type and the entity behind it. */
public class class_1282 {
    private final class_8110 type;
    private final class_1297 attacker;

    /** Stand-in glue: a source of that type, caused by attacker (may be null). */
    public class_1282(class_8110 type, class_1297 attacker) {
        this.type = type;
        this.attacker = attacker;
    }

    public class_1297 method_5529() {
        return attacker;
    }

    public boolean method_48789(class_6862<class_8110> tag) {
        return type.tags().contains(tag);
    }

    /** Stand-in glue: the damage type. */
    public class_8110 type() {
        return type;
    }
}
