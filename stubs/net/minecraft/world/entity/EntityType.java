// Stand-in for Minecraft: entity kinds.
package net.minecraft.world.entity;

public record EntityType(EntityDimensions dimensions) {
    public static final EntityType PLAYER = new EntityType(new EntityDimensions(0.6F, 1.8F));

    public EntityDimensions getDimensions() { return dimensions; }
}
