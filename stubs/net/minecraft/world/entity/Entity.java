// Stand-in for Minecraft: an entity.
package net.minecraft.world.entity;

public abstract class Entity {
    public RemovalReason removalReason;

    public void remove(RemovalReason reason) { removalReason = reason; }

    public enum RemovalReason { KILLED }
}
