package net.minecraft;

/** Stand-in for Frustum (yarn: Frustum): the stand-in camera sees all round, so it culls nothing. */
public class class_4604 {
}
