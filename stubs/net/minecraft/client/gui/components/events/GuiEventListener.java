// Stand-in for Minecraft: a screen element.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
}
