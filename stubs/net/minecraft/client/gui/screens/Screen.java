// Stand-in for Minecraft: a screen.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public abstract class Screen {
    private final List<GuiEventListener> children = new ArrayList<>();

    /**
     * Posts only Init.Post here; NeoForge also posts Init.Pre before the widgets are built.
     */
    public final void init() {
        children.clear();
        addWidgets();
        NeoForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this));
    }

    protected abstract void addWidgets();

    public List<GuiEventListener> children() { return children; }
    public void tick() { }
    public void render() { NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(this)); }
}
