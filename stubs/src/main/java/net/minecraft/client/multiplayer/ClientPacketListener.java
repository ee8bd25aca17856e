// Stand-in for Minecraft's ClientPacketListener: what the client sends to the server.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
    public void sendCommand(String command) {
        System.out.println("[to server] /" + command);
    }
}
