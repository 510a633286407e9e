// Stand-in for Minecraft: block faces.
package net.minecraft.core;

public enum Direction { UP }
