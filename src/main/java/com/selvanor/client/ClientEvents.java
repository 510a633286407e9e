/*
 * Adds a second button below the vanilla respawn button on the non-hardcore death screen. Pressing
 * it sends the empty respawn payload to the server. onInit runs for every screen initialisation
 * and first clears the two shared static references, so a button from an earlier screen is never
 * updated again. onRender then copies the vanilla button's active flag onto the added button each
 * frame.
 */
package com.selvanor.client;

import com.selvanor.SelvaNor;
import com.selvanor.network.SelvaNorPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = SelvaNor.MOD_ID, value = Dist.CLIENT)
public final class ClientEvents {

    private static Button nearbyButton;
    private static Button vanillaRespawn;

    @SubscribeEvent
    public static void onInit(ScreenEvent.Init.Post event) {
        nearbyButton = null;
        vanillaRespawn = null;

        if (!(event.getScreen() instanceof DeathScreen)) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.level != null && mc.level.getLevelData().isHardcore()) return;

        Button respawn = null;
        Button title = null;
        // Buttons are recognised by their translation key rather than their text or position, so
        // this works in any language. Without a respawn button the screen is left unchanged.
        for (GuiEventListener listener : event.getListenersList()) {
            if (!(listener instanceof Button button)) continue;
            if (!(button.getMessage().getContents() instanceof TranslatableContents contents)) continue;
            if (contents.getKey().equals("deathScreen.respawn")) {
                respawn = button;
            } else if (contents.getKey().equals("deathScreen.titleScreen")) {
                title = button;
            }
        }
        if (respawn == null) return;

        // Make room for the new button below the vanilla respawn button
        if (title != null) {
            title.setY(title.getY() + 24);
        }

        final Button vanilla = respawn;
        Button button = Button.builder(Component.translatable("gui.selvanor.button"), pressed -> {
                    PacketDistributor.sendToServer(new SelvaNorPayload());
                    pressed.active = false;
                    // Both buttons are disabled after one press, and the vanilla one must be
                    // disabled too. onRender copies its flag onto the added button every frame, so
                    // leaving it active would re-enable the added button and allow a second
                    // request.
                    vanilla.active = false;
                })
                .bounds(respawn.getX(), respawn.getY() + 24, respawn.getWidth(), respawn.getHeight())
                .build();
        button.active = respawn.active;
        event.addListener(button);
        nearbyButton = button;
        vanillaRespawn = respawn;
    }

    @SubscribeEvent
    public static void onRender(ScreenEvent.Render.Pre event) {
        // Follow the vanilla button's delayed activation
        if (event.getScreen() instanceof DeathScreen && nearbyButton != null && vanillaRespawn != null) {
            nearbyButton.active = vanillaRespawn.active;
        }
    }

    private ClientEvents() {
    }
}
