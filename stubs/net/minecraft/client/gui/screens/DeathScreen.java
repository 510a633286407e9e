// Stand-in for Minecraft: the death screen; its buttons do nothing here.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class DeathScreen extends Screen {
    private final List<Button> exitButtons = new ArrayList<>();
    private int delayTicker;

    @Override
    protected void addWidgets() {
        for (String key : List.of("deathScreen.respawn", "deathScreen.titleScreen")) {
            // Fixed positions here; Minecraft centres the buttons on the screen's width.
            Button button = Button.builder(Component.translatable(key), pressed -> { })
                    .bounds(60, 72 + 24 * exitButtons.size(), 200, 20).build();
            button.active = false;
            exitButtons.add(button);
            children().add(button);
        }
    }

    @Override
    public void tick() {
        if (++delayTicker == 20) exitButtons.forEach(button -> button.active = true);
    }
}
