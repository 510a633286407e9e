// Stand-in for Minecraft: the client's level.
package net.minecraft.client.multiplayer;

public record ClientLevel(ClientLevelData levelData) {
    public ClientLevelData getLevelData() { return levelData; }

    public record ClientLevelData(boolean isHardcore) {
    }
}
