/*
 * Registers the respawn payload as a client-to-server message under network version "1", wiring
 * its type id, its empty codec and its handler, so the server accepts the packet the death-screen
 * button sends.
 */
package com.selvanor.network;

import com.selvanor.SelvaNor;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = SelvaNor.MOD_ID, bus = EventBusSubscriber.Bus.MOD)
public final class NetworkSetup {

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(
                SelvaNorPayload.TYPE,
                SelvaNorPayload.STREAM_CODEC,
                SelvaNorPayload::handle);
    }

    private NetworkSetup() {
    }
}
