package net.minecraft;


/** Stand-in for EntityAnchorArgument (yarn: EntityAnchorArgumentType). */
public class class_2183 {

    public enum class_2184 {
        field_9851;
    }
}
