package net.minecraft;

/** Stand-in for EntityDataAccessor (yarn: TrackedData): the id of one synced value of an entity class. */
public class class_2940<T> {
    /** Stand-in glue: id, unique along an entity class chain. */
    final int id;

    class_2940(int id) {
        this.id = id;
    }
}
