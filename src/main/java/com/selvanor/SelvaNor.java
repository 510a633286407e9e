/*
 * Mod entry point; it registers Config's spec as a COMMON config so the respawn settings load on
 * both client and server.
 */
package com.selvanor;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

@Mod(SelvaNor.MOD_ID)
public class SelvaNor {

    public static final String MOD_ID = "neardeathrespawn";

    public SelvaNor(IEventBus modBus, ModContainer container) {
        container.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
}
